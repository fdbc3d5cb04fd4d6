/*
 * Lists cars related to one car, switching between cars at the same price and cars of the same
 * brand. onCreate reads the price and brand from the intent, builds one FilterChooseMessage set to
 * that price and hands it to a UsedCarFragment. The tab listener later rewrites that same object
 * and asks the fragment to reload with it. The listener is registered before initFragment runs,
 * but it touches baseCarFragment only on a tab selection, after onCreate has created the fragment.
 */
package com.obvoza.sellusedcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.obvoza.redusedcar.base.BaseCarFragment;
import com.obvoza.redusedcar.base.BaseFragmentActivity;
import com.obvoza.redusedcar.entity.FilterChooseMessage;
import com.obvoza.redusedcar.fragment.UsedCarFragment;
import com.obvoza.usedcar.view.UsedNewRelative;
import com.obvoza.www.sellusedcar.activity.R;

/***
 * 更多关于同价格车
 */
public class MoreEqualPriceActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private FilterChooseMessage filterChooseMessage;
	private BaseCarFragment baseCarFragment;
	private LinearLayout equal_detail_left;
	private UsedNewRelative equal_usednew_relative;
	/**
	 * carprice and carbrand come from the launching intent; when the extras are absent carbrand is
	 * 0 and carprice stays null.
	 */
	private String carprice;
	private int carbrand;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equalprice);
		Intent intent = getIntent();
		if (intent != null) {
			carprice = intent.getStringExtra("carprice");
			carbrand = intent.getIntExtra("carbrand", 0);
		}
		filterChooseMessage = new FilterChooseMessage();
		// The screen opens on the same-price filter, matching the first tab.
		filterChooseMessage.setSamePrice(carprice);
		initViewAndListener();
		initFragment();
	}

	public void initViewAndListener() {
		equal_detail_left = (LinearLayout) findViewById(R.id.equal_detail_left);
		equal_usednew_relative=(UsedNewRelative)findViewById(R.id.equal_usednew_relative);
		equal_usednew_relative.setCustomTextView("同价格", "同车系");
		equal_usednew_relative.setOnItemSelectedListener(new UsedNewRelative.OnItemSelectedListener() {

			@Override
			public void onItemSelected(int position) {
				switch (position) {
				case 0:
					
					// Each tab clears the other criterion, brand to 0 or price to "", so the two
					// filters never combine; the same object is reused, so the fragment works from
					// the updated values.
					filterChooseMessage.setSameBrand(0);
					filterChooseMessage.setSamePrice(carprice);
					baseCarFragment.doFilterChooseMessage(filterChooseMessage);
					break;
				case 1:
					filterChooseMessage.setSameBrand(carbrand);
					filterChooseMessage.setSamePrice("");
					baseCarFragment.doFilterChooseMessage(filterChooseMessage);
					break;
				}
				
			}});
		equal_detail_left.setOnClickListener(this);
	}

	public void initFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The fragment receives the shared filterChooseMessage, the same instance the tab listener
		// mutates.
		baseCarFragment = new UsedCarFragment(filterChooseMessage);
		ft.add(R.id.framelayout_equals, baseCarFragment, "equalsCars");
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.equal_detail_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void handleCallBack(Message msg) {

	}
}
