/*
 * Shows a dealer's details passed in through intent extras and lets the user dial the dealer, open
 * the dealer's car list, or toggle the dealer as a favourite. The favourite state starts from the
 * global FinalContent.ismemcollect, and toggling needs a logged-in user: a DealerModel request is
 * sent, a progress dialog is shown until handleCallBack runs, and switchModel updates the global
 * flag and the icon when the server reports success.
 */
package com.obvoza.sellusedcar.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvoza.redusedcar.base.BaseActivity;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.ResponseMessage;
import com.obvoza.redusedcar.model.DealerModel;
import com.obvoza.redusedcar.util.DialogUtil;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.redusedcar.util.HttpDataRequest;
import com.obvoza.www.sellusedcar.activity.R;

public class CompanyActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Counts from the extras; a missing extra gives 0 and is shown as "0".
	 */
	private int sellUsedNum, publishUsedNum;
	private String companyName;
	private String companyAddress;
	private TextView txtCompanyName, txtCompanyAddress, publish_usednum,
			query_dealercars, sellcar_usednum, dealer_type;
	private String phonenm;
	private String shoptypename;
	private LinearLayout backtoCarDetail;
	private ImageView dealer_collect;
	/**
	 * Local favourite state mirrored by the icon; doCollect flips both together.
	 */
	private boolean iscollect;
	private Dialog myDialog;
	/**
	 * Copied from the global flag at creation; 1 means the dealer is already a favourite.
	 */
	private int ismemcollect;
	/**
	 * Sent with the favourite request and passed on to DealerCarsActivity; defaults to 0 when the
	 * extra is absent.
	 */
	private int dealerid;
	private TextView call_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company);
		initView();
		Intent intent = getIntent();
		companyName = intent.getStringExtra("companyName");
		companyAddress = intent.getStringExtra("companyAddress");
		publishUsedNum = intent.getIntExtra("publishUsedNum", 0);
		sellUsedNum = intent.getIntExtra("sellUsedNum", 0);
		dealerid = intent.getIntExtra("dealerid", 0);
		phonenm = intent.getStringExtra("phonenm");
		shoptypename = intent.getStringExtra("shoptypename");
		// Read from a static field shared across screens, not from the intent, so it reflects the
		// last favourite change made anywhere in the app.
		ismemcollect = FinalContent.ismemcollect;
		initData();
	}

	public void initView() {
		myDialog = DialogUtil.createDialog(this, "");
		txtCompanyName = (TextView) findViewById(R.id.company_name);
		txtCompanyAddress = (TextView) findViewById(R.id.company_address);
		publish_usednum = (TextView) findViewById(R.id.publish_usednum);
		sellcar_usednum = (TextView) findViewById(R.id.sellcar_usednum);
		backtoCarDetail = (LinearLayout) findViewById(R.id.detail_left);
		dealer_collect = (ImageView) findViewById(R.id.dealer_collect);
		query_dealercars=(TextView)findViewById(R.id.query_dealercars);
		dealer_type=(TextView)findViewById(R.id.dealer_type);
		call_phone=(TextView)findViewById(R.id.call_phone);
		
		call_phone.setOnClickListener(this);
		query_dealercars.setOnClickListener(this);
		dealer_collect.setOnClickListener(this);
		backtoCarDetail.setOnClickListener(this);
	}

	public void initData() {
		txtCompanyName.setText(companyName);
		// Null or empty type and address leave the layout's default text in place.
		if(shoptypename!=null&&!shoptypename.equals("")){
			dealer_type.setText(shoptypename);
		}
		if(companyAddress!=null&&!companyAddress.equals("")){
			txtCompanyAddress.setText(companyAddress);
		}
		
		publish_usednum.setText(publishUsedNum + "");
		sellcar_usednum.setText(sellUsedNum + "");
		if (ismemcollect == 1) {
			dealer_collect.setBackgroundResource(R.drawable.ic_has_collected_company_normal);
			iscollect = true;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_company, menu);
		return true;
	}

	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.detail_left:
			finish();
			break;
		case R.id.dealer_collect:
			// Without a logged-in user no request is sent and only a login toast appears.
			if (FinalContent.userinfo != null) {
				myDialog.show();
				DealerModel dealerModel = new DealerModel(dealerid);
				HttpDataRequest.request(dealerModel, handler);
			} else {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;

		// 打电话
		case R.id.call_phone:
			Intent intent = new Intent();
			// ACTION_DIAL opens the dialer with the number filled in; the user still has to place
			// the call.
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + phonenm));
			startActivity(intent);
			break;

		// 二手车查询
		case R.id.query_dealercars:
			Intent query_intent = new Intent(this, DealerCarsActivity.class);
			query_intent.putExtra("dealerid", dealerid);
			startActivity(query_intent);
			break;
		}
		}
	

	/**
	 * Only called after a successful server reply, so the icon changes only once the server has
	 * accepted the toggle.
	 */
	public void doCollect() {
		if (iscollect) {
			iscollect = false;
			dealer_collect
					.setBackgroundResource(R.drawable.ic_collect_company_normal);
		} else {
			iscollect = true;
			dealer_collect
					.setBackgroundResource(R.drawable.ic_has_collected_company_normal);
		}
	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel model = null;
		// The dialog is hidden for every reply, including failures, so it never stays on screen.
		myDialog.hide();
		if (msg.obj != null) {
			model = (BaseModel) msg.obj;
		}
		switch (msg.what) {
		case 0:
			Toast.makeText(this, "\u60a8\u5f53\u524d\u7684\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_LONG)
					.show();
			break;
		case 1:
			switchModel(model);
			break;

		}
	}

	public void switchModel(BaseModel model) {
		String result = "";
		if (model.getResult() != null) {
			ResponseMessage baseMessage = (ResponseMessage) model.getResult();
			// The reply text is chosen from iscollect before doCollect flips it: a dealer that was
			// a favourite becomes "removed" with global flag 0, otherwise it becomes "added" with
			// flag 1.
			if (baseMessage.getSucc().equals("true")) {
				if (iscollect) {
					result = result + "取消收藏成功";
					FinalContent.ismemcollect = 0;
				} else {
					result = result + "收藏成功";
					FinalContent.ismemcollect = 1;
				}
				doCollect();
			} else {
				result = result + "操作失败";
			}
		} else {
			result = result + "操作失败";
		}
		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
	}
}
