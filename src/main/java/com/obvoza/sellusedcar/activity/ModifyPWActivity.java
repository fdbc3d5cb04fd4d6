/*
 * Lets the user set a new password: validate checks the two entries and keeps the new password in
 * newpwdstr, onClick posts a ModifyPwdModel through HttpDataRequest with the activity's handler,
 * and handleCallBack receives the reply. When the reply's succ flag is the string "true",
 * switchModel writes the same password into the shared FinalContent.userinfo and the local user
 * table, then closes the screen. newpwdstr must be set by validate before the request goes out,
 * because the callback reads it later.
 */
package com.obvoza.sellusedcar.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvoza.redusedcar.base.BaseActivity;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.ResponseMessage;
import com.obvoza.redusedcar.model.ModifyPwdModel;
import com.obvoza.redusedcar.util.DialogUtil;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.redusedcar.util.HttpDataRequest;
import com.obvoza.redusedcar.util.SqlImpl;
import com.obvoza.www.sellusedcar.activity.R;

/**
 * 修改密码
 *
 */
public class ModifyPWActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout modifypw_return;
	private EditText modifypw_pwd,modifypw_repwd;
	private TextView modifypw_tv;
	private String newpwdstr;
	private SqlImpl sqlImpl;
	private Dialog mDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pw);
		initViewAndListener();
	}
	public void initViewAndListener(){
		// SqlImpl is built from the app field inherited from BaseActivity; doModifySqlUser uses it
		// after a successful reply.
		sqlImpl=new SqlImpl(app);
		mDialog = DialogUtil.createDialog(this, "");
		modifypw_return=(LinearLayout)findViewById(R.id.modifypw_return);
		modifypw_pwd=(EditText)findViewById(R.id.modifypw_pwd);
		modifypw_repwd=(EditText)findViewById(R.id.modifypw_repwd);
		modifypw_tv=(TextView)findViewById(R.id.modifypw_tv);
		modifypw_return.setOnClickListener(this);
		modifypw_tv.setOnClickListener(this);
	}
	@Override
	public void handleCallBack(Message msg) {
		BaseModel model=null;
		// obj is cast to BaseModel only when it is non-null and not the "无网络连接" text; in every
		// other case model stays null.
		if(msg.obj!=null&&!msg.obj.equals("无网络连接")){
			model=(BaseModel)msg.obj;
		}
		mDialog.hide();
		// what 0 only shows a retry toast, what 1 carries the server reply to switchModel, and any
		// other code is ignored.
		switch (msg.what) {
		case 0:
			Toast.makeText(this, "您当前的网络不稳定，请重试", Toast.LENGTH_LONG).show();
			break;
		case 1:
			switchModel(model);
			break;
		default:
			break;
		}
	}

	public void switchModel(BaseModel model){
		// The failure text is the default and changes only when succ is exactly "true", so a
		// missing result, a null succ or any other value such as "false" all report failure.
		String result="修改密码失败";
		boolean flag=false;
		if(model.getResult()!=null){
			ResponseMessage baseMessage=(ResponseMessage)model.getResult();
			if(baseMessage.getSucc()!=null&&baseMessage.getSucc().equals("true")){
				result="修改密码成功";
				doModifySqlUser();
				flag=true;
			}
		}
		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
		// Only success closes the activity; on failure the user stays on the form to try again.
		if(flag){
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modifypw_return:
			finish();
			break;
		case R.id.modifypw_tv:
			if(validate()){
				ModifyPwdModel modifyPwdModel=new ModifyPwdModel(newpwdstr);
				// The reply comes back through handler to handleCallBack.
				HttpDataRequest.postRequest(modifyPwdModel, handler);
			}
			break;
		default:
			break;
		}
	}
	/**验证*/
	private boolean validate(){
		// Checks run in order and stop at the first failure, each with its own toast: empty,
		// shorter than 6, then mismatch. Example: "12345" fails the length check, "123456" with
		// confirmation "123465" fails the mismatch check, and "123456" typed twice passes.
		boolean flag=false;
		if(modifypw_pwd.getText().toString()==null||modifypw_pwd.getText().toString().equals("")){
			Toast.makeText(this, "请填写新密码", Toast.LENGTH_SHORT).show();
			return flag;
		}
		if(modifypw_pwd.getText().toString().length()<6){
			Toast.makeText(this, "密码不小于6位", Toast.LENGTH_SHORT).show();
			return flag;
		}
		if(!modifypw_pwd.getText().toString().equals(modifypw_repwd.getText().toString())){
			Toast.makeText(this, "两次密码不同", Toast.LENGTH_SHORT).show();
			return flag;
		}
		flag=true;
		// newpwdstr is stored only after every check passes, so it always holds a validated value
		// when the request is built.
		newpwdstr=modifypw_pwd.getText().toString();
		return flag;
	}

	//修改数据库用户表密码
	public void doModifySqlUser(){
		// The shared in-memory user is updated first so the row written next carries the new
		// password, and other screens reading FinalContent.userinfo see it too.
		FinalContent.userinfo.setPassword(newpwdstr);
		// The row to update is matched by the current user's uid.
		String whereClause = "uid='"+FinalContent.userinfo.getUid()+"'";
		sqlImpl.update(FinalContent.userinfo, whereClause);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing the dialog as the activity is destroyed keeps its window from outliving the
		// activity.
		mDialog.dismiss();
	}
}
