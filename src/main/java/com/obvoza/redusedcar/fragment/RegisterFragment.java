/*
 * Registers a regular user (type 1, the default) or a dealer (type 2); for dealers the company
 * type and company name fields are also shown and required. A tap on register validates the form,
 * shows the progress dialog and requests a phone-number check. Every response arrives through
 * handleCallBack into switchModel. A passed check posts the registration, and a successful
 * registration posts a login with the same phone and password. A successful login fills
 * FinalContent.userinfo, opens MainPageActivity and finishes the host activity. A tap on company
 * type fetches the dealer type options and shows them in a single-choice dialog whose pick stores
 * the option id in remsg.
 */
package com.obvoza.redusedcar.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obvoza.redusedcar.base.BaseFragment;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.LoginMessage;
import com.obvoza.redusedcar.entity.OptionMessage;
import com.obvoza.redusedcar.entity.RegisterMessage;
import com.obvoza.redusedcar.entity.ResponseMessage;
import com.obvoza.redusedcar.entity.UserInfo;
import com.obvoza.redusedcar.model.DealertypeModel;
import com.obvoza.redusedcar.model.LoginModel;
import com.obvoza.redusedcar.model.RegJudgeModel;
import com.obvoza.redusedcar.model.RegisterModel;
import com.obvoza.redusedcar.util.DialogUtil;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.redusedcar.util.HttpDataRequest;
import com.obvoza.sellusedcar.activity.MainPageActivity;
import com.obvoza.www.sellusedcar.activity.R;

import java.util.List;

public class RegisterFragment extends BaseFragment implements View.OnClickListener{
	private EditText reg_password;
	private EditText reg_name;
	private EditText reg_phonenm;
	private TextView reg_registerbtn;
	private TextView reg_companytype;
	private EditText reg_companyname;
	private TextView nsa;
	
	private RegisterModel registerModel;
	private RegJudgeModel regjudgeModel;
	private RegisterMessage remsg;
	private Dialog mDialog;
	
	//注册类型：默认为非经销商类
	private int fragmenttype = 1;
	private String username;
	private String password;
	private String phonenm;
	
	/**
	 * Opened in a view intent when the nsa text is tapped.
	 */
	public static final String nsaurl = "http://www.carsite.example/index.php?m=agreement";
	
	public RegisterFragment(){
	}
	
