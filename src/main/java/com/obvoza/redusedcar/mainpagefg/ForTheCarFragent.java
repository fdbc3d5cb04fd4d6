/*
 * Collects the three inputs of a used-car valuation, model, registration month and mileage, into
 * one AssessMessage, sends it through HttpDataRequest and shows the price on AssessResultActivity.
 * The model comes back from ChooseCarTypeActivity under request code 2000 and the month from a
 * date picker dialog. The mileage is read from the text field only when validation passes. A
 * progress dialog is shown once the request is issued; handleCallBack hides it and branches on
 * msg.what, handing a successful BaseModel to switchModel.
 */
package com.obvoza.redusedcar.mainpagefg;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvoza.redusedcar.base.BaseFragment;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.AssessMessage;
import com.obvoza.redusedcar.entity.AssessResultMessage;
import com.obvoza.redusedcar.model.AssessModel;
import com.obvoza.redusedcar.util.CustomerDatePickerDialog;
import com.obvoza.redusedcar.util.DateUtil;
import com.obvoza.redusedcar.util.DialogUtil;
import com.obvoza.redusedcar.util.HttpDataRequest;
import com.obvoza.sellusedcar.activity.AssessResultActivity;
import com.obvoza.sellusedcar.activity.ChooseCarTypeActivity;
import com.obvoza.www.sellusedcar.activity.R;

import java.util.Calendar;

