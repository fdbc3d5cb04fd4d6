/*
 * Shows a registration form with a switch between two RegisterFragment variants, type 1 under the
 * tag "PersonReg" and type 2 under "CompanyReg", both in frame_reg. initFragment adds the type 1
 * form at start; each later selection hides the current form and shows the chosen one, creating it
 * only the first time it is picked. Hidden forms stay in the FragmentManager, so text entered in
 * one survives switching to the other and back.
 */
package com.obvoza.sellusedcar.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.obvoza.redusedcar.base.BaseFragmentActivity;
import com.obvoza.redusedcar.fragment.RegisterFragment;
import com.obvoza.usedcar.view.UsedNewRelative;
import com.obvoza.www.sellusedcar.activity.R;

/**
 * 注册界面
 *
 */
public class RegisterActivity extends BaseFragmentActivity implements View.OnClickListener {
	private LinearLayout reg_return;
	/**个人商家选项*/
	private UsedNewRelative reg_relative;
	/**个人商家信息框*/
	private RegisterFragment regfragment;
	/**
	 * fm is assigned in initFragment and reused by the selection listener, which starts a fresh
	 * transaction in ft on each pick because a committed transaction cannot be committed again.
	 */
	private FragmentManager fm;
	private FragmentTransaction ft;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initViewAndListener();
		initFragment();
	}

	public void initViewAndListener(){
		reg_return=(LinearLayout)findViewById(R.id.reg_return);
		reg_return.setOnClickListener(this);
		reg_relative=(UsedNewRelative)findViewById(R.id.reg_relative);
		reg_relative.setCustomTextView("个人", "商家");
		reg_relative.setOnItemSelectedListener(new UsedNewRelative.OnItemSelectedListener(){

			@Override
			public void onItemSelected(int position) {
				ft = fm.beginTransaction();
				switch (position) {
				case 0:
					// regfragment still points at the visible form here, so it is hidden before
					// the field is switched to the target.
					ft.hide(regfragment);
					regfragment = (RegisterFragment) fm.findFragmentByTag("PersonReg");
					// The tag lookup finds a form added earlier, and only on the first pick is a
					// new one made and added under that tag. Example: the first pick of 商家 creates
					// a type 2 form, and a later pick reuses it.
					if (regfragment == null) {
						regfragment = new RegisterFragment(1);
						ft.add(R.id.frame_reg, regfragment, "PersonReg");
					}
					ft.show(regfragment);
					ft.commit();
					break;
				case 1:
					ft.hide(regfragment);
					regfragment = (RegisterFragment) fm.findFragmentByTag("CompanyReg");
					if (regfragment == null) {
						regfragment = new RegisterFragment(2);
						ft.add(R.id.frame_reg, regfragment, "CompanyReg");
					}
					ft.show(regfragment);
					ft.commit();
					break;

				default:
					break;
				}
			}
			
		});
	}

	public void initFragment(){
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		// The type 1 form is the initial one, matching the first option.
		regfragment = new RegisterFragment(1);
		ft.add(R.id.frame_reg, regfragment, "PersonReg");
		ft.commit();
	}
	@Override
	public void handleCallBack(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reg_return:
			finish();
			break;

		default:
			break;
		}
	}
}
