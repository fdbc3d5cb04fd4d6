/*
 * Sends a regjudge request carrying one URL-encoded value and parses the JSON reply into a
 * ResponseMessage kept for getResult. The type given at construction decides the field name: 0 for
 * username, 1 for mobilephone.
 */
package com.obvoza.redusedcar.model;

import java.net.URLEncoder;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.ResponseMessage;

public class RegJudgeModel extends BaseModel {
	private String message;
	private int type;

	public RegJudgeModel(String message, int type) {
		this.message = message;
		this.type = type;
	}

	public int getType() {
		return type;
	}
	
	private ResponseMessage result;
	public Object getParam() {
		return null;
	}

	public Object getResult() {
		return result;
	}

	public Object getPage() {
		return null;
	}

	public BaseMessage parsModel(String data) {
		result = getMessage(data);
		return result;
	}

	public ResponseMessage getMessage(String data) {
		ResponseMessage message = null;
		try {
			Gson gson = new Gson();
			message = gson.fromJson(data, ResponseMessage.class);
		} catch (Exception e) {
		}
		return message;
	}

	@Override
	public void buildPath() {
		path += "&a=regjudge";		
		// Any other type adds neither field, so only the action and the token are sent.
		if(type == 0){
			path += "&username="+URLEncoder.encode(message);
		}else if (type == 1){
			path += "&mobilephone="+URLEncoder.encode(message);
		}
		path += "&token="+token;
	}

}
