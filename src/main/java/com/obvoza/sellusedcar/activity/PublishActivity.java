/*
 * Shows the list of cars the user has published, with a return row that closes the screen.
 * initViewAndListener builds the filter first, and initFragment then passes it into a
 * PublishCarShowCarList placed in publish_framelayout, so the two calls must keep that order.
 */
package com.obvoza.sellusedcar.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obvoza.redusedcar.base.BaseFragmentActivity;
import com.obvoza.redusedcar.base.BaseShowCarList;
import com.obvoza.redusedcar.entity.FilterChooseMessage;
import com.obvoza.redusedcar.showcarlist.PublishCarShowCarList;
import com.obvoza.www.sellusedcar.activity.R;

/**
 * 发布车辆
 *
 */
public class PublishActivity extends BaseFragmentActivity implements View.OnClickListener{
	private LinearLayout mine_return;
	private Button publish_btn;
	private FilterChooseMessage filterChooseMessage;
	private FragmentManager fm;
	private FragmentTransaction ft;
	/**
	 * The list fragment is created once with the filter and added under the "UsedpublishCar" tag.
	 */
	private BaseShowCarList baseShowCarList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);
		initViewAndListener();
		initFragment();
	}

	public void initViewAndListener(){
		filterChooseMessage=new FilterChooseMessage();
		//设置车辆类型
		filterChooseMessage.setCartype(1);
		//标识来源 1发布
		filterChooseMessage.setFromwhere(1);
		publish_btn=(Button)findViewById(R.id.publish_car_btn);
		mine_return=(LinearLayout)findViewById(R.id.mine_return);
		publish_btn.setOnClickListener(this);
		mine_return.setOnClickListener(this);
	}
	public void initFragment(){
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		// The filter must already hold its car type and source here, since the fragment is
		// constructed with it.
		baseShowCarList=new PublishCarShowCarList(filterChooseMessage);
		ft.add(R.id.publish_framelayout, baseShowCarList, "UsedpublishCar");
		ft.commit();
	}
	@Override
	public void onClick(View v) {
		// Only the return row is acted on; clicks from any other view fall through to default.
		switch (v.getId()) {
		case R.id.mine_return:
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
