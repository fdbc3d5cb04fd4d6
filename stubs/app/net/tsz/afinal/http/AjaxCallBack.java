// Stand-in for afinal's net.tsz.afinal.http.AjaxCallBack (library not served): the result callbacks of FinalHttp.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
