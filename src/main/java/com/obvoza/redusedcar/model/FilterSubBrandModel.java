/*
 * Requests the sub-brands of the brand id given to the constructor and parses the reply as a JSON
 * array of FilterSubBrandMessage. parsModel returns an empty BaseMessage when the array parses,
 * and otherwise re-parses the reply as a BaseMessage. The list itself is read through getResult.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.FilterSubBrandMessage;

import java.lang.reflect.Type;
import java.util.List;

public class FilterSubBrandModel extends BaseModel {

	private int id;
	
	public FilterSubBrandModel(int id)
	{
		this.id = id;
	}
	@Override
	public Object getParam() {
		return null;
	}

	private List<FilterSubBrandMessage> sMessage;
	@Override
	public BaseMessage parsModel(String data) {
		this.sMessage = getMessage(data);
		BaseMessage baseMessage = new BaseMessage();
		if(null == sMessage)
		{
			Gson gson = new Gson();
			baseMessage = gson.fromJson(data, BaseMessage.class);
		}
		return baseMessage;
	}
	
	/**
	 * A reply that is a JSON object rather than an array makes Gson throw, which yields null here.
	 */
	private List<FilterSubBrandMessage> getMessage(String data)
	{
		List<FilterSubBrandMessage> result;
		try {
			Type resultType = new TypeToken<List<FilterSubBrandMessage>>(){}.getType();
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
		return this.sMessage;
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public void buildPath() {
		// The brand id goes into the path as brand, so id 8 gives "&a=secondbrand&brand=8".
		this.path += "&a=secondbrand&brand=" + this.id;
		this.path += "&token=" + this.token;
	}
}
