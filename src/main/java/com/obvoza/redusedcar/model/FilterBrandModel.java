/*
 * Requests the brand list and parses the reply as a JSON array of SearchCarMessage, which
 * getResult returns. When the reply is not such an array, parsModel parses it again as a plain
 * BaseMessage and returns that to the caller instead.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.SearchCarMessage;

import java.lang.reflect.Type;
import java.util.List;

public class FilterBrandModel extends BaseModel{

	private List<SearchCarMessage> sMessage;
	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		this.sMessage = getMessage(data);
		// On success an empty BaseMessage is returned, because the brands live in sMessage. The
		// fallback parse sits outside any try, so malformed JSON throws from here.
		BaseMessage baseMessage = new BaseMessage();
		if(null == sMessage)
		{
			Gson gson = new Gson();
			baseMessage = gson.fromJson(data, BaseMessage.class);
		}
		return baseMessage;
	}
	
	private List<SearchCarMessage> getMessage(String data)
	{
		List<SearchCarMessage> result;
		try {
			Type resultType = new TypeToken<List<SearchCarMessage>>(){}.getType();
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
		this.path += "&a=brand";
		this.path += "&token=" + this.token;
	}

}
