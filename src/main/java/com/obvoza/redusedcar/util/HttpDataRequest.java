/*
 * Hands a BaseModel and a result Handler to a freshly created GET or POST request object. The
 * timer variants first lower the connect timeout to TIMER_TIMEOUT milliseconds. A new object per
 * call keeps per-request state from carrying over to the next request.
 */
package com.obvoza.redusedcar.util;

import android.os.Handler;

import com.obvoza.redusedcar.base.AsynHttpPostRequest;
import com.obvoza.redusedcar.base.AsynHttpRequest;
import com.obvoza.redusedcar.base.BaseModel;

/**
 * 请求入口：每次请求新建一个请求对象（TOKEN重取的状态在对象内）
 */
public class HttpDataRequest {

	/** 启动页等需要尽快结束等待的请求所用的超时 */
	private static final int TIMER_TIMEOUT = 8000;

	public static void request(BaseModel model, Handler handler) {
		new AsynHttpRequest<Object>().setData(model, handler);
	}

	public static void postRequest(BaseModel model, Handler handler) {
		new AsynHttpPostRequest<Object>().setData(model, handler);
	}

	public static void timerRequest(BaseModel model, Handler handler) {
		AsynHttpRequest<Object> request = new AsynHttpRequest<Object>();
		// The timeout is set before setData so that it applies to the request this object sends.
		request.configConnectTimeout(TIMER_TIMEOUT);
		request.setData(model, handler);
	}

	public static void timerPostRequest(BaseModel model, Handler handler) {
		AsynHttpPostRequest<Object> request = new AsynHttpPostRequest<Object>();
		request.configConnectTimeout(TIMER_TIMEOUT);
		request.setData(model, handler);
	}
}
