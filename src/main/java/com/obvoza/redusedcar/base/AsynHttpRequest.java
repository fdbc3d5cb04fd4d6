/*
 * Issues a BaseModel's path as a GET through FinalHttp and posts the outcome to a Handler: what 0
 * with the model on failure, what 1 with the model after parsing. Token expiry is handled as in
 * AsynHttpPostRequest. A reply with istoken "0" parks the model in tempmodel and sends an
 * IndexPicModel for a new token. The token reply resends the parked model through setData.
 * isGetToken allows one refresh until a reply is delivered normally.
 */
package com.obvoza.redusedcar.base;

import android.os.Handler;
import android.os.Message;

import com.obvoza.redusedcar.model.IndexPicModel;

import net.tsz.afinal.FinalHttp;

/**
 * 此类为GET请求使用
 */
public class AsynHttpRequest<T> {
	
	private BaseModel tempmodel;
	private FinalHttp finalHttp;
	private static int ERROR_CODE = 0;
	private boolean isGetToken ;
	
	
	public AsynHttpRequest(){
		finalHttp = new FinalHttp();
		// Twenty-second default, replaceable through configConnectTimeout.
		finalHttp.configTimeout(20000);

	}
	public void configConnectTimeout(int connectTimeout){
		finalHttp.configTimeout(connectTimeout);
	} 

	public void setData(BaseModel model,Handler handler){

		execute(model, handler);
	}

	private void execute(final BaseModel model,final Handler handler) {
		finalHttp.get(model.getPath(), new MyAjaxCallBack<T>(model,handler) {
			
			@Override
			public void failure(BaseModel model, Handler handler) {
				doOnFailure(model, handler);
			}
			
			@Override
			public void success(BaseModel model, Handler handler, T t) {
				doOnSuccess(model, handler, t);
			}
		});
	}
	
	public void doOnFailure(BaseModel model,Handler handler){
		// The failure message carries the model, which fits the BaseModel cast in
		// BaseShowCarList.handleCallBack.
		handler.sendMessage(Message.obtain(handler, ERROR_CODE,model));
	}
	
	
	public void doOnSuccess(BaseModel model,Handler handler,T t){
		// parsModel runs before any branch, so a model delivered with what 1 has already parsed
		// the response body.
		BaseMessage bmsg = model.parsModel(t.toString());
		if(model instanceof IndexPicModel && tempmodel!=null){
			BaseModel originalModel = tempmodel;
			tempmodel = null;
			setData(originalModel, handler);
		}else if(!isGetToken&&bmsg!=null&&bmsg.getIstoken()!=null&&bmsg.getIstoken().equals("0")){//说明token过期
			this.isGetToken = true;
			IndexPicModel ipmodel = new IndexPicModel();
			tempmodel = model;
			setData(ipmodel, handler);
		}else{
			this.isGetToken = false;
			handler.sendMessage(Message.obtain(handler, 1, model));
		}

	}


}
