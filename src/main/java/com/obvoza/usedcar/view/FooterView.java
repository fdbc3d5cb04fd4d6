/*
 * Bottom navigation bar with four tabs, indexed 0 bottom_buycar, 1 bottom_for_the_car, 2
 * bottom_sell_car and 3 bottom_my. Both constructors inflate main_bottom into this layout at full
 * width, then init binds each tab's container and label and, outside the layout editor, registers
 * this view for their clicks. A tap goes to onClick, which calls setCurrentTab and then the
 * OnItemSelectedListener only when the tapped tab differs from mSelectedTab. setCurrentTab keeps
 * the selected flags and label colours in step with mSelectedTab; nothing here calls it at
 * construction, so the owner sets the first tab.
 */
package com.obvoza.usedcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvoza.www.sellusedcar.activity.R;

/**
 * 底部导航栏集合
 * 
 */
public class FooterView extends RelativeLayout implements View.OnClickListener {
	/**
	 * imgViewMain holds the bottom_my container, which is tab 3.
	 */
	private LinearLayout imgViewMain, imgViewForTheCar, imgViewBuyCar,
			imgViewSellCar;

	private OnItemSelectedListener mListener;
	private TextView main_tab_buycar_tv;
	private TextView main_tab_forcar_tv;
	private TextView main_tab_sellcar_tv;
	private TextView main_tab_mine_tv;

	/**
	 * Starts at 0 without any view being marked, so a first tap on tab 0 is ignored until
	 * setCurrentTab has been called with another index.
	 */
	private int mSelectedTab = 0;

	public interface OnItemSelectedListener {
		public void OnItemSelected(int index);
	}

	public OnItemSelectedListener getListener() {
		return mListener;
	}

	/**
	 * Null is allowed; taps then still switch tabs but notify nobody.
	 */
	public void setListener(OnItemSelectedListener mListener) {
		this.mListener = mListener;
	}

	// 在代码中创建View的时候就会被调用
	public FooterView(Context context) {
		// Used when the bar is created in code; the inflated content is added with MATCH_PARENT
		// width and WRAP_CONTENT height.
		super(context);
		// 装载底部TabLayout
		View v = LayoutInflater.from(context).inflate(
				R.layout.main_bottom, null);

		// 设置TabLayout的LayoutParam，填充父窗体
		LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// 添加到视图里
		addView(v, p);
		init(context);
	}

	// 在xml中定义视图，然后再Layout里面添加视图时会被调用
	public FooterView(Context context, AttributeSet attrs) {
		// Used when the bar is declared in XML; it builds the same content as the one-argument
		// constructor.
		super(context, attrs);

		// 装载底部TabLayout
		View v = LayoutInflater.from(context).inflate(
				R.layout.main_bottom, null);

		// 设置TabLayout的LayoutParam，填充父窗体
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// 添加到视图里
		addView(v, p);
		init(context);
	}

