/*
 * Submits a car-for-sale appraisal. getParam packs the SellCarMessage fields and the given id into
 * form parameters. buildPath names only the subass action and the token. parsModel reads the reply
 * as a ResponseMessage, and getResult returns that whole message rather than a list. getPage
 * always returns null because the reply is not paged.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.ResponseMessage;
import com.obvoza.redusedcar.entity.SellCarMessage;

import net.tsz.afinal.http.AjaxParams;

public class AppraisalModel extends BaseModel {
	private SellCarMessage carMessage;
	private ResponseMessage result;
	private String id;
	
	public AppraisalModel(SellCarMessage carMessage, String id) {
		this.carMessage = carMessage;
		this.id = id;
	}
	
	@Override
	public BaseMessage parsModel(String data) {
		result = getMessage(data);
		return result;
	}

	@Override
	public Object getParam() {
		AjaxParams param = new AjaxParams();
		param.put("mobilecode", carMessage.getUniqueCode());
		// Brand, subbrand, subsubbrand and the province and city ids are turned into strings with
		// String.valueOf; the other fields are put in as their getters return them.
		param.put("brand", String.valueOf(carMessage.getBrand()));
		param.put("subbrand", String.valueOf(carMessage.getSubbrand()));
		param.put("subsubbrand", String.valueOf(carMessage.getSubsubbrand()));
		param.put("allname", carMessage.getCarName());
		param.put("year", carMessage.getYear());
		param.put("month", carMessage.getMonth());
		param.put("kilometre", carMessage.getKilometer());
		param.put("tel", carMessage.getContact_tel());
		param.put("aid", String.valueOf(carMessage.getProvinceId()));
		param.put("cid", String.valueOf(carMessage.getCityId()));
		param.put("details", carMessage.getDetail());
		param.put("id", id);
		return param;
	}

	@Override
	public Object getResult() {
		return result;
	}

	@Override
	public Object getPage() {
		return null;
	}

	/**
	 * A parse exception is printed and null is returned. parsModel then stores that null in
	 * result, so getResult returns null after a failed parse.
	 */
	private ResponseMessage getMessage(String data) {
		ResponseMessage message = null;
		try{
			Gson gson = new Gson();
			message = gson.fromJson(data, ResponseMessage.class);
			result = message;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	@Override
	public void buildPath() {
		// Only the action and the token go in the path; every car detail travels in the params
		// from getParam.
		path += "&a=subass";
		path += "&token=" + token;
	}

}
