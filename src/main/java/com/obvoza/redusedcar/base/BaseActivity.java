/*
 * Base class for plain activities. onCreate registers each instance with the UserdCarApp
 * application object, and onDestroy unregisters it. Messages sent to the shared handler are passed
 * to the subclass's handleCallBack. The app field stays null until super.onCreate has run.
 */
package com.obvoza.redusedcar.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obvoza.redusedcar.util.UserdCarApp;

public abstract class BaseActivity extends Activity {

	protected UserdCarApp app;

	protected Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			handleCallBack(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (UserdCarApp) getApplication();
		app.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(this);
	}

	public abstract void handleCallBack(Message msg);
}
