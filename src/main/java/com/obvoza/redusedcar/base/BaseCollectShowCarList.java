/*
 * Adapts BaseShowCarList for a favorites list. Pull-to-refresh and load-more are turned off. The
 * first visible showing calls request(1) directly instead of reading the disk cache. Each
 * successful reply replaces the whole list instead of appending a page.
 */
package com.obvoza.redusedcar.base;

import android.view.View;

import com.obvoza.redusedcar.entity.DefaultDataMessage;
import com.obvoza.redusedcar.entity.FilterChooseMessage;

import java.util.List;

/**
 * 收藏页子类
 */
public abstract class BaseCollectShowCarList extends BaseShowCarList {
	
	
	public BaseCollectShowCarList() {
		super();
	}

	public BaseCollectShowCarList(FilterChooseMessage filterChooseMessage) {
		super(filterChooseMessage);
	}

	@Override
	protected void initViewAndListener(View view) {
		super.initViewAndListener(view);
		// These run after super, so they override the load-more enabling that
		// super.initViewAndListener sets.
		lvCar.setPullLoadEnable(false);
		lvCar.setPullRefreshEnable(false);
	}
	
	@Override
	public void onRefresh() {
		super.onRefresh();
		// super.onRefresh switches load-more back on, so it is turned off again here.
		lvCar.setPullLoadEnable(false);
	}

	@Override
	protected void showData() {
		if(isInit){
			request(1);
			isInit = false;
		}
	}

	@Override
	public void switchModel(BaseModel model) {
		carlist_prob.setVisibility(View.GONE);
		// setVisible(1) shows the empty placeholder for an empty or missing result; setVisible(0)
		// hides it.
		List<DefaultDataMessage> listHttpData = (List<DefaultDataMessage>) model.getResult();
		if(listHttpData!=null){
			if(listHttpData.size() == 0){
				setVisible(1);
			}else{
				setVisible(0);
			}
			listCarList.clear();
			listCarList.addAll(listHttpData);
			carAdapter.changeListData(listCarList);
		}else{
			setVisible(1);
		}
	}

	
}
