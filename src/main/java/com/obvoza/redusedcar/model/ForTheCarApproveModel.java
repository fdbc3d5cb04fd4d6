/*
 * Requests one page of the appraiser listing and parses the reply into an SmessageApprove.
 * getResult returns its list and getPage its paging data, and both are null until a reply has
 * parsed.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.SmessageApprove;

import java.lang.reflect.Type;

public class ForTheCarApproveModel extends BaseModel{

	private SmessageApprove sMessage;
	//页数
	private int intPage;
	public ForTheCarApproveModel(int intPage)
	{
		this.intPage = intPage;
	}
	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		this.sMessage = getMessage(data);
		return sMessage;
	}
	
	private SmessageApprove getMessage(String data)
	{
		SmessageApprove result;
		try {
			Type resultType = new TypeToken<SmessageApprove>(){}.getType();
			Gson gson = new Gson();
			result = gson.fromJson(data, resultType);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	@Override
	public Object getResult() {
		// Also null when the parsed reply carries no list, so callers handle a single null case
		// for both situations.
		return null == sMessage || null == sMessage.getList() ? null : sMessage.getList();
	}

	@Override
	public Object getPage() {
		return sMessage != null ? sMessage.getPage() : null;
	}

	@Override
	public void buildPath() {
		// The page number from the constructor is sent as given, so 2 gives "&a=appraiser&page=2".
		this.path += "&a=appraiser&page=" + this.intPage;
		this.path += "&token=" + token;
	}

}
