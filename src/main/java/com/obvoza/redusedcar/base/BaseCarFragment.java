/*
 * Declares what a host screen needs from a car-list fragment: passing in filter criteria, toggling
 * checkboxes, and refreshing after deleting items by id. It also lets the host read back the
 * checkbox states and the listed DefaultDataMessage items. Subclasses supply all the behavior.
 */
package com.obvoza.redusedcar.base;

import android.support.v4.app.Fragment;

import com.obvoza.redusedcar.entity.DefaultDataMessage;
import com.obvoza.redusedcar.entity.FilterChooseMessage;

import java.util.List;

/**
 * 此抽象类主要是为 活动此类FRAGMENT的相对应的整个返回区域、下方控制区域、以及上方控制要求返回的操作
 *
 */
public abstract class BaseCarFragment extends Fragment {
	
	public abstract void doFilterChooseMessage(FilterChooseMessage filterChooseMessage);
	public abstract void setCheckBoxVisible(boolean isVisible);
	/**
	 * 刷新页面内控制的数据
	 * @param delids
	 */
	public abstract void doRefreshPage(int[] delids);
	
	/**
	 * 用于返回页面 CheckBox选择的数据
	 */
	public abstract List<Boolean> getCheckedState();
	
	/**
	 * 用于返回页面 DefaultDataMessage
	 */
	public abstract List<DefaultDataMessage> getListData();
	

}
