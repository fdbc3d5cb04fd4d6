/*
 * An alternative personal page whose layout switches between a logged-in and a logged-out variant.
 * initData reads the static FinalContent.userinfo each time the view is created and toggles
 * visibility. Logged in, it shows the account name and the switch-account and change-password
 * rows; logged out, it shows only the not-logged-in prompt. Collections and dealer history need a
 * user, the account header leads to login only when logged out, and switching account clears the
 * user and finishes the host activity.
 */
package com.obvoza.redusedcar.mainpagefg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvoza.redusedcar.entity.UserInfo;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.redusedcar.util.SqlImpl;
import com.obvoza.redusedcar.util.UserdCarApp;
import com.obvoza.sellusedcar.activity.CarCollectActivity;
import com.obvoza.sellusedcar.activity.DealerActivity;
import com.obvoza.sellusedcar.activity.LoginActivity;
import com.obvoza.sellusedcar.activity.ModifyPWActivity;
import com.obvoza.sellusedcar.activity.PublishActivity;
import com.obvoza.sellusedcar.activity.SetActivity;
import com.obvoza.www.sellusedcar.activity.R;

public class MinesFragment extends Fragment implements View.OnClickListener{
	private LinearLayout linCarCollect;//车辆收藏
	private LinearLayout linMainTack;//经销商足迹
	private LinearLayout linPublishCar;//我发布的车
	private TextView txtSetMain;//设置
	private TextView my_account_name;//我的账号
	private TextView change_account;//切换账号
	private TextView user_visible;//您尚未登录
	private TextView username_collect;//用户名称
	private TextView modify_pwd;//修改密码
	private RelativeLayout my_account;
	/**
	 * Used only to call deleteALL for UserInfo when switching account.
	 */
	private SqlImpl sqlImpl;
	private TextView change_account_line;
	private TextView modify_pwd_line;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.frament_main, container,false);
		initViewAndListener(view);
		initData();
		return view;
	}
	private void initViewAndListener(View myView) {
		// Needs getActivity(), so this has to run while the fragment is attached, as it does from
		// onCreateView.
		UserdCarApp userdCarApp = (UserdCarApp) getActivity().getApplication();
		sqlImpl = new SqlImpl(userdCarApp);
		linCarCollect = (LinearLayout) myView.findViewById(R.id.car_collect);
		linMainTack = (LinearLayout) myView.findViewById(R.id.main_tack);
		linPublishCar = (LinearLayout) myView.findViewById(R.id.publish_car);
		txtSetMain = (TextView) myView.findViewById(R.id.main_set);
		my_account_name = (TextView) myView.findViewById(R.id.my_account_name);
		user_visible = (TextView) myView.findViewById(R.id.user_visible);
		change_account = (TextView) myView.findViewById(R.id.change_account);
		username_collect = (TextView) myView.findViewById(R.id.username_collect);
		my_account = (RelativeLayout) myView.findViewById(R.id.my_account);
		change_account_line = (TextView) myView.findViewById(R.id.change_account_line);
		modify_pwd = (TextView) myView.findViewById(R.id.modify_pwd);
		modify_pwd_line = (TextView) myView.findViewById(R.id.modify_pwd_line);
		modify_pwd.setOnClickListener(this);
		my_account.setOnClickListener(this);
		linCarCollect.setOnClickListener(this);
		linMainTack.setOnClickListener(this);
		linPublishCar.setOnClickListener(this);
		txtSetMain.setOnClickListener(this);
		change_account.setOnClickListener(this);
		
	}
	
	/**
	 * Both branches set the same seven state-dependent views, so the result does not depend on the
	 * layout's starting visibility.
	 */
	public void initData(){
		if(FinalContent.userinfo!=null){
			username_collect.setVisibility(View.VISIBLE);
			my_account_name.setVisibility(View.VISIBLE);
			change_account.setVisibility(View.VISIBLE);
			// Shows the phone number that login stores as telnum.
			my_account_name.setText(FinalContent.userinfo.getTelnum());
			user_visible.setVisibility(View.GONE);
			change_account_line.setVisibility(View.VISIBLE);
			modify_pwd.setVisibility(View.VISIBLE);
			modify_pwd_line.setVisibility(View.VISIBLE);
		}else{
			change_account_line.setVisibility(View.GONE);
			modify_pwd.setVisibility(View.GONE);
			modify_pwd_line.setVisibility(View.GONE);
			username_collect.setVisibility(View.GONE);
			my_account_name.setVisibility(View.GONE);
			change_account.setVisibility(View.GONE);
			user_visible.setVisibility(View.VISIBLE);
		}
	}
	

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.main_set://设置
			intent =new Intent(getActivity(),SetActivity.class);
			startActivity(intent);
			break;
		case R.id.car_collect://车辆收藏
			if(FinalContent.userinfo !=null){
				Intent intentCollect =new Intent(getActivity(),CarCollectActivity.class);
				startActivity(intentCollect);
				
			}else{
				Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.main_tack://经销商足迹
			if(FinalContent.userinfo !=null){
				Intent intentDealer =new Intent(getActivity(),DealerActivity.class);
				startActivity(intentDealer);
			}else{
				Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.publish_car: //我发布的车
			Intent intentPublish =new Intent(getActivity(),PublishActivity.class);
			startActivity(intentPublish);
			break;
		case R.id.my_account: //跳转登陆页面
			if(FinalContent.userinfo ==null){
				// Only the logged-out state reacts, and a tap on the header when logged in does
				// nothing. The host activity is finished right after LoginActivity is started.
				Intent loginIntent =new Intent(getActivity(),LoginActivity.class);
				startActivity(loginIntent);
				getActivity().finish();
			}
			break;
		case R.id.modify_pwd:
			// No login check here; initData makes this row visible only when a user is logged in.
			Intent modifypwdIntent =new Intent(getActivity(),ModifyPWActivity.class);
			startActivity(modifypwdIntent);
			break;
		case R.id.change_account: //切换账号
			// startActivity only queues the launch, so by the time LoginActivity is created the
			// static userinfo below has already been cleared.
			Intent changeIntent =new Intent(getActivity(),LoginActivity.class);
			startActivity(changeIntent);
			FinalContent.userinfo = null;
			sqlImpl.deleteALL(UserInfo.class);
			getActivity().finish();
			break;
		}
		
	}

}