	public RegisterFragment(int fragmenttype){
		this.fragmenttype = fragmenttype;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_register, null);
		initViewAndListener(view);
		setVisibleView();
		return view;
	}
	
	public void initViewAndListener(View view) {
		// One progress dialog is shared by every request; it is shown before each request and
		// hidden on failures and on most results.
		mDialog = DialogUtil.createDialog(getActivity(), "");
		remsg = new RegisterMessage();
		// The type is copied into the message once, when the view is created.
		remsg.setType(fragmenttype);
		reg_password = (EditText) view.findViewById(R.id.reg_password);
		reg_name = (EditText) view.findViewById(R.id.reg_name);
		reg_phonenm = (EditText) view.findViewById(R.id.reg_phonenm);
		reg_companytype = (TextView) view.findViewById(R.id.reg_companytype);
		reg_companyname = (EditText) view.findViewById(R.id.reg_companyname);
		reg_registerbtn = (TextView) view.findViewById(R.id.reg_registerbtn);
		nsa = (TextView) view.findViewById(R.id.nsa);
		nsa.setOnClickListener(this);
		reg_companytype.setOnClickListener(this);
		reg_registerbtn.setOnClickListener(this);
	}
	
	public void setVisibleView(){
		if(fragmenttype == 2){
			reg_companytype.setVisibility(View.VISIBLE);
			reg_companyname.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Checks password, name and phone in that order; the first empty one shows a toast and returns
	 * false. Dealers must also have a company type, which is the text set by the options dialog,
	 * and a company name. On success the values go into remsg, and phonenm and password are kept
	 * for the later login.
	 */
	public boolean validate(){
		boolean valid = false;
		password = reg_password.getText().toString();
		phonenm = reg_phonenm.getText().toString();
		String nicname = reg_name.getText().toString();
		String companytype = reg_companytype.getText().toString();
		String companyname = reg_companyname.getText().toString();
		
		if(password == null || password.equals("")){
			Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
		}else if(nicname == null || nicname.equals("")){
			Toast.makeText(getActivity(), "请输入姓名", Toast.LENGTH_SHORT).show();
		}else if(phonenm == null || phonenm.equals("")){
			Toast.makeText(getActivity(), "请输入电话号码", Toast.LENGTH_SHORT).show();
		}else{
			if(fragmenttype == 2){
				if(companytype == null || companytype.equals("")){
					Toast.makeText(getActivity(), "请选择公司类型", Toast.LENGTH_SHORT).show();
					return valid;
				}else if(companyname == null || companyname.equals("")){
					Toast.makeText(getActivity(), "请输入公司名称", Toast.LENGTH_SHORT).show();
					return valid;
				}
			}
			remsg.setPassword(password);
			remsg.setName(nicname);
			remsg.setPhonenm(phonenm);
			// Copied for both types, so for type 1 it is whatever the hidden field holds.
			remsg.setCompanyname(companyname);
			
			valid = true;
		}
		
		return valid;
	}

	

	@Override
	public void handleCallBack(Message msg){
		BaseModel model = null;
		// The no-network marker string is not cast; model stays null in that case.
		if(msg.obj != null && !msg.obj.equals("无网络连接")){
			model = (BaseModel) msg.obj;
		}
		// what 0 is a request failure; 1 carries a model; any other value is ignored.
		switch(msg.what){
		case 0: mDialog.hide();
				Toast.makeText(RegisterFragment.this.getActivity(),
				"您当前的网络不稳定，请重试", Toast.LENGTH_LONG).show();
				break;
		case 1:switchModel(model);
				break;
		}
	}
	
	/**
	 * 将类强转换为相应类
	 * 
	 * @param model
	 */
	@SuppressWarnings("unchecked")
	public void switchModel(BaseModel model) {
		// A model with no result shows a generic retry toast.
		if (model.getResult() != null) {
			if (model instanceof RegJudgeModel) {
				// 从ResponseMessage获取判断结果
				int type = regjudgeModel.getType();
				ResponseMessage jm = (ResponseMessage) model
						.getResult();
				
				// Only an explicit "false" stops the flow and shows the server message; any other
				// succ value continues, and the dialog stays up during the register request.
				if (jm.getSucc() != null
						&& jm.getSucc().equals("false")) {// 手机号是否已被注册
					mDialog.hide();
					Toast.makeText(getActivity(), jm.getMsg(), Toast.LENGTH_SHORT).show();
				}else{
					if(type == 1){//注册请求
						registerModel = new RegisterModel(remsg);
						HttpDataRequest.postRequest(registerModel,handler);
					}
				}
				
			}else if(model instanceof RegisterModel){
				mDialog.hide();
				ResponseMessage jm = (ResponseMessage) model
						.getResult();
				
				if (jm.getSucc().equals("true")) {// 注册成功，自动登录
					Toast.makeText( getActivity(), "注册成功", Toast.LENGTH_SHORT).show();
					// The phone and password saved by validate are reused so the new user is
					// logged in automatically.
					LoginModel loginModel = new LoginModel(phonenm,password);
					HttpDataRequest.postRequest(loginModel,handler);
				} else {
					Toast.makeText(getActivity(), "注册失败，请重试", Toast.LENGTH_SHORT).show();
				} 
			}
			
			else if(model instanceof DealertypeModel){
				mDialog.hide();
				final List<OptionMessage> optionMsg = (List<OptionMessage>) model
						.getResult();
				// Names keep server order, so the tapped index also picks the matching option id;
				// preselecting item 0 stores nothing until an item is tapped.
				final String[] companyArray = new String[optionMsg.size()];
				if(optionMsg.size()>0){
					for(int i=0;i<optionMsg.size();i++){
						companyArray[i] = optionMsg.get(i).getName();
					}
				}
				new AlertDialog.Builder(getActivity()).setTitle("请选择公司类型")
						.setSingleChoiceItems(
								companyArray, 0,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										reg_companytype.setText(companyArray[which]);
										remsg.setCompanytype(optionMsg.get(which).getId());
										dialog.dismiss();
									}
								}).create()
						.show();	
			}else if (model instanceof LoginModel) {
				LoginMessage message = (LoginMessage) model
						.getResult();
				if (message != null && message.getSucc().equals("true")) {
					// A fresh global user record replaces any earlier one.
					FinalContent.userinfo = new UserInfo();
					FinalContent.userinfo.setUid(message.getUserid());
					FinalContent.userinfo.setTelnum(phonenm);
					FinalContent.userinfo.setIsreadprice(message.getIsreadprice());
					FinalContent.userinfo.setIsdealer(message.getIsdealer());
					FinalContent.userinfo.setPassword(password);
					FinalContent.userinfo.setIscheck(message.getIscheck());
					Intent loginIntent = new Intent(getActivity(),
							MainPageActivity.class);
					startActivity(loginIntent);
					mDialog.dismiss();
					// Finishing the host activity keeps the back button from returning to
					// registration.
					getActivity().finish();
				} else {
					Toast.makeText(getActivity(), "账号密码错误",
							Toast.LENGTH_SHORT).show();
				}
			}
		}else {
			mDialog.hide();
			Toast.makeText(getActivity(), "数据获取失败，请重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.reg_companytype:
			mDialog.show();
			DealertypeModel dealertypeModel = new DealertypeModel();
			// The options are fetched again on each tap.
			HttpDataRequest.request(dealertypeModel, handler);
			break;
		case R.id.reg_registerbtn:
			if(validate()){
				
			   mDialog.show();
			   regjudgeModel = new RegJudgeModel(phonenm,1);
			   
			   HttpDataRequest.request(regjudgeModel,handler);
			}
			
			break;
		case R.id.nsa:
			Uri uri = Uri.parse(nsaurl);
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			startActivity(intent);
			break;
		}
		
	}
}
