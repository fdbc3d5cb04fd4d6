/*
 * Shows three car-list pages in a ViewPager under three tab headers (default, topic, price) with
 * an underline that slides between tabs. onCreateView binds the views, sizes the underline to a
 * third of the screen width, builds the three lists from the current filter message, then hands
 * them to the pager adapter in that order. Filter changes, checkbox visibility and deletion
 * refreshes go to all three lists. Reads of checked state and list data go to whichever list
 * reports itself visible through its user visible hint. currIndex remembers the last selected page
 * so the underline animation knows where to start.
 */
package com.obvoza.redusedcar.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvoza.redusedcar.adapter.MyFragmentPagerAdapter;
import com.obvoza.redusedcar.base.BaseCarFragment;
import com.obvoza.redusedcar.base.BaseShowCarList;
import com.obvoza.redusedcar.entity.DefaultDataMessage;
import com.obvoza.redusedcar.entity.FilterChooseMessage;
import com.obvoza.redusedcar.showcarlist.DefaultShowCarList;
import com.obvoza.redusedcar.showcarlist.PriceShowCarList;
import com.obvoza.www.sellusedcar.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 买新车主页fragment
 */
public class NewCarFragment extends BaseCarFragment {

	private ViewPager viewPager;
	private ImageView imgViewBottomLine;

	private Animation animation = null;
	private TextView txtDefault, txtTopic, txtPrice;
	private LinearLayout relPrice;

	/**
	 * X offset in pixels of tab 1, one third of the screen width; position_two is tab 2. On a 1080
	 * px screen they are 360 and 720.
	 */
	private int position_one;
	private int position_two;
	/**
	 * Page selected last; onPageSelected reads it to pick the animation start before overwriting
	 * it.
	 */
	private int currIndex = 0;
	private ArrayList<Fragment> fragmentsList;

	private ImageView imgViewPrice;
	/**
	 * Flipped on every tap of the price tab; selects the high or low price icon.
	 */
	private boolean isPrice;
	protected FilterChooseMessage filterChooseMessage;
	/**
	 * Cached result of getBaseShowCarList; it keeps its old value when no list reports visible,
	 * and is null until one first does.
	 */
	protected BaseShowCarList baselist;
	protected BaseShowCarList dsc;
	protected BaseShowCarList tsc;
	protected BaseShowCarList psc;
	private Resources resources;
	private MyFragmentPagerAdapter pagerAdapter;

	public NewCarFragment(FilterChooseMessage filterChooseMessage) {
		super();
		// The lists only receive this message when initBaseShowCarList runs inside onCreateView;
		// setting it later through the setter does not reach existing lists.
		this.filterChooseMessage = filterChooseMessage;
	}

	public NewCarFragment() {
		super();
	}

	public void setFilterChooseMessage(
			FilterChooseMessage filterChooseMessage) {
		this.filterChooseMessage = filterChooseMessage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_newcar, container, false);
		resources = getResources();
		// Must run first: it creates fragmentsList and finds the underline that InitWidth resizes.
		// The lists must then exist before InitViewPager adds them.
		initViewAndListener(view);
		InitWidth();
		initBaseShowCarList();
		InitViewPager();

