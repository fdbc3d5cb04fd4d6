package com.obvoza.test;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.obvoza.redusedcar.entity.FilterChooseMessage;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.redusedcar.util.NSNumberUtil;
import com.obvoza.www.sellusedcar.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Base of the job tests: a fresh backend stand-in on the manifest's appurl port for each test, and the app's
 * static state as a new start of the process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected StandInServer server;

	@Before
	public void startStandIn() throws Exception {
		android.content.Context ctx = RuntimeEnvironment.getApplication();
		android.os.Bundle meta = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
		FinalContent.USED_CAR_URL = meta.getString("appurl");
		FinalContent.APPID = meta.getString("appid");
		FinalContent.APPKEY = meta.getString("appkey");
		FinalContent.UNIQUE_MOBILECODE = NSNumberUtil.getUniqueCode(ctx);
		FilterChooseMessage.filtersArray = ctx.getResources().getStringArray(R.array.filter_name);
		FinalContent.TOKEN = "";
		FinalContent.optionversion = 0;
		FinalContent.optionlistmessage = null;
		FinalContent.isInitParams = false;
		FinalContent.userinfo = null;
		FinalContent.ismemcollect = 0;
		FinalContent.lisCarMessages = null;
		FinalContent.localPicData = null;
		FinalContent.fcm = new FilterChooseMessage();
		server = StandInServer.start(Integer.parseInt(FinalContent.USED_CAR_URL.replaceAll("^.*:(\\d+)/.*$", "$1")));
	}

	@After
	public void stopStandIn() {
		stopServer();
	}

	/** The backend goes down (a test of the failure paths). */
	protected void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Runs the main looper until the condition holds (the app's HTTP runs on real threads). */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
