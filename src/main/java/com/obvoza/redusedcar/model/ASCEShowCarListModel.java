/*
 * Builds the request for a paged car-source search with sort value s=2 and turns the JSON reply
 * into an SMessage. The constructor stores the page number and the filter, and puts in a default
 * FilterChooseMessage when none is passed, so buildPath can read the filter without a null check.
 * buildPath appends to the inherited path, in this order: the search action, the optional keyword,
 * same-price and same-brand terms, the fixed filter fields and the token. getResult and getPage
 * read the list and page from the parsed reply, so both return null until parsModel has succeeded.
 */
package com.obvoza.redusedcar.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvoza.redusedcar.base.BaseMessage;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.FilterChooseMessage;
import com.obvoza.redusedcar.entity.SMessage;
import com.obvoza.redusedcar.util.FinalContent;

import java.lang.reflect.Type;
import java.net.URLEncoder;

import net.tsz.afinal.http.AjaxParams;

/**
 * 
 * 说明::车源列表搜索 (s=2)
 */
public class ASCEShowCarListModel extends BaseModel {
	private SMessage sMessage;
	/**
	 * The default of 1 is always replaced by the constructor's argument.
	 */
	private int intPage = 1;
	private FilterChooseMessage filterChooseMessage;
	private String samePrice;
	private int sameBrand;
	private String keyWordBrand;

	/**
	 * 
	 * @param intPage
	 *            页码
	 * @param filterChooseMessage
	 *            筛选条件，为空时使用默认条件
	 */
	public ASCEShowCarListModel(int intPage,
			FilterChooseMessage filterChooseMessage) {
		super();
		this.intPage = intPage;
		if (filterChooseMessage == null) {
			filterChooseMessage = new FilterChooseMessage();
		}
		this.filterChooseMessage = filterChooseMessage;
	}

	@Override
	public Object getParam() {
		AjaxParams param = new AjaxParams();
		param.put("code", FinalContent.UNIQUE_MOBILECODE);
		return param;
	}

	@Override
	public BaseMessage parsModel(String data) {
		sMessage = getMessage(data);
		return sMessage;
	}

	private SMessage getMessage(String data) {
		SMessage sMessage = null;
		try {
			Type type = new TypeToken<SMessage>() {
			}.getType();
			Gson gson = new Gson();
			sMessage = gson.fromJson(data, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sMessage;
	}

	@Override
	public Object getResult() {
		return sMessage != null ? sMessage.getList() : null;
	}

	@Override
	public Object getPage() {
		return sMessage != null ? sMessage.getPage() : null;
	}

	@Override
	public void buildPath() {
		// The page number goes in as given, so intPage 3 adds &a=search&s=2&page=3.
		path += "&a=search&s=2&page=" + intPage;
		samePrice = filterChooseMessage.getSamePrice();
		sameBrand = filterChooseMessage.getSameBrand();
		keyWordBrand = filterChooseMessage.getKeyWordBrand();
		// The keyword is URL-encoded so that characters such as spaces or & cannot break the query
		// string; a null or empty keyword adds nothing.
		if (keyWordBrand != null && !keyWordBrand.equals("")) {
			path += "&keywords=" + URLEncoder.encode(keyWordBrand);
		}
		if (samePrice != null && !samePrice.equals("")) {
			path += "&sameprice=" + samePrice;
		}
		if (sameBrand != 0) {
			path += "&samebrand=" + sameBrand;
		}
		// Unlike the optional terms above, these fields are appended every time, whatever their
		// values.
		path += "&brand=" + filterChooseMessage.getBrand() + "&subbrand="
				+ filterChooseMessage.getSubbrand() + "&price="
				+ filterChooseMessage.getPrice() + "&age="
				+ filterChooseMessage.getYears() + "&kilometre="
				+ filterChooseMessage.getKilometre() + "&transmission="
				+ filterChooseMessage.getTransmission() + "&gas="
				+ filterChooseMessage.getGas() + "&color="
				+ filterChooseMessage.getColor() + "&source="
				+ filterChooseMessage.getSource() + "&class="
				+ filterChooseMessage.getClasss() + "&aid="
				+ filterChooseMessage.getAid() + "&cid="
				+ filterChooseMessage.getCid() + "&picture="
				+ filterChooseMessage.getImvi() + "&country="
				+ filterChooseMessage.getCountryType();
		// Search type 1 also adds the logged-in user's id, read from the global user info.
		if(filterChooseMessage.getSearchtype()==1){
			path += "&uid="+FinalContent.userinfo.getUid();
		}
		path += "&token="+token;
	}

}
