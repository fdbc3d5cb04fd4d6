/*
 * Lists one dealer's cars filtered by status, a page at a time, and parses the reply into an
 * SMessage whose list and page getResult and getPage return. All three constructor inputs go in
 * the path, and getParam returns null.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.SMessage;

public class DealerCarsModel extends BaseModel {

	private int dealerid;
	private int status;
	private int page;
	private SMessage sMessage;
	
	public DealerCarsModel(int dealerid, int status, int page) {
		super();
		this.dealerid = dealerid;
		this.status = status;
		this.page = page;
	}
	
	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public Object getResult() {
		return sMessage != null?sMessage.getList():null;
	}

	@Override
	public Object getPage() {
		return sMessage != null ? sMessage.getPage() : null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		sMessage = getMessage(data);
		return sMessage;
	}
	
	private SMessage getMessage(String data){
		SMessage sMessage = null;
		try {
			Gson gson = new Gson();
			sMessage = gson.fromJson(data, SMessage.class);
		} catch (Exception e) {
		}
		return sMessage;
	}

	@Override
	public void buildPath() {
		path += "&a=dealercars";
		// The dealer id is sent as the uid parameter, not the logged-in user's id.
		path += "&uid=" + dealerid;
		path += "&status=" + status;
		path += "&page=" + page;
		path += "&token=" + token;
	}

}