		return view;
	}

	/**
	 * 筛选数据改变，则list也要改变
	 * 
	 * @param filterMessage
	 */
	private void changeList(FilterChooseMessage filterMessage) {
		// Only the lists get the new message; this fragment's own filterChooseMessage field is
		// left unchanged.
		dsc.setFilterChooseMessage(filterMessage);
		tsc.setFilterChooseMessage(filterMessage);
		psc.setFilterChooseMessage(filterMessage);
	}

	/**
	 * 设置list是否显示checkbox的状态
	 * 
	 * @param flag
	 */
	private void changeListVisible(boolean flag) {
		dsc.setCheckBoxVisible(flag);
		tsc.setCheckBoxVisible(flag);
		psc.setCheckBoxVisible(flag);
	}

	protected void initBaseShowCarList() {
		// dsc and tsc are both default lists built with the same arguments; psc is the price list.
		dsc = new DefaultShowCarList(filterChooseMessage, 1);
		tsc = new DefaultShowCarList(filterChooseMessage, 1);
		psc = new PriceShowCarList(filterChooseMessage);
	}

	/**
	 * 初始化viewpager
	 */
	private void InitViewPager() {
		// The add order fixes page indices 0, 1 and 2, which the tab click listeners and
		// onPageSelected depend on.
		fragmentsList.add(dsc);
		fragmentsList.add(tsc);
		fragmentsList.add(psc);

		pagerAdapter = new MyFragmentPagerAdapter(
				getChildFragmentManager(), fragmentsList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		// A limit of 5 is above the three pages, so the pager keeps every page alive and filter,
		// checkbox and refresh calls reach live fragments.
		viewPager.setOffscreenPageLimit(5);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 标题选项卡初始化
	 * 下划线宽度及各选项卡位置
	 */
	private void InitWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		position_one = (int) (screenW / 3.0);
		position_two = position_one * 2;
		// The cast requires the underline's parent to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgViewBottomLine
				.getLayoutParams();
		params.width = position_one;
		imgViewBottomLine.setLayoutParams(params);
	}

	private void initViewAndListener(View view) {
		fragmentsList = new ArrayList<Fragment>();

		viewPager = (ViewPager) view.findViewById(R.id.buycar_vPager);
		imgViewBottomLine = (ImageView) view
				.findViewById(R.id.buycar_bottom_line);
		txtDefault = (TextView) view.findViewById(R.id.buycar_top_default);
		txtTopic = (TextView) view.findViewById(R.id.buycar_top_topic);
		imgViewPrice = (ImageView) view.findViewById(R.id.buycar_img_price);
		txtPrice = (TextView) view.findViewById(R.id.buycar_top_price);
		relPrice = (LinearLayout) view.findViewById(R.id.lin_price);

		txtDefault.setOnClickListener(new MyOnClickListener(0));
		txtTopic.setOnClickListener(new MyOnClickListener(1));
		relPrice.setOnClickListener(new MyOnClickListener(2));
	}

	@Override
	public void doFilterChooseMessage(FilterChooseMessage filterMessage) {
		changeList(filterMessage);
		// The lists have already been updated in place; the adapter receives the same list object
		// again.
		pagerAdapter.changeData(fragmentsList);
	}

	@Override
	public void setCheckBoxVisible(boolean flag) {
		changeListVisible(flag);
	}

	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int position) {
			index = position;
		}

		public void onClick(View v) {
			viewPager.setCurrentItem(index);
			// Each tap on the price tab flips isPrice, including the tap that first moves to that
			// page, so the first tap shows the high icon.
			if (index == 2) {
				if (!isPrice) {
					imgViewPrice
							.setBackgroundResource(R.drawable.buy_car_resource_price_high);
					isPrice = true;
					pagerAdapter.notifyDataSetChanged();
				} else {
					imgViewPrice
							.setBackgroundResource(R.drawable.buy_car_resource_price_low);
					isPrice = false;
					pagerAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// arg0 is the new page and currIndex the old one. The underline moves from the old
			// offset to the new one; for example, 0 to 2 on a 1080 px screen translates from 0 to
			// 720. The old tab turns black and the new one turns yellow.
			switch (arg0) {
			case 0:

				if (currIndex == 1) {
					animation = new TranslateAnimation(position_one, 0, 0, 0);
					txtTopic.setTextColor(resources
							.getColor(R.color.black));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two, 0, 0, 0);
					txtPrice.setTextColor(resources.getColor(R.color.black));

				}
				txtDefault.setTextColor(resources.getColor(R.color.yellow));

				break;
			case 1:

				if (currIndex == 0) {
					animation = new TranslateAnimation(0, position_one, 0, 0);
					txtDefault.setTextColor(resources
							.getColor(R.color.black));

				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two,
							position_one, 0, 0);
					txtPrice.setTextColor(resources.getColor(R.color.black));
				}
				txtTopic.setTextColor(resources.getColor(R.color.yellow));
				break;
			case 2:

				if (currIndex == 0) {
					animation = new TranslateAnimation(0, position_two, 0, 0);
					txtDefault.setTextColor(resources
							.getColor(R.color.black));
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(position_one,
							position_two, 0, 0);
					txtTopic.setTextColor(resources
							.getColor(R.color.black));
				}

				txtPrice.setTextColor(resources.getColor(R.color.yellow));

				// Arriving at the price page only shows the icon for isPrice; a tap on the price
				// tab flips it.
				if (isPrice) {
					imgViewPrice
							.setBackgroundResource(R.drawable.buy_car_resource_price_high);
				} else {
					imgViewPrice
							.setBackgroundResource(R.drawable.buy_car_resource_price_low);
				}

				break;
			default:
				break;
			}
			currIndex = arg0;
			// The translation does not move the view's layout, so fillAfter keeps the underline
			// drawn at its end offset after the 300 ms run.
			animation.setFillAfter(true);
			animation.setDuration(300);
			imgViewBottomLine.startAnimation(animation);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	private BaseShowCarList getBaseShowCarList() {
		// The first of dsc, tsc and psc whose hint is true wins.
		if (dsc.getUserVisibleHint()) {
			baselist = dsc;
		} else if (tsc.getUserVisibleHint()) {
			baselist = tsc;
		} else if (psc.getUserVisibleHint()) {
			baselist = psc;
		}

		return baselist;
	}

	public java.util.List<Boolean> getCheckedState() {
		BaseShowCarList baselist = getBaseShowCarList();

		return baselist.getCheckedStates();
	}

	public List<DefaultDataMessage> getListData() {
		BaseShowCarList baselist = getBaseShowCarList();

		return baselist.getListData();
	}

	/**
	 * The deleted ids are applied to all three lists so every page drops them.
	 */
	public void doRefreshPage(int[] delids) {
		dsc.refreshData(delids);
		tsc.refreshData(delids);
		psc.refreshData(delids);
	}
}
