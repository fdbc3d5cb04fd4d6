/*
 * Collects a car valuation request (car type, date, city, mileage, and optional details and phone)
 * and posts it as an AppraisalModel. Car type and city come back from ChooseCarTypeActivity and
 * CityActivity through onActivityResult, and the date comes from a picker dialog; each fills
 * carMessage and the matching TextView. Tapping the host activity's submit button runs validate,
 * which reads those TextViews; on success the upload dialog is shown and the request is posted.
 * handleCallBack then closes the dialog and either reports a network error or passes the reply to
 * switchModel.
 */
package com.obvoza.redusedcar.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvoza.redusedcar.base.BaseFragment;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.ResponseMessage;
import com.obvoza.redusedcar.entity.SellCarMessage;
import com.obvoza.redusedcar.model.AppraisalModel;
import com.obvoza.redusedcar.util.DateUtil;
import com.obvoza.redusedcar.util.DialogUtil;
import com.obvoza.redusedcar.util.HttpDataRequest;
import com.obvoza.redusedcar.util.NSNumberUtil;
import com.obvoza.sellusedcar.activity.ChooseCarTypeActivity;
import com.obvoza.sellusedcar.activity.CityActivity;
import com.obvoza.www.sellusedcar.activity.R;

/**
 * 估价的FragMent
 *
 */
