/*
 * Drives CarDetailActivity the way a user reaches it, from list rows and hand-built Intents,
 * against the test server's cars. open and show build the screen and return only after its car has
 * loaded. clickCar turns a car id into a click on the matching list row and hands back the Intent
 * that click started, which tests then pass to show. Login, the "userdcar" preferences and the
 * SqlImpl compare table carry state between screens within a test. That shared state is why
 * reopening a car shows what an earlier screen changed.
 */
package com.obvoza.sellusedcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.obvoza.redusedcar.entity.CarDetailMessage;
import com.obvoza.redusedcar.entity.DefaultDataMessage;
import com.obvoza.redusedcar.util.SqlImpl;
import com.obvoza.redusedcar.util.UserdCarApp;
import com.obvoza.test.AppTest;
import com.obvoza.www.sellusedcar.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class CarDetailTest extends AppTest {

	/** The Intent a list row builds (BaseShowCarList). */
	public static CarDetailActivity open(int ids, int dealerid, int isfromwhere, int isshow) {
		return show(new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class).putExtra("ids", ids)
				.putExtra("dealerid", dealerid).putExtra("isfromwhere", isfromwhere).putExtra("isshow", isshow));
	}

	public static CarDetailActivity show(Intent intent) {
		CarDetailActivity a = Robolectric.buildActivity(CarDetailActivity.class, intent).setup().get();
		// The price reads "售价:暂无" until the car arrives, so waiting for any other text means show
		// returns a filled screen; a car that never loads keeps this wait going until waitUntil
		// gives up.
		waitUntil("the car", () -> !text(a, R.id.detail_car_price).equals("售价:暂无"));
		return a;
	}

	/** The list on the first tab of a UsedCarFragment. */
	static ListView firstPage(FragmentActivity a, String tag) {
		return page(a.getSupportFragmentManager().findFragmentByTag(tag), 0);
	}

	/** Clicks the list row of this car and returns the Intent it starts. */
	static Intent clickCar(Activity a, ListView lv, int id) {
		List<DefaultDataMessage> rows = cars(lv);
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).getId() == id) {
				// Adapter positions are offset by one from the car list: car i sits at row i + 1,
				// because position 0 is not a car row.
				clickRow(lv, i + 1);
				// getNextStartedActivity takes the Intent off the shadow's queue, and it is null
				// if the click started nothing.
				return shadowOf(a).getNextStartedActivity();
			}
		}
		// Only cars already in the list's data can match; an id that is not there fails the test
		// here rather than returning null.
		throw new AssertionError("no row for car " + id);
	}

	@Test
	public void viewCarFromBuyTab() {
		MainPageActivity main = FilterTest.startMain();
		Intent row = clickCar(main, firstPage(main, "usedCarFm"), 1);
		assertEquals(CarDetailActivity.class.getName(), row.getComponent().getClassName());
		// A buy-tab row passes the car's dealer (2 for car 1) and isfromwhere 0, which selects the
		// buyer's view checked below: seller info shown, seller buttons hidden.
		assertEquals(2, row.getIntExtra("dealerid", -1));
		assertEquals(0, row.getIntExtra("isfromwhere", -1));
		CarDetailActivity a = show(row);
		assertEquals("大众 速腾 2015款 1.6L 手动舒适型", text(a, R.id.detail_car_name));
		assertEquals("售价:6.8 万", text(a, R.id.detail_car_price));
		assertEquals("7.2万公里", text(a, R.id.cardetail_kilo));
		assertEquals("2016年5月", text(a, R.id.cardetail_regdate));
		assertEquals("1.6L", text(a, R.id.cardetail_gas));
		assertEquals("手动", text(a, R.id.cardetail_transmission));
		assertEquals("白色", text(a, R.id.cardetail_color));
		assertEquals("德系", text(a, R.id.cardetail_country));
		assertEquals("广州", text(a, R.id.cardetail_city));
		assertEquals("紧凑型车", text(a, R.id.cardetail_model));
		assertEquals("2027年5月", text(a, R.id.cardetail_surveydate));
		assertEquals("2027年6月", text(a, R.id.cardetail_insurancedate));
		assertEquals("商家实车实价，支持第三方检测。", text(a, R.id.cardetail_details));
		assertEquals("2026-12-10发布", text(a, R.id.listtime));
		assertEquals("商家", text(a, R.id.cardetail_usertype));
		assertEquals("广州诚信二手车行", text(a, R.id.cardetail_company));
		assertEquals("李经理", text(a, R.id.detail_name));
		assertEquals("020-88880000", text(a, R.id.detail_phone));
		assertEquals(View.VISIBLE, a.findViewById(R.id.rel_sellerinfo).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.seller_edit_lin).getVisibility());

		android.support.v4.view.ViewPager pager = a.findViewById(R.id.view_pager);
		View count = a.findViewById(R.id.countview);
		assertEquals(3, pager.getAdapter().getCount());
		// The counter exposes its state as a 1-based "current/total" content description, so item
		// index 2 of 3 reads "3/3".
		assertEquals("1/3", count.getContentDescription());
		pager.setCurrentItem(2);
		assertEquals("3/3", count.getContentDescription());

		// Down and up at the same point 1 ms apart count as a tap, not a drag. The tap opens a
		// dialog whose content root holds the full-screen pager as its first child.
		pager.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		pager.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
		android.view.ViewGroup content = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		android.support.v4.view.ViewPager big = (android.support.v4.view.ViewPager) content.getChildAt(0);
		assertEquals("a tap shows the photos full screen from this one", 2, big.getCurrentItem());
		assertEquals(3, big.getAdapter().getCount());
	}

	@Test
	public void dragReleasedNearItsStartSettlesThePhoto() {
		android.support.v4.view.ViewPager pager = open(1, 2, 0, 1).findViewById(R.id.view_pager);
		// Without animation the pager sits at item 1's settled scroll at once, so rest is the
		// offset the drag must return to.
		pager.setCurrentItem(1, false);
		int rest = pager.getScrollX();
		// The finger moves 200 → 100, back to 197, and lifts there: it passes 100 px on the way
		// but ends 3 px from its start with no speed, so the pager must stay on item 1.
		int[] xs = { 200, 100, 197, 197 };
		for (int i = 0; i < 4; i++) {
			pager.dispatchTouchEvent(android.view.MotionEvent.obtain(0, i * 10, i == 0 ? android.view.MotionEvent.ACTION_DOWN
					: i == 3 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE, xs[i], 10, 0));
		}
		// Idling the main looper for a second lets the settle animation run its course;
		// computeScroll then applies the scroller's final position.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		pager.computeScroll();
		assertEquals(rest, pager.getScrollX());
	}

	@Test
	public void unknownCarFails() {
		// Car 99 is not known, so the price never changes; the screen is built directly instead of
		// through show, whose wait would not end.
		Robolectric.buildActivity(CarDetailActivity.class, new Intent().putExtra("ids", 99)).setup();
		waitToast("操作失败");
	}

	@Test
	public void collectToggles() {
		login("1", "13800000001", 1);
		CarDetailActivity a = open(1, 2, 0, 1);
		assertEquals("收藏", text(a, R.id.car_detail_collect_txt));
		a.findViewById(R.id.detail_collected).performClick();
		waitToast("收藏成功");
		assertEquals("已收藏", text(a, R.id.car_detail_collect_txt));
		assertEquals(R.drawable.ic_has_collected_normal, background(a.findViewById(R.id.car_detail_collect)));
		// A fresh screen for the same car also shows "已收藏", proving the collect was stored and not
		// only drawn on the first screen.
		assertEquals("已收藏", text(open(1, 2, 0, 1), R.id.car_detail_collect_txt));
		a.findViewById(R.id.detail_collected).performClick();
		waitToast("已取消收藏");
		assertEquals("收藏", text(a, R.id.car_detail_collect_txt));
		assertEquals(R.drawable.ic_collect_normal, background(a.findViewById(R.id.car_detail_collect)));
		assertEquals("收藏", text(open(1, 2, 0, 1), R.id.car_detail_collect_txt));
	}

	@Test
	public void collectLoggedOut() {
		CarDetailActivity a = open(1, 2, 0, 1);
		a.findViewById(R.id.detail_collected).performClick();
		// toast is read without waiting: a logged-out click answers at once, and the label stays
		// unchanged.
		assertEquals("收藏请先登录", toast());
		assertEquals("收藏", text(a, R.id.car_detail_collect_txt));
	}

	@Test
	public void callSeller() {
		// Car 13 is opened with dealerid 0; the phone row's click starts a dial with the seller's
		// number as a tel: URI.
		CarDetailActivity a = open(13, 0, 0, 1);
		a.findViewById(R.id.detail_rel_phone_and_message).performClick();
		assertEquals("tel:13600000013", dialed(a));
	}

	@Test
	public void dealerPageOrPrivateSeller() {
		CarDetailActivity a = open(1, 2, 0, 1);
		a.findViewById(R.id.rel_company).performClick();
		// The company page receives the dealer's details as extras, all taken from the loaded car.
		Intent company = shadowOf(a).getNextStartedActivity();
		assertEquals(CompanyActivity.class.getName(), company.getComponent().getClassName());
		assertEquals("广州诚信二手车行", company.getStringExtra("companyName"));
		assertEquals("广州市天河区黄埔大道100号", company.getStringExtra("companyAddress"));
		assertEquals(9, company.getIntExtra("publishUsedNum", 0));
		assertEquals(1, company.getIntExtra("sellUsedNum", 0));
		assertEquals(2, company.getIntExtra("dealerid", 0));
		assertEquals("020-88880000", company.getStringExtra("phonenm"));
		assertEquals("二手车经销商", company.getStringExtra("shoptypename"));

		// Car 13 has no dealer, so the same click only toasts and starts nothing.
		CarDetailActivity b = open(13, 0, 0, 1);
		b.findViewById(R.id.rel_company).performClick();
		assertEquals("个体商户无详细信息", toast());
		assertEquals(null, shadowOf(b).getNextStartedActivity());
	}

	static String sortedIds(ListView lv) {
		// TreeSet sorts and drops duplicates, so the list's order is ignored and the result reads
		// like "[1, 10, 15, 18]".
		return new java.util.TreeSet<>(ids(lv)).toString();
	}

	@Test
	public void moreAtSamePriceAndSeries() {
		CarDetailActivity a = open(1, 2, 0, 1);
		a.findViewById(R.id.moreequalsprice).performClick();
		Intent more = shadowOf(a).getNextStartedActivity();
		// The price is passed as the text shown, "6.8", and the brand as an int id.
		assertEquals("6.8", more.getStringExtra("carprice"));
		assertEquals(1, more.getIntExtra("carbrand", 0));
		MoreEqualPriceActivity m = Robolectric.buildActivity(MoreEqualPriceActivity.class, more).setup().get();
		waitUntil("same price", () -> sortedIds(firstPage(m, "equalsCars")).equals("[1, 10, 15, 18]"));
		m.findViewById(R.id.lin_newcars_tv).performClick();
		// Tapping lin_newcars_tv reloads the same fragment's first page with a different set; the
		// waits compare whole sorted sets, so leftover rows from the first set fail.
		waitUntil("same series", () -> sortedIds(firstPage(m, "equalsCars")).equals("[1, 2, 13, 14, 15, 21, 25]"));
	}

	static int pkCount() {
		// The compare count lives in the "userdcar" preferences; 0 is returned when it was never
		// written.
		return RuntimeEnvironment.getApplication().getSharedPreferences("userdcar", Context.MODE_PRIVATE)
				.getInt("pkCount", 0);
	}

	static List<CarDetailMessage> compareTable() {
		// The compare list is kept in the local SqlImpl table, one CarDetailMessage per car added.
		return SqlImpl.getInstance((UserdCarApp) RuntimeEnvironment.getApplication()).findAll(CarDetailMessage.class);
	}

	@Test
	public void addAndRemoveCompare() {
		CarDetailActivity a = open(1, 2, 0, 1);
		a.findViewById(R.id.detail_compare_car).performClick();
		// Adding to compare answers at once, with no wait: the label, counter, preference and
		// table all change on the click itself.
		assertEquals("已添加", text(a, R.id.car_detail_pk_add));
		assertEquals("1", text(a, R.id.compare_count));
		assertEquals(1, pkCount());
		assertEquals(1, compareTable().get(0).getId());
		assertEquals("已添加", text(open(1, 2, 0, 1), R.id.car_detail_pk_add));
		a.findViewById(R.id.detail_compare_car).performClick();
		assertEquals("已取消添加对比", toast());
		assertEquals("加对比", text(a, R.id.car_detail_pk_add));
		assertEquals("0", text(a, R.id.compare_count));
		assertEquals(0, pkCount());
		assertTrue(compareTable().isEmpty());
	}

	/**
	 * The fixed order sold, edit, delete gives buttons its three-character code, e.g. "011" for
	 * edit and delete only.
	 */
	static int[] SELLER_BUTTONS = { R.id.seller_tosold, R.id.seller_toedit, R.id.seller_todelete };

	static String buttons(Activity a) {
		String shown = "";
		for (int id : SELLER_BUTTONS) {
			// "1" means VISIBLE; INVISIBLE and GONE both give "0".
			shown += a.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
		}
		return shown;
	}

	static String rowLabel(ListView lv, int id) {
		List<DefaultDataMessage> rows = cars(lv);
		for (int i = 0; i < rows.size(); i++) {
			// getChildAt only returns rows that currently have a view, so a row not yet laid out
			// yields null here, and the caller's waitUntil retries.
			if (rows.get(i).getId() == id && lv.getChildAt(i + 1) != null) {
				return text(lv.getChildAt(i + 1), R.id.default_isshow);
			}
		}
		return null;
	}

	@Test
	public void sellerMarksSoldFromMyList() {
		login("1", "13800000001", 1);
		org.robolectric.android.controller.ActivityController<PublishActivity> pc = Robolectric
				.buildActivity(PublishActivity.class).setup();
		PublishActivity p = pc.get();
		ListView lv = p.findViewById(R.id.lv_defult);
		// User 1 owns three cars, 10, 11 and 12; each opens with a different set of seller
		// buttons.
		waitUntil("my cars", () -> cars(lv).size() == 3);
		assertEquals("001", buttons(show(clickCar(p, lv, 12))));
		assertEquals("011", buttons(show(clickCar(p, lv, 11))));
		Intent row = clickCar(p, lv, 10);
		// From the seller's own list the Intent carries isfromwhere 1 and isshow 1. With these,
		// the screen swaps the seller info for the edit bar.
		assertEquals(1, row.getIntExtra("isfromwhere", -1));
		assertEquals(1, row.getIntExtra("isshow", -1));
		CarDetailActivity a = show(row);
		assertEquals("111", buttons(a));
		assertEquals(View.VISIBLE, a.findViewById(R.id.seller_edit_lin).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.rel_sellerinfo).getVisibility());
		a.findViewById(R.id.seller_tosold).performClick();
		waitToast("置为已售出成功");

		// Pausing and resuming PublishActivity is what makes its list show the new sold label; the
		// wait below depends on that reload.
		pc.pause().resume();
		waitUntil("the sold row", () -> "已售出".equals(rowLabel(lv, 10)));
		CarDetailActivity b = show(clickCar(p, lv, 10));
		b.findViewById(R.id.seller_tosold).performClick();
		// On a car already sold, the sold button only toasts "已售出" at once.
		assertEquals("已售出", toast());
	}

	@Test
	public void sellerEditsAndDeletes() {
		login("1", "13800000001", 1);
		CarDetailActivity a = open(10, 1, 1, 1);
		a.findViewById(R.id.seller_toedit).performClick();
		Intent edit = shadowOf(a).getNextStartedActivity();
		assertEquals(EditSellCarActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(10, ((CarDetailMessage) edit.getSerializableExtra("carDetailMessage")).getId());
		// Choosing edit hands the loaded CarDetailMessage to EditSellCarActivity and finishes the
		// detail screen.
		assertTrue(a.isFinishing());

		CarDetailActivity b = open(10, 1, 1, 1);
		b.findViewById(R.id.seller_todelete).performClick();
		waitToast("删除成功");
		assertTrue(b.isFinishing());
		PublishActivity p = Robolectric.buildActivity(PublishActivity.class).setup().get();
		ListView lv = p.findViewById(R.id.lv_defult);
		waitUntil("my cars", () -> cars(lv).size() == 2);
		// A fresh PublishActivity lists only 11 and 12, so the delete reached the server and was
		// not only hidden locally.
		assertEquals("[11, 12]", sortedIds(lv));
	}
}
