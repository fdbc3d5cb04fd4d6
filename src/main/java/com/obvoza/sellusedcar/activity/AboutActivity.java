/*
 * Shows the app version and two service hotline numbers fetched from the server, and lets the user
 * phone either line. onCreate formats the version text, binds the views, starts the
 * ServiceTelModel request and shows a loading dialog. handleCallBack hides that dialog and, on
 * success, passes the result to switchModel, which fills the two number views. Tapping a hotline
 * row opens a confirmation dialog that calls the number currently shown in that row.
 */
package com.obvoza.sellusedcar.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvoza.redusedcar.base.BaseActivity;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.TelMessage;
import com.obvoza.redusedcar.model.ServiceTelModel;
import com.obvoza.redusedcar.util.DialogUtil;
import com.obvoza.redusedcar.util.HttpDataRequest;
import com.obvoza.redusedcar.util.UpdateVersionManager;
import com.obvoza.www.sellusedcar.activity.R;

import java.util.List;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout linAboutReturn;// 返回按钮
	private TextView txtAboutVision;// 版本名
	private TextView txtAskPhone;// 二手车咨询热线
	private TextView txtDealerPhone;// 经销商加盟热线
	private String asktelphone;
	private String dealerphone;
	private String version_name;
	private RelativeLayout relAskQuseion;// 二手车咨询
	private RelativeLayout relDealersJoin;// 经销商加盟
	/**
	 * Request model sent in onCreate; its parsed TelMessage comes back as msg.obj in
	 * handleCallBack.
	 */
	private ServiceTelModel telModel;
	/**
	 * Loading dialog shown while the hotline request is pending; it is hidden in handleCallBack
	 * and dismissed in onDestroy.
	 */
	private Dialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		String version_namestr = getResources().getString(R.string.version_name);
		String versionnu = UpdateVersionManager.getVersionName(this);
		// The version_name string resource is a format pattern whose placeholder receives the
		// installed version name. This must run before initViewAndListener, which puts
		// version_name into the view.
		version_name = String.format(version_namestr, versionnu);
		this.initViewAndListener();
		telModel = new ServiceTelModel();
		HttpDataRequest.request(telModel, handler);
		myDialog = DialogUtil.createDialog(this, "");
		myDialog.show();
	}
	
	private void initViewAndListener(){
		txtAboutVision = (TextView) findViewById(R.id.about_vision);
		relAskQuseion = (RelativeLayout) findViewById(R.id.ershouche_zixun);
		relDealersJoin = (RelativeLayout) findViewById(R.id.dealers_join);
		txtAskPhone = (TextView) findViewById(R.id.zixun_phone);
		txtDealerPhone = (TextView) findViewById(R.id.dealers_phone);
		linAboutReturn = (LinearLayout) findViewById(R.id.about_set_return);
		relAskQuseion.setOnClickListener(this);
		relDealersJoin.setOnClickListener(this);
		linAboutReturn.setOnClickListener(this);
		txtAboutVision.setText(version_name);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_set_return:
			this.finish();
			break;
		case R.id.ershouche_zixun:
			// Uses the text currently displayed, so before the server reply arrives it passes
			// whatever number the layout shows by default.
			showNoticeDialog(txtAskPhone.getText().toString());
			break;
		case R.id.dealers_join:
			showNoticeDialog(txtDealerPhone.getText().toString());
			break;
		default:
			break;
		}
	}

	/**
	 * 提示框
	 */
	private void showNoticeDialog(final String phontNum) {

		// Reuses the update_dialog layout, relabelling its two buttons as cancel and confirm and
		// putting the phone number in the message view.
		final Dialog dialog = new Dialog(this);
		dialog.setTitle("拨打电话");
		dialog.setContentView(R.layout.update_dialog);
		TextView txMessage = (TextView) dialog
				.findViewById(R.id.text_update_content);
		Button btnPositive = (Button) dialog
				.findViewById(R.id.btn_update_rightnow);
		Button btnNegative = (Button) dialog.findViewById(R.id.btn_not_update);
		btnNegative.setText("       取消       ");
		btnPositive.setText("       确定       ");
		txMessage.setText(phontNum);
		btnPositive.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 直接拨打电话
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + phontNum));
				AboutActivity.this.startActivity(intent);
			}
		});
		btnNegative.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// With cancelling disabled, only the two buttons can close the dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel model = null;
		// The loading dialog is hidden for every reply, including errors. A what value other than
		// 0 or 1 only hides it.
		myDialog.hide();
		if (msg.obj != null) {
			model = (BaseModel) msg.obj;
		}
		switch (msg.what) {
		case 0:// Http错误

			Toast.makeText(this, "您当前的网络不稳定，请重试", Toast.LENGTH_LONG).show();
			break;
		case 1:// 请求系统成功
			switchModel(model);
			break;
		}
	}

	public void switchModel(BaseModel model) {
		if (model.getResult() != null) {
			TelMessage tm = (TelMessage) model.getResult();
			List<String> list = tm.getTel();
			// Numbers are taken only when the list has at least two entries: index 0 is the
			// consultation line and index 1 the dealer line, and any further entries are ignored.
			if(list.size()>1){
				asktelphone =list.get(0);
				dealerphone =list.get(1);
			}
			// A missing or empty number leaves the view's previous text in place.
			if (asktelphone != null && !asktelphone. equals("")) {
				txtAskPhone.setText(asktelphone);
			}
			if (dealerphone != null && !dealerphone. equals("")) {
				txtDealerPhone.setText(dealerphone);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here releases the loading dialog window together with the activity.
		myDialog.dismiss();
	}
}
