/*
 * Sends a phone number and password as request parameters to the login action and parses the JSON
 * reply into a LoginMessage. getParam builds the parameters from the constructor values, parsModel
 * stores the reply, and getResult returns it.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.LoginMessage;

import net.tsz.afinal.http.AjaxParams;

/**
 * 登陆模块
 * @ClassName: LoginModel 
 */
public class LoginModel extends BaseModel{

	private LoginMessage loginMessage;
	private String phonenm;
	private String password;
	
	public LoginModel(String phonenm,String password)
	{
		this.phonenm = phonenm;
		this.password = password;
	}
	
	@Override
	public Object getParam() {

		AjaxParams params = new AjaxParams();
		params.put("mobilephone", this.phonenm);
		params.put("password", this.password);
		return params;
	}

	@Override
	public Object getResult() {
		return this.loginMessage;
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		
		this.loginMessage = getMessage(data);
		return loginMessage;
	}

	/**
	 * Null when the reply is not valid JSON for LoginMessage.
	 */
	public LoginMessage getMessage(String data)
	{
		LoginMessage result;
		try {
			Gson gson = new Gson();
			result = gson.fromJson(data, LoginMessage.class);
		} catch (Exception e) {
			result = null;
		}
		return result;
	}
	
	@Override
	public void buildPath() {

		// The login path uses the inherited token unchanged, rather than one built from a uid as
		// the per-user models do.
		this.path += "&a=login&token=" + this.token;
	}

}
