/*
 * Shared base of the Robolectric tests. Before each test it copies appurl, appid and appkey from
 * the manifest meta-data into FinalContent, puts FinalContent's other statics back to their start
 * values, and starts a backend on appurl's port; after each test it stops that backend. The static
 * helpers act as a user would: clicks, list rows, side-bar letters, and date and list dialogs.
 * They build the next activity from the Intent the last one started and poll the main looper with
 * waitUntil. Helpers that click idle the main looper, so queued work has run before the caller
 * asserts.
 */
package com.obvoza.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.DefaultDataMessage;
import com.obvoza.redusedcar.entity.FilterChooseMessage;
import com.obvoza.redusedcar.entity.SellCarMessage;
import com.obvoza.redusedcar.entity.UserInfo;
import com.obvoza.redusedcar.model.SellcarModel;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.redusedcar.util.HttpDataRequest;
import com.obvoza.redusedcar.util.NSNumberUtil;
import com.obvoza.redusedcar.util.SqlImpl;
import com.obvoza.redusedcar.util.UserdCarApp;
import com.obvoza.usedcar.view.SideBar;
import com.obvoza.www.sellusedcar.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Base of the job tests: a fresh backend stand-in on the manifest's appurl port for each test, and the app's
 * static state as a new start of the process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Null while stopped, so stopServer can be called twice without harm.
	 */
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
		// Statics outlive a test within the same class loader, so each one is set back here before
		// the next test.
		FinalContent.TOKEN = "";
		FinalContent.optionversion = 0;
		FinalContent.optionlistmessage = null;
		FinalContent.isInitParams = false;
		FinalContent.userinfo = null;
		FinalContent.ismemcollect = 0;
		FinalContent.lisCarMessages = null;
		FinalContent.localPicData = null;
		FinalContent.fcm = new FilterChooseMessage();
		// This runs last because restartServer reads its port from USED_CAR_URL, which is set
		// above.
		restartServer();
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
		// Gives up after 20 s with an assertion failure naming what was awaited.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Idling first runs the messages worker threads posted, so the condition sees their
			// effect.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				// Sleeping lets the app's worker threads make progress between polls.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The backend (back) up on the manifest's port. */
	protected void restartServer() throws java.io.IOException {
		server = StandInServer.start(Integer.parseInt(FinalContent.USED_CAR_URL.replaceAll("^.*:(\\d+)/.*$", "$1")));
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** Clicks the view id below root and runs what the click queued on the main looper. */
	public static void click(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return text(root(a), id);
	}

	public static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static void waitToast(String text) {
		waitUntil("toast " + text, () -> text.equals(toast()));
	}

	/** The screen the caller just started, built with the caller's Intent. */
	public static <T extends Activity> T next(Activity caller, Class<T> type) {
		Intent intent = shadowOf(caller).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** How many fragments the manager holds under the tag, e.g. after a re-creation. */
	public static int added(android.support.v4.app.FragmentManager fm, String tag) {
		int n = 0;
		for (Fragment f : fm.getFragments()) {
			// Null entries and detached fragments that getFragments may still list are not
			// counted.
			n += f != null && f.isAdded() && tag.equals(f.getTag()) ? 1 : 0;
		}
		return n;
	}

	/** The fragment a bottom button of the main page shows. */
	public static Fragment tab(FragmentActivity main, int button, String tag) {
		click(root(main), button);
		// Null if the click added no fragment under the tag.
		return main.getSupportFragmentManager().findFragmentByTag(tag);
	}

	public static SqlImpl sql() {
		// A new SqlImpl over the application is made on each call.
		return new SqlImpl((UserdCarApp) RuntimeEnvironment.getApplication());
	}

	/** What LoginActivity leaves after a login. */
	public static void login(String uid, String tel, int isdealer) {
		// Sets the static user directly, without a request to the server.
		FinalContent.userinfo = new UserInfo();
		FinalContent.userinfo.setUid(uid);
		FinalContent.userinfo.setTelnum(tel);
		FinalContent.userinfo.setPassword("123456");
		FinalContent.userinfo.setIsdealer(isdealer);
		FinalContent.userinfo.setIscheck(1);
	}

	/** Sends one request through the app's request layer; the Message its reply brings. */
	public static Message send(BaseModel model, boolean post) {
		List<Message> got = new ArrayList<Message>();
		// The Handler runs on the main looper, which waitUntil idles, so the reply is delivered
		// during the wait.
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// A copy is kept because Android recycles a Message once handleMessage returns.
				got.add(Message.obtain(msg));
			}
		};
		if (post) {
			HttpDataRequest.postRequest(model, h);
		} else {
			HttpDataRequest.request(model, h);
		}
		waitUntil("the reply", () -> !got.isEmpty());
		// Only the first reply is returned; any later ones are ignored.
		return got.get(0);
	}

	/** The logged-in user publishes n cars through the app's request layer: 旧车i, 201i, 3.i万. */
	public static void sellCars(int n) {
		// For i = 2 the car is 旧车2 of year 2012 at price 3.2. Each send waits for its reply, so
		// cars are published in order.
		for (int i = 0; i < n; i++) {
			SellCarMessage car = new SellCarMessage();
			car.setCarName("旧车" + i);
			car.setYear("201" + i);
			car.setMonth("1");
			car.setPrice("3." + i);
			car.setKilometer("20");
			send(new SellcarModel(car), true);
		}
	}

	/** Taps row position of a list, as a user does. */
	public static void clickRow(AdapterView<?> lv, int position) {
		// Idling first lets the list lay out its rows.
		idle();
		// Only laid-out rows are children, so the view is taken at position minus the first
		// visible position; a row that is not laid out passes null.
		lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, lv.getItemIdAtPosition(position));
	}

	/** The texts that the rows of a list show in the TextView textId. */
	public static List<String> texts(ListView lv, int textId) {
		List<String> out = new ArrayList<>();
		// getView with no recycled view makes a fresh row for each item, so rows off the screen
		// are read too.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			out.add(text(lv.getAdapter().getView(i, null, lv), textId));
		}
		return out;
	}

	/** Touches the side bar at a letter. */
	public static void touchLetter(View sidebar, String letter) {
		// Targets the middle of the letter's band: for index i of n letters on height h, y = (i +
		// 0.5)·h/n; for example i=9, n=27, h=540 gives 190. A letter not in the array gives index
		// -1, above the bar.
		float y = (Arrays.asList(SideBar.letters).indexOf(letter) + 0.5f) * sidebar.getHeight() / SideBar.letters.length;
		sidebar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		sidebar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
	}

	/** The list of page i of a car-list fragment's ViewPager; null before it is made. */
	public static ListView page(Fragment cars, int i) {
		// android:switcher: plus the pager id and page index is the tag FragmentPagerAdapter gives
		// its pages, so a page not yet made is not found.
		Fragment f = cars.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.buycar_vPager + ":" + i);
		return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.lv_defult);
	}

	/** The cars a car list shows (none for no list). */
	public static List<DefaultDataMessage> cars(ListView lv) {
		List<DefaultDataMessage> rows = new ArrayList<>();
		// A null list yields an empty result, and items that are not DefaultDataMessage are
		// skipped.
		for (int i = 0; lv != null && i < lv.getAdapter().getCount(); i++) {
			if (lv.getAdapter().getItem(i) instanceof DefaultDataMessage) {
				rows.add((DefaultDataMessage) lv.getAdapter().getItem(i));
			}
		}
		return rows;
	}

	public static List<Integer> ids(ListView lv) {
		List<Integer> ids = new ArrayList<Integer>();
		for (DefaultDataMessage car : cars(lv)) {
			ids.add(car.getId());
		}
		return ids;
	}

	/** Sets a date in the DatePickerDialog that the view id opens. */
	public static void pickDate(View root, int id, int year, int month) {
		click(root, id);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 3 becomes 2; the day is always 1.
		d.updateDate(year, month - 1, 1);
		d.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Opens the list dialog of the view id and picks item which. */
	public static void pickItem(View root, int id, int which) {
		click(root, id);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		idle();
	}

	/** The number that the dial Intent the activity started calls. */
	public static String dialed(Activity a) {
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The number comes back as the Intent's data string, tel: prefix included.
		return dial.getDataString();
	}

	public static int background(View v) {
		// The resource id the background drawable was loaded from, via its Robolectric shadow.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}
}
