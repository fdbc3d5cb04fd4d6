/*
 * Fetches one car's detail record by id and parses it into a CarDetailMessage, which getResult
 * returns whole once parsModel has run. The request sends no params and has no paging.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.CarDetailMessage;
import com.obvoza.redusedcar.util.FinalContent;

public class CarDetailModel extends BaseModel {
	private CarDetailMessage sMessage;

	private int carId;

	/**
	 * carId is sent as the "id" path parameter.
	 */
	public CarDetailModel(int carId) {
		super();
		this.carId = carId;
	}

	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		sMessage = getMessage(data);
		return sMessage;
	}

	private CarDetailMessage getMessage(String data) {
		CarDetailMessage sMessage = null;
		try {
			Gson gson = new Gson();
			sMessage = gson.fromJson(data, CarDetailMessage.class);
		} catch (Exception e) {
			// A parse failure is printed and leaves sMessage null, so getResult then returns null.
			e.printStackTrace();
		}
		return sMessage;
	}

	@Override
	public Object getResult() {
		return sMessage;
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public void buildPath() {
		path += "&a=cars&id=" + carId;
		// The uid is added only when a user is logged in; requests without a user omit it.
		if (FinalContent.userinfo != null) {
			path += "&uid=" + FinalContent.userinfo.getUid();
		}
		path += "&token=" + token;
	}

}
