/*
 * Loads the region list from the city action and rebuilds it into CityMessage objects, each with a
 * name, an id and a list of CitySubMessage entries. parsModel tries this structured parse first.
 * On success it returns an empty BaseMessage and the list is read through getResult; on failure it
 * parses the reply again as a plain BaseMessage.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.CityMessage;
import com.obvoza.redusedcar.entity.CitySubMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityModel extends BaseModel {
	private List<CityMessage> mess;

	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		mess = getMessage(data);
		BaseMessage baseMessage = new BaseMessage();
		if (mess == null) {
			Gson gson = new Gson();
			baseMessage = gson.fromJson(data, BaseMessage.class);
		}
		return baseMessage;
	}

	private List<CityMessage> getMessage(String data) {
		List<CityMessage> list = null;
		try {
			JSONObject jo = new JSONObject(data);
			JSONArray ja = jo.getJSONArray("list");
			list = new ArrayList<CityMessage>();
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jos = ja.getJSONObject(i);
				// The nested city field is read as a JSON string and handed to Gson with a
				// List<CitySubMessage> type token.
				String csmstr = jos.getString("city");
				Type type = new TypeToken<List<CitySubMessage>>() {
				}.getType();
				Gson gson = new Gson();
				List<CitySubMessage> listcsm = gson.fromJson(csmstr, type);
				CityMessage cm = new CityMessage();
				cm.setName(jos.getString("name"));
				cm.setId(jos.getInt("id"));
				cm.setCity(listcsm);
				list.add(cm);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, even one partway through the loop, throws away the partly built list.
			list = null;
		}
		return list;
	}

	@Override
	public Object getResult() {
		return mess;
	}

	@Override
	public Object getPage() {
		return null;
	}

	@Override
	public void buildPath() {
		path += "&a=city";
		path += "&token=" + token;
	}

}
