/*
 * Removes one car from the user's collection through the delcollect action and parses the reply as
 * a ResponseMessage, which getResult returns. The raw reply is printed through Syso before
 * parsing.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.ResponseMessage;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.redusedcar.util.Syso;

public class DeCollectCarsModel extends BaseModel {

	private ResponseMessage baseMessage;
	private String carsid;
	public DeCollectCarsModel(String carsid) {
		this.carsid = carsid;
	}
	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public Object getResult() {
		return baseMessage;
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String json) {
		Syso.println("data = "+json);
		baseMessage = getMessage(json);
		return baseMessage;
	}

	public ResponseMessage getMessage(String data) {
		ResponseMessage sMessage = null;
		try {
			Gson gson = new Gson();
			sMessage = gson.fromJson(data, ResponseMessage.class);
		} catch (Exception e) {
		}
		return sMessage;
	}

	@Override
	public void buildPath() {
		path += "&a=delcollect";
		// The token is rebuilt as uid#TOKEN#carsid, so uid 7 and car 12 give 7#<TOKEN>#12; with no
		// logged-in user it is an empty string.
		String newToken = "";
		if (FinalContent.userinfo != null) {
			newToken = FinalContent.userinfo.getUid()+"#"+FinalContent.TOKEN+"#"+carsid;
		}
		setToken(newToken);
		path += "&token="+token;
	}

}
