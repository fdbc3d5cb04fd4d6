/*
 * Serves a ViewPager from a list of Fragment instances and returns them by index. changeData swaps
 * in a new list and asks the pager to rebuild its pages.
 */
package com.obvoza.redusedcar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager的碎片适配器
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragmentsList;

	public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragmentsList = fragments;
	}

	/**
	 * 筛选条件改变后调用：每一页都先detach再attach，重新创建视图，列表按新条件重新加载
	 */
	public void changeData(ArrayList<Fragment> fragments) {
		this.fragmentsList = fragments;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentsList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE for every item is what lets the refresh in changeData reach
		// pages that are already on screen.
		return POSITION_NONE;
	}
}
