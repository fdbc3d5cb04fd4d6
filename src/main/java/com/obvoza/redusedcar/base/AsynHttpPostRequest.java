/*
 * Sends a BaseModel's request as a POST through FinalHttp and reports to a Handler. A failure
 * sends what 0 with an error text; a delivered success sends what 1 with the model. Every reply is
 * first parsed by its own model. If the parsed istoken is "0", the model is parked in tempmodel
 * and an IndexPicModel request fetches a new token; when that reply arrives, the parked model is
 * sent again. tempmodel and isGetToken are instance fields, shared by every request sent through
 * the same object.
 */
package com.obvoza.redusedcar.base;

import android.os.Handler;
import android.os.Message;

import com.obvoza.redusedcar.model.IndexPicModel;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class AsynHttpPostRequest<T> {
	
	private FinalHttp finalHttp;
	private BaseModel tempmodel;//建一个备份，存储原来的请求
	private static int ERROR_CODE = 0;
	private boolean isGetToken;
	
	public AsynHttpPostRequest(){
		finalHttp = new FinalHttp();
		// Thirty-second default; configConnectTimeout can replace it.
		finalHttp.configTimeout(30000);
		
	}
	public void setData(BaseModel model,Handler handler){
		execute(model, handler);
	}
	public void configConnectTimeout(int connectTimeout){
		finalHttp.configTimeout(connectTimeout);
	} 
	private void execute(final BaseModel model,final Handler handler) {
		// getParam must return AjaxParams for this cast to succeed.
		finalHttp.post(model.getPath(), (AjaxParams) model.getParam(), new MyAjaxCallBack<T>(model,handler) {
			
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
		handler.sendMessage(Message.obtain(handler, ERROR_CODE,"无网络连接"));
	}
	
	public void doOnSuccess(BaseModel model,Handler handler,T t){
		BaseMessage bmsg = model.parsModel(t.toString());
		// This test comes before the expiry test, so the token reply is consumed here and never
		// reaches the handler. tempmodel is cleared before the resend, so the resent request's
		// reply falls through to the normal branches.
		if(model instanceof IndexPicModel && tempmodel!=null){//说明此时接受的是新的TOKEN，重发原来的请求
			System.out.println("获取新的TOKEN标识成功："+model.getPath());
			BaseModel originalModel = tempmodel;
			tempmodel = null;
			execute(originalModel, handler);
			System.out.println("新的请求:"+originalModel.getPath());
		}else if(!isGetToken&&bmsg!=null&&bmsg.getIstoken()!=null&&bmsg.getIstoken().equals("0")){//说明token过期
			// The flag stays true until a reply reaches the else branch. Trace: the first reply
			// has "0" and triggers a refresh; the token reply triggers the resend; a resent reply
			// with "0" is then delivered with what 1 and the flag is reset.
			this.isGetToken = true;//只尝试一次获取TOKEN的请求
			IndexPicModel ipmodel = new IndexPicModel();
			tempmodel = model;
			execute(ipmodel, handler);
			System.out.println("TOKEN失效，尝试获取新的TOKEN："+ipmodel.getPath()+"isGetToken = " + isGetToken);
		}else{
			this.isGetToken = false;
			handler.sendMessage(Message.obtain(handler, 1, model));
		}
		
	}
	
}
