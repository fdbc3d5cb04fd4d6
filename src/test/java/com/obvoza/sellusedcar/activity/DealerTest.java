/*
 * Exercises the favourite-dealer list, the dealer page and the dealer's car list, each built with
 * Robolectric against the server that AppTest runs. Loads and server replies arrive
 * asynchronously, so every check on rows, toasts or visibility polls with waitUntil or waitToast.
 * Started intents are not launched: shadowOf captures each one, and the next activity is built
 * from it by hand, so screens chain without a real task stack. A delete or a collect toggle is
 * checked on the open screen and again on a freshly built activity, which reloads from the server.
 * Helpers are shared with FavouritesTest and CarDetailTest.
 */
package com.obvoza.sellusedcar.activity;

import static com.obvoza.sellusedcar.activity.FavouritesTest.await;
import static com.obvoza.sellusedcar.activity.FavouritesTest.fromMine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.obvoza.redusedcar.entity.DealerMessage;
import com.obvoza.redusedcar.entity.DefaultDataMessage;
import com.obvoza.redusedcar.fragment.DealerUsedCarFragment;
import com.obvoza.redusedcar.entity.RegisterMessage;
import com.obvoza.redusedcar.model.DealerModel;
import com.obvoza.redusedcar.model.RegisterModel;
import com.obvoza.test.AppTest;
import com.obvoza.www.sellusedcar.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DealerTest extends AppTest {

	/**
	 * The company name every test expects for dealer id 2, the one dealer user 1 starts with as a
	 * favourite.
	 */
	private static final String COMPANY = "广州诚信二手车行";

	/**
	 * Builds a DealerActivity with no extras and runs it through setup(). Its list still fills
	 * asynchronously, so callers wait before they read rows.
	 */
	private DealerActivity dealers() {
		return Robolectric.buildActivity(DealerActivity.class).setup().get();
	}

	/**
	 * Reads the adapter items rather than the child views, so rows scrolled off screen are counted
	 * too; getCount covers every item, while getChildCount covers only the laid-out rows.
	 */
	private static List<String> names(ListView lv) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < lv.getCount(); i++) {
			names.add(((DealerMessage) lv.getItemAtPosition(i)).getCompany());
		}
		return names;
	}

	@Test
	public void favouriteDealersListAndOpenTheDealerPage() {
		login("1", "13800000001", 1);
		Intent intent = fromMine(R.id.mine_dealerslist);
		DealerActivity a = Robolectric.buildActivity(DealerActivity.class, intent).setup().get();
		ListView lv = a.findViewById(R.id.mydealer_lv);
		// A child count of 1 means the reply has arrived and the list has laid out its single row.
		waitUntil("the dealer", () -> lv.getChildCount() == 1);
		assertEquals(COMPANY, text(lv.getChildAt(0), R.id.dealer_name));
		assertEquals("广州市天河区黄埔大道100号", text(lv.getChildAt(0), R.id.dealer_address));
		assertEquals(View.GONE, a.findViewById(R.id.nodata).getVisibility());

		clickRow(lv, 0);
		// The row click's intent is only recorded here, so CompanyActivity is built from it at 65;
		// the default 0 at 64 would show that no dealer id was put.
		Intent company = shadowOf(a).getNextStartedActivity();
		assertEquals(CompanyActivity.class.getName(), company.getComponent().getClassName());
		assertEquals(2, company.getIntExtra("dealerid", 0));
		View c = root(Robolectric.buildActivity(CompanyActivity.class, company).setup().get());
		assertEquals(COMPANY, text(c, R.id.company_name));
		assertEquals("二手车经销商", text(c, R.id.dealer_type));
		assertEquals("广州市天河区黄埔大道100号", text(c, R.id.company_address));
		assertEquals("9", text(c, R.id.publish_usednum));
		assertEquals("1", text(c, R.id.sellcar_usednum));
		// The collected icon shows the page knows dealer 2 is already among user 1's favourites.
		assertEquals(R.drawable.ic_has_collected_company_normal, background(c.findViewById(R.id.dealer_collect)));

		// User 2 starts with no favourite dealers, so a fresh list must end on the nodata view.
		login("2", "13900000002", 2);
		DealerActivity none = dealers();
		waitUntil("no dealers", () -> none.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
	}

	@Test
	public void removeFavouriteDealers() {
		login("1", "13800000001", 1);
		DealerActivity a = dealers();
		ListView lv = a.findViewById(R.id.mydealer_lv);
		waitUntil("the dealer", () -> lv.getChildCount() == 1);
		a.findViewById(R.id.mydealer_edit).performClick();
		waitUntil("the checkbox", () -> lv.getChildAt(0).findViewById(R.id.dealer_checkBox_one).getVisibility() == View.VISIBLE);
		// With nothing ticked, delete only toasts. That toast is read at once, whereas the success
		// toast at 91 follows the server reply and is awaited.
		a.findViewById(R.id.dealer_delete).performClick();
		assertEquals("未选择删除项", toast());

		lv.getChildAt(0).findViewById(R.id.dealer_checkBox_one).performClick();
		a.findViewById(R.id.dealer_delete).performClick();
		waitToast("删除成功");
		waitUntil("no rows", () -> lv.getChildCount() == 0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.nodata).getVisibility());
		// Cancel leaves edit mode and hides the lin_dealer action bar.
		a.findViewById(R.id.dealer_cancle).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.lin_dealer).getVisibility());

		// A new activity reloads from the server, so the nodata view here shows the delete reached
		// the server and was not only dropped from the adapter.
		DealerActivity again = dealers();
		waitUntil("no dealers", () -> again.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
	}

	@Test
	public void recycledRowTicksItsOwnDealer() {
		// Registers three more dealer accounts named by i. The loop at 114 assumes they get ids 3,
		// 4 and 5, and 129 expects position 3 to be the one named with 5.
		for (int i = 3; i <= 5; i++) {
			RegisterMessage r = new RegisterMessage();
			r.setType(2);
			r.setPhonenm("1390000000" + i);
			r.setPassword("123456");
			r.setName("经理" + i);
			r.setCompanytype(1);
			r.setCompanyname("车行" + i);
			send(new RegisterModel(r), true);
		}
		login("1", "13800000001", 1);
		for (int i = 3; i <= 5; i++) {
			send(new DealerModel(i), false);
		}
		// A 200dp-tall screen keeps the four rows from all fitting (asserted at 123), so scrolling
		// recycles row views.
		RuntimeEnvironment.setQualifiers("w320dp-h200dp");
		DealerActivity a = dealers();
		ListView lv = a.findViewById(R.id.mydealer_lv);
		waitUntil("the dealers", () -> lv.getCount() == 4);
		a.findViewById(R.id.mydealer_edit).performClick();
		waitUntil("the checkbox", () -> lv.getChildAt(0).findViewById(R.id.dealer_checkBox_one).getVisibility() == View.VISIBLE);
		assertTrue("rows do not all fit", lv.getChildCount() < 4);
		// Scrolls 40 pixels at a time, at most 20 steps, until position 3 is visible; idle() lets
		// each layout pass run before the check.
		for (int i = 0; i < 20 && lv.getLastVisiblePosition() < 3; i++) {
			lv.scrollListBy(40);
			idle();
		}
		// The child index is the adapter position minus the first visible position; with position
		// 2 on top, position 3 is child 1. That view has likely been recycled, so 129 and the tick
		// test that it is bound to its own dealer.
		View last = lv.getChildAt(3 - lv.getFirstVisiblePosition());
		assertEquals("车行5", text(last, R.id.dealer_name));
		last.findViewById(R.id.dealer_checkBox_one).performClick();
		a.findViewById(R.id.dealer_delete).performClick();
		waitToast("删除成功");

		// Only the ticked last row goes, and the order of the rest is kept: the seeded dealer
		// first, then the rows named with 3 and 4.
		List<String> left = Arrays.asList(COMPANY, "车行3", "车行4");
		waitUntil("the dealers left", () -> names(lv).equals(left));
		ListView again = dealers().findViewById(R.id.mydealer_lv);
		waitUntil("the stand-in's dealers", () -> names(again).equals(left));
	}

	/** Car 1's detail, then its dealer link. */
	private CompanyActivity dealerPageFromCar() {
		// Dealer id 2 must come from car 1's detail page as well as from the favourites list.
		CarDetailActivity d = CarDetailTest.open(1, 2, 0, 1);
		d.findViewById(R.id.rel_company).performClick();
		Intent company = shadowOf(d).getNextStartedActivity();
		assertEquals(2, company.getIntExtra("dealerid", 0));
		return Robolectric.buildActivity(CompanyActivity.class, company).setup().get();
	}

	@Test
	public void dealerPageFromCarDetailCollectsAndCalls() {
		login("1", "13800000001", 1);
		CompanyActivity c = dealerPageFromCar();
		assertEquals(COMPANY, text(c, R.id.company_name));
		View collect = c.findViewById(R.id.dealer_collect);
		assertEquals(R.drawable.ic_has_collected_company_normal, background(collect));

		// The first click removes the favourite; the icon changes only after the server's toast,
		// and a fresh list then shows none.
		collect.performClick();
		waitToast("取消收藏成功");
		assertEquals(R.drawable.ic_collect_company_normal, background(collect));
		DealerActivity none = dealers();
		waitUntil("no dealers", () -> none.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);

		// The second click restores the starting state, one favourite dealer.
		collect.performClick();
		waitToast("收藏成功");
		assertEquals(R.drawable.ic_has_collected_company_normal, background(collect));
		ListView lv = dealers().findViewById(R.id.mydealer_lv);
		waitUntil("the dealer", () -> lv.getChildCount() == 1);

		c.findViewById(R.id.call_phone).performClick();
		assertEquals("tel:020-88880000", dialed(c));
	}

	@Test
	public void collectDealerOffline() {
		login("1", "13800000001", 1);
		CompanyActivity c = dealerPageFromCar();
		// With the server stopped, the request fails with the network toast and the icon keeps its
		// collected state.
		stopServer();
		c.findViewById(R.id.dealer_collect).performClick();
		waitToast("您当前的网络不稳定，请重试");
		assertEquals(R.drawable.ic_has_collected_company_normal, background(c.findViewById(R.id.dealer_collect)));
	}

	@Test
	public void collectDealerWhileLoggedOut() {
		// Without a login, the click is refused with a toast read at once, and the page shows not
		// collected.
		CompanyActivity c = dealerPageFromCar();
		c.findViewById(R.id.dealer_collect).performClick();
		assertEquals("请先登录", toast());
		assertEquals(R.drawable.ic_collect_company_normal, background(c.findViewById(R.id.dealer_collect)));
	}

	@Test
	public void dealerCarsInFiveOrdersPagedByTen() {
		login("2", "13900000002", 2);
		sellCars(3);
		Intent company = new Intent(RuntimeEnvironment.getApplication(), CompanyActivity.class);
		company.putExtra("dealerid", 2);
		CompanyActivity c = Robolectric.buildActivity(CompanyActivity.class, company).setup().get();
		c.findViewById(R.id.query_dealercars).performClick();
		DealerCarsActivity a = next(c, DealerCarsActivity.class);
		Fragment cars = a.getSupportFragmentManager().findFragmentByTag("dealerusedcars");

		a.findViewById(R.id.lin_price).performClick();
		// The price tab shows page 2 and its first ten cars.
		await(page(cars, 2), 5, 4, 2, 6, 3, 7, 8, 1, 28, 27);
		ListView less = page(cars, 3);
		// The footer click at 207 loads the eleventh car (26); no more remain, so the footer
		// hides.
		a.findViewById(R.id.buycar_top_less).performClick();
		await(less, 7, 5, 8, 3, 4, 2, 6, 1, 28, 27);
		less.findViewById(R.id.xlistview_footer_content).performClick();
		await(less, 7, 5, 8, 3, 4, 2, 6, 1, 28, 27, 26);
		assertEquals(View.GONE, less.findViewById(R.id.xlistview_footer_content).getVisibility());

		a.findViewById(R.id.buycar_top_carage).performClick();
		await(page(cars, 4), 26, 27, 28, 1, 6, 2, 4, 3, 8, 5);
		// A second click on the price tab reverses the order. The reverse of the full eleven, 5,
		// 4, …, 27, 26, begins 26, 27, 28, 1, and its first ten are awaited.
		a.findViewById(R.id.lin_price).performClick();
		await(page(cars, 2), 26, 27, 28, 1, 8, 7, 3, 6, 2, 4);

		ListView first = page(cars, 0);
		waitUntil("the first page", () -> ids(first).size() == 10);
		// Position 1 must carry the id at index 0 of ids(first), so list positions run one ahead
		// of the ids list.
		clickRow(first, 1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(ids(first).get(0).intValue(), detail.getIntExtra("ids", 0));
		assertEquals(2, detail.getIntExtra("dealerid", 0));
	}

	@Test
	public void reCreatedDealerCarsShowOneListOfTheDealer() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealerCarsActivity.class).putExtra("dealerid", 2);
		ActivityController<DealerCarsActivity> c = Robolectric.buildActivity(DealerCarsActivity.class, intent).setup();
		// recreate() destroys and rebuilds the activity; exactly one fragment under the tag shows
		// the rebuilt activity does not add a second list over the restored one.
		c.recreate();
		assertEquals(1, added(c.get().getSupportFragmentManager(), "dealerusedcars"));

		// the system re-creates a fragment with the no-argument constructor and the saved arguments
		Fragment again = Fragment.instantiate(c.get(), DealerUsedCarFragment.class.getName(), new DealerUsedCarFragment(2).getArguments());
		// A bare FragmentActivity hosts the fragment, so only the saved arguments can give it
		// dealer 2. Its eight cars must each have uid 2.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, again).commit();
		waitUntil("the dealer's cars", () -> cars(page(again, 0)).size() == 8);
		for (DefaultDataMessage car : cars(page(again, 0))) {
			assertEquals(2, car.getUid());
		}
	}
}
