/*
 * Shows two opinion pages for the consultid passed in the intent, price and other, in a ViewPager
 * with a title for each and an underline that slides between them. onCreate finds the views, reads
 * consultid, measures half the screen width, then builds both fragments; InitViewPager needs
 * fragmentsList and consultid from initInstantiate, so that order must stay. Tapping a title only
 * sets the pager's page, and MyOnPageChangeListener then recolours the titles and moves the
 * underline.
 */
package com.obvoza.sellusedcar.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvoza.redusedcar.adapter.MyFragmentPagerAdapter;
import com.obvoza.redusedcar.base.BaseFragmentActivity;
import com.obvoza.redusedcar.fragment.ForTheCarOther;
import com.obvoza.redusedcar.fragment.ForTheCarPrice;
import com.obvoza.www.sellusedcar.activity.R;

import java.util.ArrayList;

public class ForTheCarSubActivity extends BaseFragmentActivity implements View.OnClickListener{

	private LinearLayout linReturn;
	private TextView txtCommit;
	private ViewPager viewPager;
	private TextView txtForThePrice,txtForTheOther;
	private TextView car_collect_top_for_the_price,car_collect_top_for_the_other;
	private TextView imgViewLine;
	private Animation animation;
	/**
	 * Underline x offset in pixels for the second page, half the screen width.
	 */
	private int position_one;
	private Resources resources;
	private ArrayList<Fragment> fragmentsList;
	private String consultid;
	/**
	 * Page that was selected before the latest change; onPageSelected uses it to choose the
	 * underline's direction.
	 */
	private int currIndex=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_the_car_sub);
		initViewAndListener();
		initInstantiate();
		InitWidth();
		InitViewPager();
	}
	
	/** 
	 * @Title: initInstantiate
	 * @Description: TODO(初始化操作)
	 */
	private void initInstantiate(){
		fragmentsList = new ArrayList<Fragment>();
		resources = this.getResources();
		Intent intent = getIntent();
		// Passed unchanged to both fragments, null included when the extra is missing.
		consultid = intent.getStringExtra("consultid");
	}
	
	/** 
	* @Title: initViewAndListener 
	* @Description: TODO(初始化组件并设置监听) 
	*/
	private void initViewAndListener(){
		linReturn = (LinearLayout) findViewById(R.id.for_the_car_sub_topbar_return);
		txtCommit = (TextView) findViewById(R.id.for_the_car_sub_topbar_reset);
		txtForThePrice = (TextView) findViewById(R.id.car_collect_top_for_the_price);
		txtForTheOther = (TextView) findViewById(R.id.car_collect_top_for_the_other);
		imgViewLine = (TextView) findViewById(R.id.forthcar_bottom_line);
		// Same ids as txtForThePrice and txtForTheOther, so these fields refer to the same two
		// views.
		car_collect_top_for_the_price = (TextView) findViewById(R.id.car_collect_top_for_the_price); // 价格意见
		car_collect_top_for_the_other = (TextView) findViewById(R.id.car_collect_top_for_the_other); // 其他意见
		car_collect_top_for_the_price.setOnClickListener(this);
		car_collect_top_for_the_other.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.forthecar_vPager);
		
		linReturn.setOnClickListener(this);
		txtCommit.setOnClickListener(this);
	}
	
	/** 
	 * @Title: InitWidth
	 * @Description: TODO(初始化横向移动条的宽度属性)
	 */
	private void InitWidth(){
		DisplayMetrics dm = new DisplayMetrics();		//用dm取出分辨率高宽
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;					//取得屏幕宽度
		// On a screen 1080 px wide, position_one becomes 540.
		position_one = (int) ((screenW) / 2.0);			
	}
	/** 
	 * @Title: InitViewPager
	 * @Description: TODO(初始化pager相关的数据)
	 */
	private void InitViewPager(){
		// One Bundle holding consultid is shared as the arguments of both fragments.
		Bundle bundle = new Bundle();
		bundle.putString("consultid", consultid);
		ForTheCarPrice pricelist = new ForTheCarPrice();
		ForTheCarOther otherlist = new ForTheCarOther();
		pricelist.setArguments(bundle);
		otherlist.setArguments(bundle);
		fragmentsList.add(pricelist);
		fragmentsList.add(otherlist);
		
		// Page order here fixes the positions onPageSelected handles: 0 is price, 1 is other.
		viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
		viewPager.setCurrentItem(0);
		viewPager.setOffscreenPageLimit(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	@Override
	public void handleCallBack(Message msg) {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.for_the_car_sub_topbar_return:
			finish();
			break;
		// Changing the page fires onPageSelected, which does the colour and underline work for
		// taps and swipes alike.
		case R.id.car_collect_top_for_the_price:	//价格意见
			viewPager.setCurrentItem(0);

			break;
		case R.id.car_collect_top_for_the_other:	//其他意见
			viewPager.setCurrentItem(1);

			break;
		}
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageScrollStateChanged(int state) {	//滑动状态改变
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {					//正在滑动	
		}
		
		@Override
		public void onPageSelected(int position) {		//页面选中，移动下划线并切换文字颜色
			switch (position) {
			case 0:
				// Moving from page 1 to 0 slides the underline from position_one back to 0, e.g.
				// from 540 to 0.
				if(currIndex ==1){
					animation = new TranslateAnimation(position_one, 0.0f, 0.0f, 0.0f);	//平移动画
					txtForTheOther.setTextColor(resources.getColor(R.color.black));
				}
				txtForThePrice.setTextColor(resources.getColor(R.color.yellow));
				break;
			case 1:
				if(currIndex ==0){
					// Moving from page 0 to 1 slides the underline from 0 to position_one, e.g.
					// from 0 to 540.
					animation = new TranslateAnimation(0.0f, position_one, 0.0f, 0.0f);		//平移动画
					txtForThePrice.setTextColor(resources.getColor(R.color.black));
				}
				txtForTheOther.setTextColor(resources.getColor(R.color.yellow));
				break;
			}
			// Stored before the next change so the following call knows which page is being left.
			currIndex = position;
			// fillAfter keeps the underline drawn at its end point, because the animation moves
			// only the drawing and not the view; 300 ms per slide.
			animation.setFillAfter(true);
			animation.setDuration(300);
			imgViewLine.startAnimation(animation);
		}
	}	
	
}
