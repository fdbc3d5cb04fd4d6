/*
 * Displays a used-car valuation passed in as intent extras: price, new-car price, car name,
 * registration date and mileage. onCreate binds the views, reads the extras into fields, then
 * writes them to the screen, so those three steps must keep that order. No network request is
 * made, so the callback handler is left empty.
 */
package com.obvoza.sellusedcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvoza.redusedcar.base.BaseActivity;
import com.obvoza.www.sellusedcar.activity.R;

public class AssessResultActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView assess_price;
	private TextView assess_newcarprice;
	private TextView assess_carname;
	private TextView assess_cardetail;
	private LinearLayout assess_return;
	private String price;
	private String newcarprice;
	private String carname;
	private String cardate;
	private String kilometer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assess_result);
		initViewAndListener();
		getIntentData();
		setDataInfo();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	}

	private void initViewAndListener() {
		assess_carname = (TextView) findViewById(R.id.assess_carname);
		assess_cardetail = (TextView) findViewById(R.id.assess_cardetail);
		assess_price = (TextView) findViewById(R.id.assess_price);
		assess_newcarprice = (TextView) findViewById(R.id.assess_newcarprice);
		assess_return = (LinearLayout) findViewById(R.id.assess_return);
		assess_return.setOnClickListener(this);
	}

	/**
	 * 获取传递过来的数据
	 */
	public void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra leaves its field null; setDataInfo checks only the two prices for
			// this.
			price = intent.getStringExtra("price");
			newcarprice = intent.getStringExtra("newcarprice");
			carname = intent.getStringExtra("carname");
			cardate = intent.getStringExtra("cardate");
			kilometer = intent.getStringExtra("kilometer");
		}
	}

	/**
	 * 设置界面上数据
	 */
	public void setDataInfo() {
		// A price is shown, in yellow, only when present: price "8.5" appears as "8.5万元".
		// Otherwise the layout's default text stays.
		if (price != null && !price.equals("")) {
			assess_price.setText(price + "万元");
			assess_price.setTextColor(getResources().getColor(R.color.yellow));
		}
		if (newcarprice != null && !newcarprice.equals("")) {
			assess_newcarprice.setText(this.newcarprice);
			assess_newcarprice.setTextColor(getResources().getColor(
					R.color.yellow));
		}
		// Name and detail are set unconditionally, and string concatenation turns a missing extra
		// into the text "null".
		assess_carname.setText(carname);
		// For kilometer "3.5" this reads "3.5万公里 " followed by the date extra and "上牌".
		String datestr = kilometer + "万公里 " + cardate + "上牌";
		assess_cardetail.setText(datestr);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_assess_result, menu);
		return true;
	}

	@Override
	public void handleCallBack(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The return bar only closes this screen.
		case R.id.assess_return:
			this.finish();
			break;

		default:
			break;
		}
	}

}
