/*
 * Signs a user in with a phone number and password. A tap on the login button validates the two
 * fields, posts a LoginModel through HttpDataRequest and shows a non-cancelable progress dialog.
 * The response arrives in handleCallBack, which hides the dialog and passes a successful result to
 * switchModel. On success the user record becomes the single stored row in the local database and
 * FinalContent.userinfo, and the screen hands over to MainPageActivity.
 */
package com.obvoza.sellusedcar.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvoza.redusedcar.base.BaseActivity;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.LoginMessage;
import com.obvoza.redusedcar.entity.UserInfo;
import com.obvoza.redusedcar.model.LoginModel;
import com.obvoza.redusedcar.util.DialogUtil;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.redusedcar.util.HttpDataRequest;
import com.obvoza.redusedcar.util.SqlImpl;
import com.obvoza.www.sellusedcar.activity.R;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText login_username;
	private EditText login_password;
	private TextView to_reg_btn;
	private LinearLayout login_return;
	private String password;
	private String username;
	private TextView to_login_btn;
	private LoginModel loginModel;
	private Dialog myDialog;
	private SqlImpl sqlImpl;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login_replace);
		initViewAndListener();
	};

	public void initViewAndListener() {

		sqlImpl = new SqlImpl(app);
		myDialog = DialogUtil.createDialog(this, "");
		// Non-cancelable so the user cannot dismiss it while the request is pending;
		// handleCallBack hides it on any response.
		myDialog.setCancelable(false);
		to_login_btn = (TextView) findViewById(R.id.to_login_btn);
		to_reg_btn = (TextView) findViewById(R.id.to_reg_btn);
		login_username = (EditText) findViewById(R.id.login_username);
		login_password = (EditText) findViewById(R.id.login_password);
		login_return = (LinearLayout) findViewById(R.id.login_return);
		to_reg_btn.setOnClickListener(this);
		to_login_btn.setOnClickListener(this);
		login_return.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.to_login_btn:

			if (validate()) {
				// validate has just copied the field texts into username and password, and
				// switchModel reads these same fields when the answer arrives.
				loginModel = new LoginModel(username, password);
				HttpDataRequest.postRequest(loginModel, handler);
				myDialog.show();

			} else {

				Toast.makeText(LoginActivity.this, "请输入用户名或密码", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.to_reg_btn:
			Intent registerIntent = new Intent(LoginActivity.this,
					RegisterActivity.class);
			startActivity(registerIntent);
			break;
		case R.id.login_return:
			finish();
			break;
		default:
			break;
		}

	}

	public boolean validate() {

		// Kept in fields rather than locals because switchModel saves them into the user record
		// after a successful login.
		username = login_username.getText().toString();
		password = login_password.getText().toString();

		if (username != null && !username.equals("") && password != null
				&& !password.equals("")) {

			return true;
		}
		return false;
	}

	@Override
	public void handleCallBack(Message msg) {

		BaseModel model = null;
		// A null obj or the no-network marker string leaves model null; only the what == 1 branch
		// uses it.
		if (msg.obj != null && !msg.obj.equals("无网络连接")) {
			model = (BaseModel) msg.obj;
		}
		myDialog.hide();
		switch (msg.what) {

		case 0:

			Toast.makeText(LoginActivity.this, "您当前的网络不稳定，请重试",
					Toast.LENGTH_LONG).show();
			break;
		case 1:
			switchModel(model);
			break;
		default:
			break;
		}

	}

	public void switchModel(BaseModel model) {
		if (model instanceof LoginModel) {

			// The answer is a LoginMessage whose succ must be the string "true"; a null message or
			// any other value counts as wrong credentials.
			LoginMessage message = (LoginMessage) model.getResult();

			if (message != null && message.getSucc().equals("true")) {

				FinalContent.userinfo = new UserInfo();
				FinalContent.userinfo.setUid(message.getUserid());
				FinalContent.userinfo.setTelnum(username);
				FinalContent.userinfo.setIsreadprice(message.getIsreadprice());
				FinalContent.userinfo.setIsdealer(message.getIsdealer());
				FinalContent.userinfo.setPassword(password);
				FinalContent.userinfo.setIscheck(message.getIscheck());

				// Clearing first keeps exactly one UserInfo row, so a later read of the first
				// stored user gets this login.
				sqlImpl.deleteALL(UserInfo.class);
				sqlImpl.insert(FinalContent.userinfo);

				Intent loginIntent = new Intent(LoginActivity.this,
						MainPageActivity.class);
				startActivity(loginIntent);
				finish();

			} else {

				Toast.makeText(LoginActivity.this, "账号密码错误", Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog from outliving the activity's window.
		myDialog.dismiss();
		super.onDestroy();
	}
}
