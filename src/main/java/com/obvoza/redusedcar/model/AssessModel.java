/*
 * Requests a valuation for a car model by sending the AssessMessage fields as path parameters,
 * then parses the reply into an AssessResultMessage, which getResult returns. getParam returns
 * null because all input goes in the path.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.AssessMessage;
import com.obvoza.redusedcar.entity.AssessResultMessage;

public class AssessModel extends BaseModel {
	private AssessMessage amess;
	private AssessResultMessage result;

	public AssessModel(AssessMessage amess) {
		this.amess = amess;
	}

	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public Object getResult() {
		return result;
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		result = getMessage(data);
		return result;
	}
	
	public AssessResultMessage getMessage(String data){
		AssessResultMessage message = null;
		try{
			Gson gson = new Gson();
			message = gson.fromJson(data, AssessResultMessage.class);
		}catch (Exception e) {
		}
		return message;
	}

	@Override
	public void buildPath() {
		path += "&a=assesscar";
		// Each value is appended exactly as its getter returns it, with no URL encoding.
		path += "&subsubbrand=" + amess.getSubsubbrand();
		path += "&mk=" + amess.getMk();
		path += "&reyear=" + amess.getReyear();
		path += "&remonth=" + amess.getRemonth();
		path += "&token=" + token;
	}

}
