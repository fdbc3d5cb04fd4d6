/*
 * Builds a paged, sorted and filtered car search request from a FilterChooseMessage and parses the
 * JSON reply into an SMessage. The constructor fixes the page, the sort order and the filters.
 * buildPath turns them into query parameters, and parsModel stores the parsed reply that getResult
 * and getPage read.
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

/**
 * 展示车辆列表模块
 * @ClassName: DefaultShowCarListModel 
 * @Description: 展示车辆列表模块
 */
public class DefaultShowCarListModel extends BaseModel{

	private SMessage sMessage;
	//页数
	private int intPage = 1;
	//排序方式
	private int orderby;
	//车源筛选
	private int sameBrand;
	private String samePrice;
	private String keyWordBrand;
	
	private FilterChooseMessage filterChooseMessage;
	public DefaultShowCarListModel(int intPage,FilterChooseMessage filterChooseMessage,int orderby)
	{
		this.intPage = intPage;
		this.orderby = orderby;
		// A null filter is replaced by a fresh FilterChooseMessage so buildPath can call its
		// getters without null checks.
		this.filterChooseMessage = filterChooseMessage == null ? new FilterChooseMessage() :  filterChooseMessage;
	}

	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public BaseMessage parsModel(String data) {
		this.sMessage = getMessage(data);
		return sMessage;
	}
	
	private SMessage getMessage(String data)
	{
		SMessage result;
		try {
			Type resultType = new TypeToken<SMessage>(){}.getType();
			Gson gson = new Gson();
			result = gson.fromJson(data, resultType);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	@Override
	public Object getResult() {
		
		// Null until a reply has parsed, and also when the parsed reply has no list.
		return null == sMessage || null == sMessage.getList() ? null : sMessage.getList();
	}

	@Override
	public Object getPage() {
		return sMessage != null ? sMessage.getPage() : null;
	}

	@Override
	public void buildPath() {
		this.path += "&a=search&s=" + this.orderby + "&page=" + this.intPage;
		this.path += "&ischeck=" + filterChooseMessage.getCartype();
		
		// The three same-* values are copied from the filter each time the path is built, so they
		// match the filter at that moment.
		samePrice  = filterChooseMessage.getSamePrice();
		sameBrand  = filterChooseMessage.getSameBrand();
		keyWordBrand = filterChooseMessage.getKeyWordBrand();
		// Keywords are sent only when non-empty, and they are URL-encoded, so "a b" becomes "a+b".
		if(null != keyWordBrand && !keyWordBrand.equals(""))
		{
			this.path += "&keywords=" + URLEncoder.encode(keyWordBrand);
		}
		if(null != samePrice && !samePrice.equals(""))
		{
			this.path += "&sameprice=" + samePrice;
		}
		// The samebrand parameter is left out when sameBrand is 0.
		if(0 != sameBrand)
		{
			this.path += "&samebrand=" + sameBrand;
		}
		// The remaining filter fields are appended unconditionally, whatever their values.
		this.path += "&brand=" + filterChooseMessage.getBrand();
		this.path += "&subbrand=" + filterChooseMessage.getSubbrand();
		this.path += "&price=" + filterChooseMessage.getPrice();
		this.path += "&age=" + filterChooseMessage.getYears();
		this.path += "&kilometre=" + filterChooseMessage.getKilometre();
		this.path += "&transmission=" + filterChooseMessage.getTransmission();
		this.path += "&gas=" + filterChooseMessage.getGas();
		this.path += "&color=" + filterChooseMessage.getColor();
		this.path += "&source=" + filterChooseMessage.getSource();
		this.path += "&class=" + filterChooseMessage.getClasss();
		this.path += "&aid=" + filterChooseMessage.getAid();
		this.path += "&cid=" + filterChooseMessage.getCid();
		this.path += "&picture=" + filterChooseMessage.getImvi();
		this.path += "&country=" + filterChooseMessage.getCountryType();
		
		// Search type 1 adds the logged-in user's uid, so FinalContent.userinfo must be set in
		// that case.
		if(filterChooseMessage.getSearchtype() == 1)
		{
			this.path += "&uid=" + FinalContent.userinfo.getUid();
		}
		this.path += "&token=" + this.token;
	}

}
