/*
 * Builds the carmode request for a uid and car id given by the caller and parses the JSON reply
 * into a ResponseMessage. getResult returns that reply after parsModel has run.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.ResponseMessage;
import com.obvoza.redusedcar.util.FinalContent;

public class DoCollectModel extends BaseModel{

	private String uid;
	private int carid;
	
	private ResponseMessage baseMessage;
	
	public DoCollectModel (String uid,int carid)
	{
		this.uid = uid;
		this.carid = carid;
	}
	@Override
	public Object getParam() {

		return null;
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

		this.path += "&a=carmode";
		// The uid comes from the constructor rather than FinalContent.userinfo, so the token is
		// built with no login check. Uid 12 and car 5 give "12#tk#5".
		String newtoken = this.uid + "#" + FinalContent.TOKEN + "#" + this.carid;
		setToken(newtoken);
		this.path += "&token=" + this.token;	
	}

}
