/*
 * Requests the option list and parses the JSON reply into an OptionListMessage. getResult returns
 * the whole parsed message rather than a list inside it, and it is null until parsModel succeeds.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.OptionListMessage;

public class OptionListModel extends BaseModel {

	private OptionListMessage result;
	@Override
	public Object getParam() {

		return null;
	}

	@Override
	public Object getResult() {	
		return this.result;
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		this.result = getMessage(data);
		return result;
		
	}
	
	/**
	 * The local result shadows the field, and only parsModel sets the field.
	 */
	public OptionListMessage getMessage(String data)
	{
		OptionListMessage result;
		try {
			Gson gson = new Gson();
			result = gson.fromJson(data, OptionListMessage.class);
		} catch (Exception e) {
			result = null;
		}
		return result;
	}


	@Override
	public void buildPath() {
		this.path += "&a=optionlist";
		this.path += "&token=" + this.token;
	}

}
