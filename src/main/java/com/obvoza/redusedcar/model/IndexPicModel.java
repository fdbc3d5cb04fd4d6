/*
 * Fetches the index ad data using the app id and key and parses it into an IndexPicMessage.
 * Parsing also refreshes the shared FinalContent.TOKEN and optionversion. The other models read
 * FinalContent.TOKEN when they build their tokens, so tokens built after a successful parse use
 * the new value.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.IndexPicMessage;
import com.obvoza.redusedcar.util.FinalContent;

public class IndexPicModel extends BaseModel {

	/**
	 * 首页信息
	 */
	private IndexPicMessage indexPicMessage;
	@Override
	public Object getParam() {
		
		return null;
	}

	@Override
	public Object getResult() {
		return this.indexPicMessage;
	}

	@Override
	public Object getPage() {
		
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		this.indexPicMessage = getMessage(data);
		if(null != indexPicMessage)
		{
			// A blank token such as "  " trims to length 0 and leaves both globals unchanged.
			if (indexPicMessage.getToken().trim().length() > 0) {
				FinalContent.TOKEN = indexPicMessage.getToken();	
				FinalContent.optionversion = indexPicMessage.getOptionversion();	
			}
		}
		return this.indexPicMessage;
	}

	private IndexPicMessage getMessage(String data) {

		IndexPicMessage result;
		try {
			Gson gson = new Gson();
			result = gson.fromJson(data, IndexPicMessage.class);
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

	@Override
	public void buildPath() {

		this.path += "&a=indexad&appid=" + FinalContent.APPID + "&appkey=" + FinalContent.APPKEY;
	}
}
