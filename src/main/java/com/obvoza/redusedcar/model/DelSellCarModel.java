/*
 * Builds the deletecars request for one car id and parses the JSON reply into a ResponseMessage,
 * which is kept for getResult. It also builds a token when no user is logged in, using
 * FinalContent.UNIQUE_MOBILECODE in place of the uid.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.ResponseMessage;
import com.obvoza.redusedcar.util.FinalContent;

public class DelSellCarModel extends BaseModel{

	private int carid;	
	private ResponseMessage baseMessage;
	
	public DelSellCarModel (int carid)
	{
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

		this.path += "&a=deletecars";
		String newToken;
		// The token is uid#TOKEN#carid for a logged-in user and UNIQUE_MOBILECODE#TOKEN#carid
		// otherwise. Car 5 with uid 12 and TOKEN "tk" gives "12#tk#5".
		if(null != FinalContent.userinfo) {
			newToken = FinalContent.userinfo.getUid() + "#" + FinalContent.TOKEN + "#" + this.carid;
		}
		else
		{
			newToken = FinalContent.UNIQUE_MOBILECODE + "#" + FinalContent.TOKEN + "#" + this.carid;
		}
		setToken(newToken);
		this.path += "&token=" + this.token;
	}
}
