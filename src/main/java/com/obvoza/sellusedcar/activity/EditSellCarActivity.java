/*
 * Hosts SellCarFragment in edit mode (first argument 1), passing it the CarDetailMessage from the
 * launching intent.
 */
package com.obvoza.sellusedcar.activity;

import android.os.Bundle;
import android.os.Message;

import com.obvoza.redusedcar.base.BaseFragmentActivity;
import com.obvoza.redusedcar.entity.CarDetailMessage;
import com.obvoza.redusedcar.mainpagefg.SellCarFragment;
import com.obvoza.www.sellusedcar.activity.R;

/**
 * 编辑已发布的车源：用车源信息填充卖车表单，提交成功后关闭
 */
public class EditSellCarActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_sell_car);
		// Only adds the fragment on first creation. After recreation the fragment manager restores
		// the existing fragment, and adding it again would create a duplicate.
		if (savedInstanceState == null) {
			CarDetailMessage carDetailMessage = (CarDetailMessage) getIntent()
					.getSerializableExtra("carDetailMessage");
			getSupportFragmentManager().beginTransaction()
					.add(R.id.edit_sell_car_frame, new SellCarFragment(1, carDetailMessage))
					.commit();
		}
	}

	@Override
	public void handleCallBack(Message msg) {

	}
}
