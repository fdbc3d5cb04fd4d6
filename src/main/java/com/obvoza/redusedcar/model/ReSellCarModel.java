/*
 * Builds the request that re-lists one car by its id and parses the JSON reply into a
 * ResponseMessage, which parsModel stores for getResult. buildPath must run before the request is
 * sent, because it sets the token that names who is asking.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.ResponseMessage;
import com.obvoza.redusedcar.util.FinalContent;

public class ReSellCarModel extends BaseModel {
	private int carid;
	
	public ReSellCarModel(int carid){		
		this.carid = carid;
	}
	
	private ResponseMessage baseMessage;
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
	public BaseMessage parsModel(String data) {
		baseMessage = getMessage(data);
		return baseMessage;
	}
	
	public ResponseMessage getMessage(String data) {
		ResponseMessage message = null;
		// Any parse failure is swallowed, so malformed data yields null instead of an exception.
		try {
			Gson gson = new Gson();
			message = gson.fromJson(data, ResponseMessage.class);
		} catch (Exception e) {
		}
		return message;
	}

	@Override
	public void buildPath() {
		path += "&a=sellcars";
		if(FinalContent.userinfo != null){
			// The logged-in uid, or the device code when nobody is logged in, is joined with "#"
			// to the shared token and the car id, e.g. uid 12 and car 7 give 12 + "#" +
			// FinalContent.TOKEN + "#7".
			setToken(FinalContent.userinfo.getUid()+"#"+FinalContent.TOKEN+"#"+carid);			
		}else{
			setToken(FinalContent.UNIQUE_MOBILECODE+"#"+FinalContent.TOKEN+"#"+carid);
		}
		path += "&token="+token;
	}
}
