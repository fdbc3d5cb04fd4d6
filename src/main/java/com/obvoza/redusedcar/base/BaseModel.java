/*
 * Base for request models. Subclasses build the request path, parse the response body, and expose
 * the parsed list, the page info and the request parameters.
 */
package com.obvoza.redusedcar.base;

import com.obvoza.redusedcar.util.DesUtil;
import com.obvoza.redusedcar.util.FinalContent;

import java.net.URLEncoder;

public abstract class BaseModel {
	
	protected String path = FinalContent.USED_CAR_URL;
	/**
	 * Computed from FinalContent.TOKEN when the model is constructed; getPath recomputes it on
	 * every call.
	 */
	protected String token = URLEncoder.encode(DesUtil.encryptDES(FinalContent.TOKEN,FinalContent.TOKEN_KEY));
	
	/**
	 * 返回path
	 */
	public String getPath(){
		// The path is reset to the base URL and the token re-encrypted on each call. A token
		// updated by a refresh is therefore used when a parked model is resent, and buildPath
		// never appends to an earlier path.
		path = FinalContent.USED_CAR_URL;
		setToken(FinalContent.TOKEN);
		buildPath();//二级结构适配PATH
		return path;
	}
	public void setToken(String token){
		this.token = URLEncoder.encode(DesUtil.encryptDES(token, FinalContent.TOKEN_KEY));
	}
	/**所有子类都要重写，此方法是为了保证所有子类必须用非直属类的父类方法执行逻辑结构获取path,其中可进行子类类的一级查找 */	
	public abstract void buildPath();
	/**
	 * 返回解析后的参数结果，各自的.getResult方法要能明白获取，所以要用对应的父类接收
	 * @param httpResult
	 */
	public abstract BaseMessage parsModel(String httpResult);
	
	/**
	 * 返回解析后的整张列表
	 */
	public abstract Object getResult();
	
	/**
	 * 返回解析后的翻页页面信息
	 */
	public abstract Object getPage();//记得值清空

	/**
	 * 返回请求数据参数
	 */
	public abstract Object getParam();//记得值清空
	
	
}
