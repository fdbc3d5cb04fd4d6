/*
 * Sends a password change to the modifypwd action and parses the JSON reply into a
 * ResponseMessage. getParam pairs the logged-in user's stored password with the new one. buildPath
 * adds a token made from that user's uid, and getResult returns the parsed reply.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.ResponseMessage;
import com.obvoza.redusedcar.util.FinalContent;

import net.tsz.afinal.http.AjaxParams;

public class ModifyPwdModel extends BaseModel{
	private ResponseMessage baseMessage;
	private String newpwd;
	
	public ModifyPwdModel(String newpwd)
	{
		this.newpwd = newpwd;
	}
	@Override
	public Object getParam() {

		AjaxParams params = new AjaxParams();
		// Without a logged-in user only newpwd is sent.
		if(null != FinalContent.userinfo) {
			params.put("oldpwd", FinalContent.userinfo.getPassword());
		}
		params.put("newpwd", this.newpwd);
		return params;
	}

	@Override
	public Object getResult() {	
		return this.baseMessage;
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		this.baseMessage = getMessage(data);
		return baseMessage;
	}
	
	public ResponseMessage getMessage(String data)
	{
		ResponseMessage result;
		try {
			Gson gson = new Gson();
			result = gson.fromJson(data, ResponseMessage.class);
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	@Override
	public void buildPath() {
		this.path += "&a=modifypwd";
		String newToken = "";
		if(null != FinalContent.userinfo) {
			// The token is uid#TOKEN with no trailing id, for example "12#tk". With no user it is
			// left empty.
			newToken = FinalContent.userinfo.getUid() + "#" + FinalContent.TOKEN;
		}
		setToken(newToken);
		this.path += "&token=" + this.token;
	}
}
