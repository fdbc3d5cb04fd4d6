/*
 * Robolectric tests for the buy-car lists in UsedCarFragment, run against the AppTest server. They
 * cover paging by load-more, pull-to-refresh, price and age sorting, opening car detail, disk
 * caching of the first page, the no-data view after a server failure or an empty filter, and
 * checkbox state on recycled rows. The helpers drive the real XListView: row forces a layout so
 * the wanted position has a child view, footer scrolls to the last data row and returns the footer
 * content, and pageToEnd taps load-more twice to go from 10 to 22 cars.
 */
package com.obvoza.redusedcar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.CheckBox;
import android.widget.ListView;

import com.obvoza.redusedcar.adapter.DefaultAdapter;
import com.obvoza.redusedcar.base.BaseShowCarList;
import com.obvoza.redusedcar.entity.DefaultDataMessage;
import com.obvoza.redusedcar.entity.FilterChooseMessage;
import com.obvoza.redusedcar.util.FileUtils;
import com.obvoza.sellusedcar.activity.CarDetailActivity;
import com.obvoza.sellusedcar.activity.MainPageActivity;
import com.obvoza.test.AppTest;
import com.obvoza.usedcar.view.XListView;
import com.obvoza.www.sellusedcar.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class BuyListTest extends AppTest {

	private MainPageActivity main;
	private UsedCarFragment used;

	/** MainPageActivity as the app starts it; the buy tab is shown first. */
	private ActivityController<MainPageActivity> start() {
		ActivityController<MainPageActivity> c = Robolectric.buildActivity(MainPageActivity.class).setup();
		main = c.get();
		idle();
		// Looked up by tag only after the looper is idle, so the fragment transaction has already
		// run.
		used = (UsedCarFragment) main.getSupportFragmentManager().findFragmentByTag("usedCarFm");
		return c;
	}

	private static XListView list(BaseShowCarList page) {
		return page.getView().findViewById(R.id.lv_defult);
	}

	private static List<DefaultDataMessage> cars(BaseShowCarList page) {
		return cars(list(page));
	}

	private static List<Integer> ids(BaseShowCarList page) {
		return ids(cars(page));
	}

	private static List<Integer> ids(List<DefaultDataMessage> cars) {
		List<Integer> ids = new ArrayList<Integer>();
		for (DefaultDataMessage car : cars) {
			ids.add(car.getId());
		}
		return ids;
	}

	private static void awaitCount(BaseShowCarList page, int n) {
		waitUntil(n + " cars", () -> cars(page).size() == n);
	}

	/** The row view of list position pos (header = 0), scrolled into view. */
	private static View row(XListView lv, int pos) {
		lv.setSelection(pos);
		idle();
		// a layout pass now, so that the rows that setSelection asks for are the children
		lv.measure(MeasureSpec.makeMeasureSpec(lv.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(lv.getHeight(), MeasureSpec.EXACTLY));
		lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
		// Child indexes count from the first visible position, so list position pos is child pos
		// minus the first visible position.
		return lv.getChildAt(pos - lv.getFirstVisiblePosition());
	}

	/** Taps the footer ("查看更多") at the end of the list. */
	private static void loadMore(BaseShowCarList page) {
		footer(list(page)).performClick();
	}

	private static View footer(XListView lv) {
		// getCount() - 2 is the last data row. Scrolling there also lays out the footer row at
		// getCount() - 1.
		row(lv, lv.getCount() - 2);
		return lv.getChildAt(lv.getCount() - 1 - lv.getFirstVisiblePosition()).findViewById(R.id.xlistview_footer_content);
	}

	/** Pages to the end and returns every car shown; load-more is off at the end. */
	private static List<DefaultDataMessage> pageToEnd(BaseShowCarList page) {
		loadMore(page);
		// The pages grow from 10 to 20 and then to 22, a short last page.
		awaitCount(page, 20);
		loadMore(page);
		awaitCount(page, 22);
		XListView lv = list(page);
		// A short last page turns load-more off, which hides the footer content.
		assertEquals(View.GONE, footer(lv).getVisibility());
		return cars(page);
	}

	private File cacheFile() {
		// The cache file that holds the default list's first page.
		return new File(FileUtils.getDiskCacheDir(main, "object"), "defaultlistmessage.0");
	}

	private static int noData(BaseShowCarList page) {
		return page.getView().findViewById(R.id.child_framelayout).getVisibility();
	}

	@Test
	public void defaultListPagesAndReloads() {
		start();
		awaitCount(used.dsc, 10);
		assertEquals(Arrays.asList(23, 20, 22, 5, 25, 2, 10, 1, 3, 13), ids(used.dsc));
		View first = row(list(used.dsc), 1);
		assertEquals("比亚迪 秦 2021款 EV 尊贵型", text(first, R.id.default_car_name));
		assertEquals("12.6万", text(first, R.id.default_carprice));
		assertEquals("0.6万公里", text(first, R.id.default_carless));
		assertEquals("2026年3月上牌", text(first, R.id.default_vehicle));
		assertEquals("北京", text(first, R.id.default_address));

		// All 22 ids are distinct, so paging never shows the same car twice.
		assertEquals(22, new HashSet<Integer>(ids(pageToEnd(used.dsc))).size());
		assertEquals(Arrays.asList(21, 24), ids(used.dsc).subList(20, 22));

		XListView lv = list(used.dsc);
		row(lv, 0);
		long t = SystemClock.uptimeMillis();
		// The drag moves from y 20 to y 400, which is 380px, or about 211px of header after the
		// 1.8 scaling. This must exceed the header's refresh height; on release the list reloads
		// its first 10 cars.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
		awaitCount(used.dsc, 10);
		assertEquals(23, (int) ids(used.dsc).get(0));
	}

	@Test
	public void reCreatedMainPageKeepsOneBuyList() {
		ActivityController<MainPageActivity> c = start();
		// Recreation must not add a second buy-car or list fragment on top of the restored ones.
		c.recreate();
		assertEquals(1, added(c.get().getSupportFragmentManager(), "buyCar"));
		assertEquals(1, added(c.get().getSupportFragmentManager(), "usedCarFm"));
		used = (UsedCarFragment) c.get().getSupportFragmentManager().findFragmentByTag("usedCarFm");
		awaitCount(used.dsc, 10);
	}

	@Test
	public void pullingPastAnExactLastPageKeepsTheRows() {
		// With 8 more cars the list holds exactly 30, so page 3 is full and only an empty page 4
		// reveals the end.
		login("2", "13900000002", 2);
		sellCars(8);
		start();
		awaitCount(used.dsc, 10);
		loadMore(used.dsc);
		awaitCount(used.dsc, 20);
		loadMore(used.dsc);
		awaitCount(used.dsc, 30);
		XListView lv = list(used.dsc);
		loadMore(used.dsc);
		// The footer spinner hiding again shows that page 4 has come back.
		waitUntil("the empty page 4", () -> lv.findViewById(R.id.xlistview_footer_progressbar).getVisibility() == View.GONE);
		assertEquals(30, cars(used.dsc).size());
		// An empty extra page must neither clear the existing rows nor show the no-data view.
		assertEquals(View.GONE, noData(used.dsc));
		assertEquals(View.GONE, footer(lv).getVisibility());
	}

	@Test
	public void topicRowOpensCarDetail() {
		start();
		used.getView().findViewById(R.id.buycar_top_topic).performClick();
		awaitCount(used.tsc, 10);
		assertEquals(5, (int) ids(used.tsc).get(3));
		XListView lv = list(used.tsc);
		// Position 4 is the fourth car because position 0 is the header, and ids(...).get(3) is
		// that same car with id 5.
		lv.performItemClick(row(lv, 4), 4, 4);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(5, detail.getIntExtra("ids", -1));
		assertEquals(2, detail.getIntExtra("dealerid", -1));
		assertEquals(0, detail.getIntExtra("isfromwhere", -1));
		assertEquals(1, detail.getIntExtra("isshow", -1));
	}

	private int arrow() {
		return background(used.getView().findViewById(R.id.buycar_img_price));
	}

	private static void assertPriceOrder(List<DefaultDataMessage> cars, int sign) {
		assertEquals(22, new HashSet<Integer>(ids(cars)).size());
		for (int i = 1; i < cars.size(); i++) {
			// With sign 1 each price must be no lower than the previous one, and with -1 no
			// higher. Equal prices pass either way.
			double step = Double.parseDouble(cars.get(i).getPrice()) - Double.parseDouble(cars.get(i - 1).getPrice());
			assertTrue("price order at " + i, step * sign >= 0);
		}
	}

	private static String firstPrice(BaseShowCarList page) {
		List<DefaultDataMessage> cars = cars(page);
		return cars.isEmpty() ? "" : cars.get(0).getPrice();
	}

	@Test
	public void priceTapFlipsTheOrder() {
		start();
		((android.support.v4.view.ViewPager) used.getView().findViewById(R.id.buycar_vPager)).setCurrentItem(2);
		waitUntil("ascending", () -> firstPrice(used.psc).equals("2.6") && cars(used.psc).size() == 10);
		View price = used.getView().findViewById(R.id.lin_price);

		price.performClick();
		// The first tap switches to descending and shows the low-price arrow.
		assertEquals(R.drawable.buy_car_resource_price_low, arrow());
		waitUntil("descending", () -> firstPrice(used.psc).equals("27.8"));
		assertPriceOrder(pageToEnd(used.psc), -1);

		price.performClick();
		assertEquals(R.drawable.buy_car_resource_price_high, arrow());
		waitUntil("ascending again", () -> firstPrice(used.psc).equals("2.6") && cars(used.psc).size() == 10);
		assertPriceOrder(pageToEnd(used.psc), 1);
	}

	private static int age(DefaultDataMessage car) {
		String[] ym = car.getRegdate().split("[年月]");
		// Converts the registration text to year*12+month, so a later registration gives a larger
		// number.
		return Integer.parseInt(ym[0]) * 12 + Integer.parseInt(ym[1]);
	}

	@Test
	public void carAgeOrders() {
		start();
		used.getView().findViewById(R.id.buycar_top_less).performClick();
		awaitCount(used.lsc, 10);
		used.getView().findViewById(R.id.buycar_top_carage).performClick();
		awaitCount(used.asc, 10);
		assertEquals(23, (int) ids(used.lsc).get(0));
		assertEquals(24, (int) ids(used.asc).get(0));
		for (int i = 1; i < 10; i++) {
			// lsc must run from newest to oldest registration, and asc from oldest to newest.
			assertTrue(age(cars(used.lsc).get(i)) <= age(cars(used.lsc).get(i - 1)));
			assertTrue(age(cars(used.asc).get(i)) >= age(cars(used.asc).get(i - 1)));
		}
	}

	@Test
	public void nextStartShowsTheCachedPage() {
		ActivityController<MainPageActivity> first = start();
		awaitCount(used.dsc, 10);
		List<Integer> shown = ids(used.dsc);
		waitUntil("the page in the disk cache", () -> cacheFile().exists());
		// The first activity is torn down before the server stops, so the second start has only
		// the disk cache to show.
		first.pause().stop().destroy();

		stopServer();
		start();
		waitUntil("the cached page", () -> ids(used.dsc).equals(shown));
		// The cached rows appear, and the failed refresh shows the network toast while those rows
		// stay on screen.
		waitToast("您当前的网络不稳定，请重试");
		assertEquals(shown, ids(used.dsc));
		assertEquals(View.GONE, noData(used.dsc));
	}

	@Test
	public void serverDownShowsNoDataThenLoadMoreRetries() throws Exception {
		stopServer();
		start();
		waitToast("您当前的网络不稳定，请重试");
		assertEquals(View.VISIBLE, noData(used.dsc));
		assertEquals(0, cars(used.dsc).size());
		restartServer();
		// A footer tap after the server restarts fetches the first 10 cars.
		loadMore(used.dsc);
		awaitCount(used.dsc, 10);
	}

	@Test
	public void basePriceShowsOnlyForItsCar() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		DefaultDataMessage priced = new DefaultDataMessage();
		priced.setBaseprice("15.80");
		DefaultDataMessage unpriced = new DefaultDataMessage();
		// A base price of "0.00" leaves the label blank. The second getView reuses the first row's
		// view to check that the old text is cleared.
		unpriced.setBaseprice("0.00");
		DefaultAdapter adapter = new DefaultAdapter(host, Arrays.asList(priced, unpriced));
		View row = adapter.getView(0, null, new ListView(host));
		assertEquals("15.80 万", text(row, R.id.base_carprice));
		assertEquals("", text(adapter.getView(1, row, null), R.id.base_carprice));
	}

	@Test
	public void filterWithNoCarsEmptiesTheList() throws InterruptedException {
		start();
		awaitCount(used.dsc, 10);
		waitUntil("the page in the disk cache", () -> cacheFile().exists());
		main.findViewById(R.id.buycar_filter).performClick();
		ShadowActivity.IntentForResult filter = shadowOf(main).getNextStartedActivityForResult();
		FilterChooseMessage choice = new FilterChooseMessage();
		choice.setPrice(2);
		Intent data = new Intent();
		data.putExtra("filterChooseMessage", choice);
		shadowOf(main).receiveResult(filter.intent, 1000, data);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 20000;
		// Runs main-looper tasks one at a time, for up to 20 seconds, until the list holds 12
		// entries: 10 cars plus the header and footer. This way the layout check below happens
		// before the filtered response arrives.
		while (list(used.dsc).getCount() != 12 && System.currentTimeMillis() < end) {
			if (looper.isIdle()) {
				Thread.sleep(5);
			} else {
				looper.runOneTask();
			}
		}
		// the cached page is drawn while the filtered request is on its way
		View root = root(main);
		root.measure(MeasureSpec.makeMeasureSpec(root.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(root.getHeight(), MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		XListView lv = list(used.dsc);
		// More children than the header and footer means car rows are on screen before the empty
		// result lands.
		assertTrue(lv.getChildCount() > 2);

		waitUntil("the no-data view", () -> noData(used.dsc) == View.VISIBLE);
		assertEquals(0, cars(used.dsc).size());
		for (int i = 0; i < lv.getChildCount(); i++) {
			// After the empty result, no child still shows a car name.
			assertEquals("no car row left", null, lv.getChildAt(i).findViewById(R.id.default_car_name));
		}
	}

	@Test
	public void recycledRowsKeepTheirTicks() {
		start();
		awaitCount(used.dsc, 10);
		used.setCheckBoxVisible(true);
		XListView lv = list(used.dsc);
		// Position 10 is off screen, so ticking it and then position 1 forces row views to be
		// recycled between the two taps.
		assertTrue("more rows than fit", lv.getLastVisiblePosition() < 10);
		tick(lv, 10);
		tick(lv, 1);
		// getCheckedState is indexed by car from 0, so rows 1 and 10 appear at indexes 0 and 9.
		assertEquals(Arrays.asList(true, false, false, false, false, false, false, false, false, true),
				used.getCheckedState());
		for (int pos = 1; pos <= 10; pos++) {
			// Each row is scrolled back into view, and a recycled view must show the tick of its
			// own car.
			assertEquals("row " + pos, pos == 1 || pos == 10, box(row(lv, pos)).isChecked());
		}
	}

	private static CheckBox box(View row) {
		return row.findViewById(R.id.cb_checkBox_one);
	}

	private static void tick(XListView lv, int pos) {
		CheckBox cb = box(row(lv, pos));
		assertEquals(View.VISIBLE, cb.getVisibility());
		cb.performClick();
	}
}
