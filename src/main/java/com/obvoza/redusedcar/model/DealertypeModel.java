/*
 * Requests the dealertype list and parses the JSON reply into a DealertypeMessage, whose list
 * getResult exposes after parsModel has run. The path carries only the action and the inherited
 * token, with no parameters or paging.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.DealertypeMessage;

/**
 * 商户基础信息
 * @ClassName: DealertypeModel 
 */
public class DealertypeModel extends BaseModel{

	private DealertypeMessage result;
	@Override
	public Object getParam() {

		return null;
	}

	@Override
	public Object getResult() {
		// Null before parsModel has run or after a failed parse, since result is then null.
		return null == result ? null : result.getList();
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String json) {
		this.result = getMessage(json);
		return result;
		
	}
	
	public DealertypeMessage getMessage(String data)
	{
		DealertypeMessage result;
		try {
			Gson gson = new Gson();
			result = gson.fromJson(data, DealertypeMessage.class);
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	@Override
	public void buildPath() {
		this.path += "&a=dealertype";
		this.path += "&token=" + this.token;
	}

}
