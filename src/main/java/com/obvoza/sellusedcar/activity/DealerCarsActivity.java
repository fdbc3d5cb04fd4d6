/*
 * Hosts a DealerUsedCarFragment for the dealer whose id arrives in the "dealerid" extra and closes
 * when the lin_dealercars bar is tapped. onCreate reads the id in initData before initFragment
 * builds the fragment, so the fragment receives the intent's id, or 0 when the extra is missing.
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
import com.obvoza.redusedcar.fragment.DealerUsedCarFragment;
import com.obvoza.www.sellusedcar.activity.R;

public class DealerCarsActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private LinearLayout lin_dealercars;
	private BaseCarFragment baseCarFragment;
	private FragmentManager fm;
	private FragmentTransaction ft;
	/**
	 * Stays 0 when there is no intent or no "dealerid" extra.
	 */
	private int dealerid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dealer_cars);
		initViewAndListener();
		initData();
		initFragment();
	}
	
	/** 
	* @Title: initViewAndListener 
	* @Description: TODO(初始化组件并设置监听) 
	*/
	private void initViewAndListener(){
		lin_dealercars = (LinearLayout) findViewById(R.id.lin_dealercars);
		lin_dealercars.setOnClickListener(this);
	}
	
	/** 
	* @Title: initData 
	* @Description: TODO(初始化页面数据) 
	*/
	private void initData(){
		Intent intent = getIntent();
		if(intent != null){
			dealerid = intent.getIntExtra("dealerid", 0);
		}
	}
	
	/** 
	* @Title: initFragment 
	* @Description: TODO(初始化fragment，添加到布局) 
	*/
	private void initFragment(){
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		// The dealer id reaches the fragment through its constructor.
		baseCarFragment = new DealerUsedCarFragment(dealerid);
		// The tag "dealerusedcars" lets the fragment be found again through the FragmentManager. A
		// fragment restored on re-creation is replaced.
		ft.replace(R.id.frame_dealercars, baseCarFragment, "dealerusedcars");
		ft.commit();
	}

	/**
	 * Required by the base class; no request is sent from this screen, so there is nothing to
	 * handle.
	 */
	@Override
	public void handleCallBack (Message msg) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_dealercars:
			finish();
			break;

		default:
			break;
		}
		
	}

}
