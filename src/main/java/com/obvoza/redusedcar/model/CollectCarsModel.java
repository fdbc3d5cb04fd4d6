/*
 * Fetches the logged-in user's collected cars, sorted by the orderby value, and parses the reply
 * into an SMessage whose list getResult returns. getPage always returns null, so this list is not
 * paged.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.SMessage;
import com.obvoza.redusedcar.util.FinalContent;

public class CollectCarsModel extends BaseModel {
	private SMessage sMessage;
	private int orderby;
	public CollectCarsModel(int orderby) {
		super();
		this.orderby = orderby;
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
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		sMessage = getSMessage(data);
		return sMessage;
	}

	public SMessage getSMessage(String data) {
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
		path += "&a=collectcars";
		if (FinalContent.userinfo != null) {
			path += "&uid=" + FinalContent.userinfo.getUid();
		}
		// orderby is sent as the s parameter; for example, orderby 2 adds &s=2.
		path+="&s="+orderby;
		path += "&token=" + token;
	}

}
