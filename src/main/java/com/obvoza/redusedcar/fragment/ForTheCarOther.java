/*
 * Shows a free-text question box and four text labels that act as a single-choice category
 * selector. The only state is the label colours: tapping one label turns it yellow and the other
 * three black, so exactly one stays highlighted after the first tap. Nothing is sent or loaded, so
 * the refresh, load-more and callback hooks have no work to do.
 */
package com.obvoza.redusedcar.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obvoza.redusedcar.base.BaseFragment;
import com.obvoza.www.sellusedcar.activity.R;

/**
 * 询价其他问题的FragMent
 */
public class ForTheCarOther extends BaseFragment implements View.OnClickListener {
	/**
	 * Bound in onCreateView; no method here reads its text.
	 */
	private EditText editOtherQuestion;
	/**
	 * The four selectable category labels; all four are registered with this fragment as click
	 * listener.
	 */
	private TextView txtBuyCar, txtSellCar, txtUsedCar, txtOther;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frament_other_question, container, false);
		editOtherQuestion = (EditText) view.findViewById(R.id.other_queson_edit);
		txtBuyCar = (TextView) view.findViewById(R.id.buy_car);
		txtSellCar = (TextView) view.findViewById(R.id.sell_car);
		txtUsedCar = (TextView) view.findViewById(R.id.used_car);
		txtOther = (TextView) view.findViewById(R.id.other);
		txtBuyCar.setOnClickListener(this);
		txtSellCar.setOnClickListener(this);
		txtUsedCar.setOnClickListener(this);
		txtOther.setOnClickListener(this);
		return view;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void handleCallBack(Message msg) {

	}

	/**
	 * Each case repaints all four labels, so a repeated tap on the already chosen one leaves the
	 * same result; ids outside the four labels are ignored.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.buy_car:
			txtBuyCar.setTextColor(getResources().getColor(R.color.yellow));
			txtSellCar.setTextColor(getResources().getColor(R.color.black));
			txtUsedCar.setTextColor(getResources().getColor(R.color.black));
			txtOther.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.sell_car:
			txtBuyCar.setTextColor(getResources().getColor(R.color.black));
			txtSellCar.setTextColor(getResources().getColor(R.color.yellow));
			txtUsedCar.setTextColor(getResources().getColor(R.color.black));
			txtOther.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.used_car:
			txtBuyCar.setTextColor(getResources().getColor(R.color.black));
			txtSellCar.setTextColor(getResources().getColor(R.color.black));
			txtUsedCar.setTextColor(getResources().getColor(R.color.yellow));
			txtOther.setTextColor(getResources().getColor(R.color.black));
			break;
		case R.id.other:
			txtBuyCar.setTextColor(getResources().getColor(R.color.black));
			txtSellCar.setTextColor(getResources().getColor(R.color.black));
			txtUsedCar.setTextColor(getResources().getColor(R.color.black));
			txtOther.setTextColor(getResources().getColor(R.color.yellow));
			break;
		default:
			break;
		}
	}

}
