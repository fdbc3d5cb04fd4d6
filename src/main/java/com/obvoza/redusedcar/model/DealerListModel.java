/*
 * Fetches the dealer list for the logged-in user through the mydealer action and parses the reply
 * into a DealerListMessage, whose list getResult returns. The raw reply is printed before parsing,
 * and there is no paging.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.DealerListMessage;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.redusedcar.util.Syso;

public class DealerListModel extends BaseModel {
	private DealerListMessage dealerListMessage;
	
	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public Object getResult() {
		return dealerListMessage != null?dealerListMessage.getList():null;
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		Syso.println("data = "+data);
		dealerListMessage = getMessage(data);
		return dealerListMessage;
	}

	public DealerListMessage getMessage(String data) {
		DealerListMessage sMessage = null;
		try {
			Gson gson = new Gson();
			sMessage = gson.fromJson(data, DealerListMessage.class);
		} catch (Exception e) {
		}
		return sMessage;
	}

	@Override
	public void buildPath() {
		path += "&a=mydealer";
		// No uid is sent when no user is logged in.
		if (FinalContent.userinfo != null) {
			path += "&uid=" + FinalContent.userinfo.getUid();
		}
		path += "&token=" + token;
	}

}
