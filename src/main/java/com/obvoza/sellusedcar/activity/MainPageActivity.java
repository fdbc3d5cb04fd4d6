/*
 * Home screen with four tabs held as fragments in R.id.realtabcontent. The buy-car tab is added in
 * onCreate unless the fragment manager already restored it. On each tab change the FooterView
 * listener looks up every tab fragment by tag, hides those that exist, and adds the chosen one on
 * first use or shows it afterwards. The back key needs two presses within two seconds to exit the
 * app.
 */
package com.obvoza.sellusedcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.Toast;

import com.obvoza.redusedcar.base.BaseFragmentActivity;
import com.obvoza.redusedcar.mainpagefg.BuyCarFrageMent;
import com.obvoza.redusedcar.mainpagefg.ForTheCarFragent;
import com.obvoza.redusedcar.mainpagefg.MineFragment;
import com.obvoza.redusedcar.mainpagefg.SellCarFragment;
import com.obvoza.usedcar.view.FooterView;
import com.obvoza.www.sellusedcar.activity.R;

/**
 * 首页
 * */
public class MainPageActivity extends BaseFragmentActivity {

	/**
	 * Any message clears isExit; exit() posts one two seconds after the first back press.
	 */
	private Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			isExit = false;
		}
	};
	private boolean isExit;

	private MineFragment mainFrageMent;
	private ForTheCarFragent forTheCarFrageMent;
	private SellCarFragment sellCarFrageMent;
	private BuyCarFrageMent buyCarFrageMent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainpage);
		FooterView footerView = (FooterView) findViewById(R.id.footviews);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// After recreation the manager may already hold the tagged fragment, so it is reused
		// rather than duplicated.
		buyCarFrageMent = (BuyCarFrageMent) fm.findFragmentByTag("buyCar");
		if (buyCarFrageMent == null) {
			buyCarFrageMent = new BuyCarFrageMent();
		} else {
			System.out.println("buyCarfragment不为空");
		}

		footerView.setCurrentTab(0);
		footerView.setListener(new FooterView.OnItemSelectedListener() {

			@Override
			public void OnItemSelected(int position) {

				FragmentManager fm = getSupportFragmentManager();
				// Fields are refreshed from the manager on each switch, so fragments added by
				// earlier committed transactions are found by tag.
				buyCarFrageMent = (BuyCarFrageMent) fm.findFragmentByTag("buyCar");
				forTheCarFrageMent = (ForTheCarFragent) fm.findFragmentByTag("forTheCar");
				mainFrageMent = (MineFragment) fm.findFragmentByTag("main");
				sellCarFrageMent = (SellCarFragment) fm.findFragmentByTag("sellCar");
				FragmentTransaction ft = fm.beginTransaction();
				if(buyCarFrageMent!=null){
					ft.hide(buyCarFrageMent);
				}
				if(forTheCarFrageMent!=null){
					ft.hide(forTheCarFrageMent);
				} 
				if(mainFrageMent!=null){
					ft.hide(mainFrageMent);
				} 
				if(sellCarFrageMent!=null){
					ft.hide(sellCarFrageMent);
				} 
				// Positions 0 to 3 map to the buyCar, forTheCar, sellCar and main tags; any other
				// value hides every tab and shows none.
				switch (position) {
				case 0:
					if(buyCarFrageMent==null){
						ft.add(R.id.realtabcontent, new BuyCarFrageMent(), "buyCar");
					}else{
						ft.show(buyCarFrageMent);
					}
					
					break;
				case 1:
					if(forTheCarFrageMent==null){
					ft.add(R.id.realtabcontent, new ForTheCarFragent(),
								"forTheCar");
					}else{
						ft.show(forTheCarFrageMent);
					}

					break;
				case 2:
					if(sellCarFrageMent==null){
					ft.add(R.id.realtabcontent, new SellCarFragment(),
								"sellCar");
					}else{
						ft.show(sellCarFrageMent);
					}

					break;
				case 3:

					if(mainFrageMent==null){
					ft.add(R.id.realtabcontent, new MineFragment(),
								"main");
					}else{
						ft.show(mainFrageMent);
					}
					break;

				}

				// The hides and the add or show are committed together, so only the chosen tab
				// stays visible.
				ft.commit();
			}
		});

		if (!buyCarFrageMent.isAdded()) {// 重建时已恢复的买车页不再添加
			ft.add(R.id.realtabcontent, buyCarFrageMent, "buyCar");
		}
		ft.commit();


	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=false;

		// The back key never reaches the default handler, which would finish the activity; it goes
		// to exit() instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return flag;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void exit() {
		// First press sets isExit, shows the warning and schedules the reset 2000 ms later; a
		// second press before the reset calls app.exitApplication().
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			myHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			app.exitApplication();
		}
	}


	@Override
	public void handleCallBack(Message msg) {
		
	}

}