public class ForTheCarFragent extends BaseFragment implements View.OnClickListener{
    private DatePicker datePicker;
    private Calendar calendar = null;
    private RelativeLayout forthecar_choose;
    private RelativeLayout forthecar_data;
    private TextView for_the_car_date;//上牌日期
    private TextView forthecar_start_price;//开始估价
    private Dialog myDialog;
    private Dialog dateDialog;
    /**
     * Fills up across interactions: subsubbrand from the model chooser, reyear and remonth from
     * the date picker, and mk from validate just before sending.
     */
    private AssessMessage amess;
    private String informationDateStart;
    private EditText edit_enter;
    private TextView for_the_car_name;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	View view=inflater.inflate(R.layout.frament_forthecar, container,false);
    	initViewAndListener(view);
		return view;
	}
	private void initViewAndListener(View myView) {
		// Progress dialog built once per view with an empty message; shown when a request starts
		// and hidden in handleCallBack.
		myDialog=DialogUtil.createDialog(getActivity(), "");
		amess= new AssessMessage();
		forthecar_choose=(RelativeLayout) myView.findViewById(R.id.forthecar_choose);
		forthecar_data=(RelativeLayout) myView.findViewById(R.id.forthecar_data);
		forthecar_start_price=(TextView) myView.findViewById(R.id.forthecar_start_price);
		for_the_car_name = (TextView) myView.findViewById(R.id.for_the_car_name);
		for_the_car_date = (TextView) myView.findViewById(R.id.for_the_car_date);
		edit_enter = (EditText) myView.findViewById(R.id.edit_enter);
		forthecar_choose.setOnClickListener(this);
		forthecar_data.setOnClickListener(this);
		forthecar_start_price.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.forthecar_choose:// 车型选择
			intent=new Intent(getActivity(), ChooseCarTypeActivity.class);
			startActivityForResult(intent, 2000);
			break;
		case R.id.forthecar_data: // 设置上牌日期
			// setDateDialogShow assigns dateDialog, so it has to run before DateUtil.preparedb
			// receives it.
			setDateDialogShow(for_the_car_date);
			DateUtil.preparedb(dateDialog);
			break;
		case R.id.forthecar_start_price://开始估价
				if(validate()){
					// validate has just written the mileage into amess, so the model is built from
					// the complete message.
					AssessModel am=new AssessModel(amess);
					HttpDataRequest.request(am, handler);
					// The dialog is shown after the request is issued and stays up until
					// handleCallBack hides it.
					myDialog.show();
				}
			break;
		default:
			break;
		}
	}
	/**
	 * 判断信息是否填写完整
	 */
	private boolean validate() {
		// Checks model, date and mileage in that order and toasts only the first one that is
		// empty. amess.setMk runs only when all three are filled, so a failed check leaves mk as
		// it was.
		boolean safe=false;
		if (for_the_car_name.getText().toString() == null || for_the_car_name.getText().toString().equals("")) {
			Toast.makeText(getActivity(), "请填写车型名称", Toast.LENGTH_SHORT).show();
		} else if (for_the_car_date.getText().toString() == null
				|| for_the_car_date.getText().toString().equals("")) {
			Toast.makeText(getActivity(), "请填写上牌日期", Toast.LENGTH_SHORT).show();
		} else if (edit_enter.getText().toString() == null
				|| edit_enter.getText().toString().equals("")) {
			Toast.makeText(getActivity(), "请填写行驶里程", Toast.LENGTH_SHORT).show();
		} else {
			amess.setMk(edit_enter.getText().toString());
			safe = true;
		}
		return safe;
	}
	/**
	 * 设置日期
	 */
	private void setDateDialogShow(final TextView tv) {
		// The picker opens on today's year, month and day each time it is shown.
		calendar = Calendar.getInstance();
		dateDialog = new CustomerDatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// DatePicker months are zero-based, so both the stored month and the label add
				// one. Picking the third month gives monthOfYear 2, remonth "3" and a label ending
				// in 3月. The day is discarded.
				amess.setReyear(year+"");
				amess.setRemonth((monthOfYear+1)+"");
				tv.setText(year + "年" + (monthOfYear + 1) + "月");
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dateDialog.setTitle("设置时间");
		dateDialog.show();
	}
	 @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
             switch (requestCode) {
             case 2000:
                     // The chosen name is only displayed; the numeric carNameId is what goes into
                     // amess, as a string. Null data only toasts that no model was chosen and
                     // keeps any previous choice.
                     if(data != null){
                    	 
                     String chooseCarName = data.getExtras().getString("SubSearchCarName");
                     amess.setSubsubbrand(data.getExtras().getInt("carNameId")+"");
                     for_the_car_name.setText(chooseCarName);
                     for_the_car_name.setTextColor(getResources().getColor(R.color.yellow));
                  
                 
                     }else{
                    	 Toast.makeText(getActivity(), "您没有选择车型", Toast.LENGTH_SHORT).show();
                     }
                     break;
             default:
                     break;
             }
     }
	/**
	 * Left empty; nothing on this screen refreshes or loads further pages.
	 */
	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onLoadMore() {
		
	}
	@Override
	public void handleCallBack(Message msg) {
		BaseModel bm=null;
		if (msg.obj!=null) {
			bm=(BaseModel) msg.obj;
		}
		// Hidden before the branch, so the progress dialog goes away on failure (what 0), on
		// success (what 1) and on any other code.
		myDialog.hide();
		switch (msg.what) {
		case 0:
			Toast.makeText(getActivity(), "您当前的网络不稳定，请重试", Toast.LENGTH_LONG).show();
			break;
		case 1:
			switchModel(bm);
			break;
		default:
			break;
		}
	}
	public void switchModel(BaseModel bm){
		String toaststr="对不起，暂无估价";
		// A null result means no valuation, so a "no estimate yet" toast shows instead of the
		// result page. Otherwise the price and new-car price come from the response, while model,
		// date and mileage are copied from what is on screen.
		if(bm.getResult()!=null){
			AssessResultMessage assessResult=(AssessResultMessage) bm.getResult();
			String price=assessResult.getPrice();
			String newcarprice=assessResult.getNewcarprice();
			Intent intent=new Intent(getActivity(), AssessResultActivity.class);
			intent.putExtra("price", price);
			intent.putExtra("newcarprice", newcarprice);   //新车价
			intent.putExtra("carname", for_the_car_name.getText().toString());     //车型名称
			intent.putExtra("cardate", for_the_car_date.getText().toString());     //汽车上牌时间
			intent.putExtra("kilometer", edit_enter.getText().toString());     //汽车行驶公里数
			startActivity(intent);
		}else{
			Toast.makeText(getActivity(), toaststr, Toast.LENGTH_SHORT).show();
		}
	}
	@Override
     public void onDestroy() {
             super.onDestroy();
             // Dismisses the progress dialog created in initViewAndListener when the fragment is
             // destroyed.
             myDialog.dismiss();
     }
}
