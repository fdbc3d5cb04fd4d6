/*
 * Requests the cars published under the current user or device and parses the reply into an
 * SMessage, whose list getResult returns. No paging is exposed, since getPage always returns null.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.SMessage;
import com.obvoza.redusedcar.util.FinalContent;

public class MyPublishCarModel extends BaseModel{

	private SMessage smessage;
	@Override
	public Object getParam() {	
		return null;
	}

	@Override
	public Object getResult() {
		
		// Null before parsModel has run or after a failed parse.
		return null == smessage ? null : smessage.getList();
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		this.smessage = getMessage(data);
		return smessage;
	}
	
	public SMessage getMessage(String data)
	{
		SMessage result;
		try {
			Gson gson = new Gson();
			result = gson.fromJson(data, SMessage.class);
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	@Override
	public void buildPath() {
		this.path += "&a=mypublishcars";
		String newToken;
		// A logged-in user's token is uid#TOKEN, for example "12#tk". Otherwise
		// FinalContent.UNIQUE_MOBILECODE takes the place of the uid.
		if(null != FinalContent.userinfo) {
			newToken = FinalContent.userinfo.getUid() + "#" + FinalContent.TOKEN;
		}
		else
		{
			newToken = FinalContent.UNIQUE_MOBILECODE + "#" + FinalContent.TOKEN;
		}
		setToken(newToken);
		this.path += "&token=" + this.token;
	}

}
