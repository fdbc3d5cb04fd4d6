/*
 * Requests the service telephone data with the servicetel action and the current token, and parses
 * the JSON reply into a TelMessage returned by getResult.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.TelMessage;

public class ServiceTelModel extends BaseModel{
	
	private TelMessage telMessage;
	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public Object getResult() {
		return telMessage;
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		this.telMessage = getMessage(data);
		return telMessage;
	}

	public TelMessage getMessage(String data) {
		// There is no try/catch here, so a JSON syntax error from Gson propagates out of parsModel
		// instead of producing null.
		return new Gson().fromJson(data, TelMessage.class);
	}

	@Override
	public void buildPath() {
		path += "&a=servicetel";
		path += "&token="+token;
	}

}
