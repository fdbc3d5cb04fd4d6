/*
 * Shows the personal page, with links to settings, collected cars, dealer history and published
 * cars, and an account header. Login state is read from the static FinalContent.userinfo. With no
 * user, the header opens LoginActivity and the collection and dealer links only toast a login
 * prompt. With a user, the header opens a three-item menu for changing password, switching user or
 * logging out. The username label is filled in onCreateView and reset by the logout item.
 */
package com.obvoza.redusedcar.mainpagefg;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class MineFragment extends Fragment implements View.OnClickListener{
	

	private RelativeLayout mine_userinfo;
	private LinearLayout mine_collectcars;
	private LinearLayout mine_dealerslist;
	private LinearLayout mine_publishcars;
	private TextView mine_username;
	private SqlImpl sqlImpl;
	private ImageView mine_setting;   //设置
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null root, the layout's root has no parent, so its layout_ attributes are not
		// applied against one.
		View view=inflater.inflate(R.layout.fragment_mine, null);
		UserdCarApp userdCarApp = (UserdCarApp) getActivity().getApplication();
		// SqlImpl is built on the application object and used only by the logout item.
		sqlImpl = new SqlImpl(userdCarApp);
		initViewAndListener(view);
		initData();
		return view;
	}
	private void initData() {
		if(FinalContent.userinfo !=null){
			// Nothing is set when userinfo is null, so the label keeps whatever text the layout
			// gives it.
			mine_username.setText(FinalContent.userinfo.getTelnum());
		}
	}
	private void initViewAndListener(View mineView) {
		mine_setting =(ImageView) mineView.findViewById(R.id.mine_setting);
		mine_userinfo =(RelativeLayout) mineView.findViewById(R.id.mine_userinfo);
		mine_collectcars =(LinearLayout) mineView.findViewById(R.id.mine_collectcars);
		mine_dealerslist =(LinearLayout) mineView.findViewById(R.id.mine_dealerslist);
		mine_publishcars =(LinearLayout) mineView.findViewById(R.id.mine_publishcars);
		mine_username =(TextView) mineView.findViewById(R.id.mine_username);
		mine_setting.setOnClickListener(this);
		mine_userinfo.setOnClickListener(this);
		mine_collectcars.setOnClickListener(this);
		mine_dealerslist.setOnClickListener(this);
		mine_publishcars.setOnClickListener(this);
		
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_setting:   //设置
			Intent intent =new Intent(getActivity(),SetActivity.class);
			startActivity(intent);
			break;
		case R.id.mine_userinfo://个人信息
			if(FinalContent.userinfo ==null){
				Intent loginIntent =new Intent(getActivity(),LoginActivity.class);
				startActivity(loginIntent);
			}else{
				// The item index picks the action: 0 changes password, 1 opens the login page to
				// switch user while leaving the current login in place, 2 logs out.
				new AlertDialog.Builder(getActivity()).setItems(new String[]{"修改密码","切换用户","注销登录"}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								Intent modifypwdIntent =new Intent(getActivity(),ModifyPWActivity.class);
								startActivity(modifypwdIntent);
								break;
							case 1:
								Intent changeIntent =new Intent(getActivity(),LoginActivity.class);
								startActivity(changeIntent);
								break;
							case 2:
								// Logout clears the static user and calls deleteALL for UserInfo,
								// then resets the header text to the login prompt, because
								// initData does not run again until the view is recreated.
								FinalContent.userinfo = null;
								sqlImpl.deleteALL(UserInfo.class);
								
								mine_username.setText("登录");
								break;
							}
					}
				}).create().show();
				
			}
			
			break;
		case R.id.mine_collectcars: //车辆收藏
			if(FinalContent.userinfo !=null){
				Intent intentCollect =new Intent(getActivity(),CarCollectActivity.class);
				startActivity(intentCollect);
				
			}else{
				Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.mine_dealerslist: //经销商足迹
			if(FinalContent.userinfo !=null){
				Intent intentDealer =new Intent(getActivity(),DealerActivity.class);
				startActivity(intentDealer);
			}else{
				Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.mine_publishcars: //我发布的车
			// Unlike collections and dealer history, this link is not gated on login.
			Intent intentPublish =new Intent(getActivity(),PublishActivity.class);
			startActivity(intentPublish);
			break;
		default:
			break;
		}
	}

}
