/*
 * Builds the request for the demcode action on a single dealer and parses its JSON reply into a
 * ResponseMessage. parsModel stores the parsed reply, which getResult then returns. The request
 * carries no parameters and no page.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.ResponseMessage;
import com.obvoza.redusedcar.util.FinalContent;

public class DealerModel extends BaseModel {

	private int dealerid;
	private ResponseMessage baseMessage;
	
	public DealerModel (int dealerid)
	{
		this.dealerid = dealerid;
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
	
	/**
	 * Malformed JSON makes Gson throw, and the catch turns that into a null result, so callers
	 * must check for null.
	 */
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

		this.path += "&a=demcode";
		String newToken = "";
		if(null != FinalContent.userinfo) {
			// For uid 12, FinalContent.TOKEN "tk" and dealer 7 the token is "12#tk#7". With no
			// logged-in user an empty token is set.
			newToken = FinalContent.userinfo.getUid() + "#" + FinalContent.TOKEN + "#" + this.dealerid;
		}
		setToken(newToken);
		this.path += "&token=" + this.token;
	}

}