public class ForTheCarPrice extends BaseFragment implements View.OnClickListener {
	private RelativeLayout relCarPrice, relDate, relCity;
	/**
	 * Last confirmed picker date; empty until the first confirm, then used to preset the picker
	 * when it is reopened.
	 */
	private String informationDateStart = "";
	private EditText editContent;
	private EditText editPhontNum;
	private EditText editInput;
	/**
	 * Request body filled step by step by the pickers and by validate; a new one is made in each
	 * onCreateView.
	 */
	private SellCarMessage carMessage;
	private DatePicker datePicker;
	private TextView txtCity, txtDate, txtCarName;
	private TextView submitInfo;
	private Dialog myDialog;
	/**
	 * Taken from the fragment arguments and sent with every appraisal request.
	 */
	private String consultid = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frament_valuation_price, container, false);
		carMessage = new SellCarMessage();
		initViewAndListener(view);
		// getArguments() must be non-null here, with the id stored under "consultid".
		consultid = getArguments().getString("consultid");
		return view;
	}

	private void initViewAndListener(View view) {
		// One dialog instance is shown on submit and dismissed on both reply paths.
		myDialog = DialogUtil.createDialog(getActivity(), "上传中");
		relCarPrice = (RelativeLayout) view.findViewById(R.id.valuation_choose);
		relDate = (RelativeLayout) view.findViewById(R.id.valuation_date);
		relCity = (RelativeLayout) view.findViewById(R.id.valuation_city);
		editContent = (EditText) view.findViewById(R.id.edit_content);
		editPhontNum = (EditText) view.findViewById(R.id.edit_phone_content);
		editInput = (EditText) view.findViewById(R.id.et_input);
		txtCarName = (TextView) view.findViewById(R.id.txt_car_name);
		txtDate = (TextView) view.findViewById(R.id.txt_date);
		txtCity = (TextView) view.findViewById(R.id.txt_city);
		// The submit button is looked up in the host activity's layout, not this fragment's view,
		// so the activity must already contain that id.
		submitInfo = (TextView) getActivity().findViewById(R.id.for_the_car_sub_topbar_reset);
		relCarPrice.setOnClickListener(this);
		relDate.setOnClickListener(this);
		relCity.setOnClickListener(this);
		submitInfo.setOnClickListener(this);
	}

	@Override
	public void handleCallBack(Message msg) {
		// A message with no obj leaves model null. switchModel then fails its instanceof check and
		// does nothing; a network failure (what 0) closes the upload dialog.
		BaseModel model = null;
		// The no-network string is the one non-model obj checked for; skipping it keeps the cast
		// from failing.
		if (msg.obj != null && !msg.obj.equals("无网络连接")) {
			model = (BaseModel) msg.obj;
		}
		switch (msg.what) {
		case 0:
			myDialog.dismiss();
			Toast.makeText(getActivity(), "您当前的网络不稳定，请重试", Toast.LENGTH_LONG).show();
			break;
		case 1:
			switchModel(model);
			break;
		default:
			break;
		}
	}

	/**
	 * Only AppraisalModel replies are handled. Success requires getSucc to return exactly "true",
	 * which closes the host activity; any other value, null included, keeps the form open for
	 * another try.
	 */
	public void switchModel(BaseModel model) {
		if (model instanceof AppraisalModel) {
			myDialog.dismiss();
			String result = ((ResponseMessage) model.getResult()).getSucc();
			if (result != null && result.equals("true")) {
				Toast.makeText(getActivity(), "提交信息成功", Toast.LENGTH_LONG).show();
				getActivity().finish();
			} else {
				Toast.makeText(getActivity(), "提交信息失败", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		Intent intentBrand;
		switch (arg0.getId()) {
		// The post happens only after validate has passed and filled carMessage; the reply arrives
		// on handler and comes back through handleCallBack.
		case R.id.for_the_car_sub_topbar_reset:
			if (validate()) {
				myDialog.show();
				AppraisalModel carModel = new AppraisalModel(carMessage, consultid);
				HttpDataRequest.postRequest(carModel, handler);
			}
			break;
		case R.id.valuation_choose:
			intentBrand = new Intent(getActivity(), ChooseCarTypeActivity.class);
			// Request codes 2000 and 3000 must match the cases in onActivityResult.
			startActivityForResult(intentBrand, 2000);
			break;
		case R.id.valuation_date:
			setDateDialogShow(txtDate);
			break;
		case R.id.valuation_city:
			Intent intentCity = new Intent(getActivity(), CityActivity.class);
			startActivityForResult(intentCity, 3000);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2000:
			// A null intent means the picker returned nothing, so the earlier choice stays and a
			// toast asks for one.
			if (data != null) {
				String chooseCarName = data.getExtras().getString("SubSearchCarName");
				carMessage.setCarName(chooseCarName);
				carMessage.setBrand(data.getExtras().getInt("SubCarId"));
				carMessage.setSubsubbrand(data.getExtras().getInt("carNameId"));
				carMessage.setSubbrand(data.getExtras().getInt("secondCarId"));
				// txtCarName shows the chosen car name; validate treats its text as the car-type
				// field.
				txtCarName.setText(chooseCarName);
				txtCarName.setTextColor(getResources().getColor(R.color.yellow));
			} else {
				Toast.makeText(getActivity(), "您没有选择车型", Toast.LENGTH_SHORT).show();
			}
			break;
		case 3000:
			if (data != null) {
				String chooseCityName = data.getExtras().getString("subSearchCityName");
				carMessage.setProvinceId(data.getExtras().getInt("provinceId"));
				carMessage.setCityId(data.getExtras().getInt("cityid"));
				txtCity.setText(chooseCityName);
				txtCity.setTextColor(getResources().getColor(R.color.yellow));
			} else {
				Toast.makeText(getActivity(), "您没有选择城市", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 验证数据的正确性
	 */
	public boolean validate() {
		// Checks run in form order and stop at the first empty required field, toasting only that
		// one; carMessage is written only once car type, date, city and mileage are all filled.
		if (txtCarName.getText().toString() == null || txtCarName.getText().toString().equals("")) {
			Toast.makeText(getActivity(), "请选择车型", Toast.LENGTH_SHORT).show();
		} else if (txtDate.getText().toString() == null || txtDate.getText().toString().equals("")) {
			Toast.makeText(getActivity(), "请选择日期", Toast.LENGTH_SHORT).show();
		} else if (txtCity.getText().toString() == null || txtCity.getText().toString().equals("")) {
			Toast.makeText(getActivity(), "请选择城市", Toast.LENGTH_SHORT).show();
		} else if (editInput.getText().toString() == null || editInput.getText().toString().equals("")) {
			Toast.makeText(getActivity(), "请输入行驶里程", Toast.LENGTH_SHORT).show();
		} else {
			carMessage.setKilometer(editInput.getText().toString());
			// Detail and phone are optional and set only when non-empty, so a value set by an
			// earlier submit stays in carMessage if the field is later cleared.
			if (editContent.getText().toString() != null && !editContent.getText().toString().equals("")) {
				carMessage.setDetail(editContent.getText().toString());
			}
			if (editPhontNum.getText().toString() != null && !editPhontNum.getText().toString().equals("")) {
				carMessage.setContact_tel(editPhontNum.getText().toString());
			}
			// Set on every successful validation, just before the request is built.
			carMessage.setUniqueCode(NSNumberUtil.getUniqueCode(getActivity()));
			return true;
		}
		return false;
	}

	/**
	 * 选择日期的Dialog弹出框
	 */
	private void setDateDialogShow(final TextView tv) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("选择日期");
		LinearLayout dateForm = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.choose_date, null);
		datePicker = (DatePicker) dateForm.findViewById(R.id.datepicker);
		// Presets the picker from the last confirmed date so reopening shows the earlier choice.
		datePicker = DateUtil.getDefaultDatePicker(datePicker, informationDateStart);
		builder.setView(dateForm);
		builder.setPositiveButton("设定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The substrings expect a four-digit year first, a two-digit month at positions 5
				// and 6, and at least ten characters; for a string shaped YYYY-MM-DD..., the year
				// is YYYY, the month is MM and the label shows the first ten characters.
				informationDateStart = DateUtil.getDatePickerToString(datePicker, 1);
				carMessage.setYear(informationDateStart.substring(0, 4));
				carMessage.setMonth(informationDateStart.substring(5, 7));
				tv.setText(informationDateStart.substring(0, 10));
				tv.setTextColor(getResources().getColor(R.color.yellow));
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});
		// Not cancelable, so the dialog closes only through its buttons; cancel leaves the earlier
		// date and carMessage unchanged.
		builder.setCancelable(false);
		builder.create().show();
	}

}