	// 初始化，绑定相关元素，开启监听事件
	private void init(Context context) {
		// 绑定Layout中的元素
		imgViewBuyCar = (LinearLayout) findViewById(R.id.bottom_buycar);
		imgViewForTheCar = (LinearLayout) findViewById(R.id.bottom_for_the_car);
		imgViewSellCar = (LinearLayout) findViewById(R.id.bottom_sell_car);
		imgViewMain = (LinearLayout) findViewById(R.id.bottom_my);
		
		main_tab_mine_tv = (TextView) findViewById(R.id.main_tab_mine_tv);
		main_tab_buycar_tv = (TextView) findViewById(R.id.main_tab_buycar_tv);
		main_tab_forcar_tv = (TextView) findViewById(R.id.main_tab_forcar_tv);
		main_tab_sellcar_tv = (TextView) findViewById(R.id.main_tab_sellcar_tv);
		
		// 添加点击事件
		if (isInEditMode() == false) {
			// Click handling is attached only at runtime, so the layout editor preview shows the
			// bar without it.
			imgViewBuyCar.setOnClickListener(this);
			imgViewForTheCar.setOnClickListener(this);
			imgViewSellCar.setOnClickListener(this);
			imgViewMain.setOnClickListener(this);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_buycar:
			// Each case compares with mSelectedTab first, so tapping the current tab neither
			// restyles it nor calls the listener.
			if (mSelectedTab != 0) {
				setCurrentTab(0);
				// The listener receives mSelectedTab after setCurrentTab has stored it, which is
				// the tapped index.
				if (mListener != null) {
					mListener.OnItemSelected(mSelectedTab);
				}
			}
			break;
		case R.id.bottom_for_the_car:
			if (mSelectedTab != 1) {
				setCurrentTab(1);
				if (mListener != null) {
					mListener.OnItemSelected(mSelectedTab);
				}
			}
			break;
		case R.id.bottom_sell_car:
			if (mSelectedTab != 2) {
				setCurrentTab(2);
				if (mListener != null) {
					mListener.OnItemSelected(mSelectedTab);
				}
			}
			break;
		case R.id.bottom_my:
			if (mSelectedTab != 3) {
				setCurrentTab(3);
				if (mListener != null) {
					mListener.OnItemSelected(mSelectedTab);
				}
			}
			break;
		}
	}

	/**
	 * 改变当前选中的Tabindex从0开始
	 */
	public void setCurrentTab(int index) {
		// Stored before the switch, so an index outside 0 to 3 is kept but restyles nothing, and a
		// later tap on any tab then passes the check in onClick. Calling this directly does not
		// notify the listener.
		mSelectedTab = index;
		switch (mSelectedTab) {
		case 0:
			imgViewBuyCar.setSelected(true);
			imgViewForTheCar.setSelected(false);
			imgViewMain.setSelected(false);
			imgViewSellCar.setSelected(false);
			
			// The selected tab's label turns blue and the other three content_black; each case
			// sets all four flags and all four colours, so no earlier selection lingers.
			main_tab_buycar_tv.setTextColor(getResources().getColor(R.color.blue));
			main_tab_forcar_tv.setTextColor(getResources().getColor(R.color.content_black));
			main_tab_sellcar_tv.setTextColor(getResources().getColor(R.color.content_black));
			main_tab_mine_tv.setTextColor(getResources().getColor(R.color.content_black));
			
			break;
		case 1:
			imgViewForTheCar.setSelected(true);
			imgViewMain.setSelected(false);
			imgViewBuyCar.setSelected(false);
			imgViewSellCar.setSelected(false);
			
			main_tab_buycar_tv.setTextColor(getResources().getColor(R.color.content_black));
			main_tab_forcar_tv.setTextColor(getResources().getColor(R.color.blue));
			main_tab_sellcar_tv.setTextColor(getResources().getColor(R.color.content_black));
			main_tab_mine_tv.setTextColor(getResources().getColor(R.color.content_black));
			
			break;
		case 2:
			imgViewSellCar.setSelected(true);
			imgViewBuyCar.setSelected(false);
			imgViewMain.setSelected(false);
			imgViewForTheCar.setSelected(false);
			
			main_tab_buycar_tv.setTextColor(getResources().getColor(R.color.content_black));
			main_tab_forcar_tv.setTextColor(getResources().getColor(R.color.content_black));
			main_tab_sellcar_tv.setTextColor(getResources().getColor(R.color.blue));
			main_tab_mine_tv.setTextColor(getResources().getColor(R.color.content_black));
			
			break;
		case 3:
			imgViewMain.setSelected(true);
			imgViewBuyCar.setSelected(false);
			imgViewForTheCar.setSelected(false);
			imgViewSellCar.setSelected(false);
			
			main_tab_buycar_tv.setTextColor(getResources().getColor(R.color.content_black));
			main_tab_forcar_tv.setTextColor(getResources().getColor(R.color.content_black));
			main_tab_sellcar_tv.setTextColor(getResources().getColor(R.color.content_black));
			main_tab_mine_tv.setTextColor(getResources().getColor(R.color.blue));
			
			
			break;
		}
	}
}
