/*
 * Builds the deldealercollect request for the dealersid string and parses the JSON reply into a
 * ResponseMessage. parsModel stores that reply and getResult returns it. No parameters or paging
 * are sent.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.ResponseMessage;
import com.obvoza.redusedcar.util.FinalContent;

public class DelDealerModel extends BaseModel {

	private String dealersid;
	
	private ResponseMessage baseMessage;
	
	public DelDealerModel (String dealersid)
	{
		this.dealersid = dealersid;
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
	 * Returns null instead of throwing when the reply is not valid JSON for ResponseMessage.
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

		this.path += "&a=deldealercollect";
		String newToken = "";
		if(null != FinalContent.userinfo) {
			// The token joins uid, FinalContent.TOKEN and dealersid with "#", for example
			// "12#tk#3". Without a logged-in user an empty token is set.
			newToken = FinalContent.userinfo.getUid() + "#" + FinalContent.TOKEN + "#" + dealersid;
		}
		setToken(newToken);
		this.path += "&token=" + this.token;
	}

}
