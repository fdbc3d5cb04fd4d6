/*
 * Binds a BaseModel and a Handler to a FinalHttp AjaxCallBack, turning onFailure and onSuccess
 * into failure(model, handler) and success(model, handler, t). The Throwable, error number and
 * message from onFailure are not passed on, so callers learn only that the request failed.
 */
package com.obvoza.redusedcar.base;

import android.os.Handler;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * FINALHTTP重写方法
 */
public abstract class MyAjaxCallBack<T> extends AjaxCallBack<T>{
	
	private BaseModel baseModel;
	private Handler handler;
	
	public MyAjaxCallBack(BaseModel baseModel,Handler handler){
		this.baseModel = baseModel;
		this.handler = handler;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		failure(baseModel, handler);
	}
	
	public abstract void failure(BaseModel model, Handler handler);
	
	@Override
	public void onSuccess(T t) {
		success(baseModel, handler, t);
	}
	
	public abstract void success(BaseModel model, Handler handler, T t);
}
