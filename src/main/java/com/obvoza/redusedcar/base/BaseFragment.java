/*
 * Base for fragments that receive network results. The Handler is bound to the Looper of the
 * thread that creates the fragment and passes every Message to handleCallBack.
 */
package com.obvoza.redusedcar.base;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.obvoza.usedcar.view.XListView;

public abstract class BaseFragment extends Fragment implements XListView.IXListViewListener{
	
	protected Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			handleCallBack(msg);
		};
	};
	public abstract void handleCallBack(Message msg);
}
