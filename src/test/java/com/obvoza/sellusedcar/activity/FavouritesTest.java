/*
 * Tests the favourite-cars screen and holds helpers other tests share. fromMine taps a row of the
 * mine tab and returns the intent it starts, without launching it; await polls until a list's car
 * ids equal an exact ordered sequence. The tests build CarCollectActivity with Robolectric, switch
 * its five ordered pages through the tab headers, and check order, deletion and what a fresh
 * activity sees.
 */
package com.obvoza.sellusedcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.obvoza.redusedcar.mainpagefg.MineFragment;
import com.obvoza.test.AppTest;
import com.obvoza.www.sellusedcar.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class FavouritesTest extends AppTest {

	/** Taps a row of the mine tab and returns the Intent it starts (null if none). */
	static Intent fromMine(int id) {
		MineFragment mine = AccountTest.mineTab();
		mine.getView().findViewById(id).performClick();
		// The result is null when the tap started nothing, as for a logged-out user at 287.
		return shadowOf(mine.getActivity()).getNextStartedActivity();
	}

	static void await(ListView lv, Integer... expected) {
		// Compares ordered lists, so order matters here, unlike FilterTest.carIds, which compares
		// sets.
		waitUntil("cars " + Arrays.toString(expected), () -> ids(lv).equals(Arrays.asList(expected)));
	}

	private CarCollectActivity open(Intent intent) {
		return Robolectric.buildActivity(CarCollectActivity.class, intent).setup().get();
	}

	private Fragment cars(CarCollectActivity a) {
		return a.getSupportFragmentManager().findFragmentByTag("CollectUsedCarFm");
	}

	@Test
	public void favouriteCarsListInFiveOrdersAndOpenTheDetail() {
		assertNull(fromMine(R.id.mine_collectcars));
		assertEquals("请先登录", toast());
		login("1", "13800000001", 1);
		// Favouriting car 5 adds it to user 1's seeded favourites, 3 and 13 (see
		// removeFavouriteCars).
		CarDetailTest.open(5, 2, 0, 1).findViewById(R.id.detail_collected).performClick();
		waitToast("收藏成功");
		Intent intent = fromMine(R.id.mine_collectcars);
		assertEquals(CarCollectActivity.class.getName(), intent.getComponent().getClassName());

		CarCollectActivity a = open(intent);
		Fragment cars = cars(a);
		await(page(cars, 0), 5, 3, 13);
		// The orders are: default 5, 3, 13; price 13, 3, 5; fewest kilometres 5, 3, 13; car age
		// 13, 3, 5.
		a.findViewById(R.id.lin_price).performClick();
		await(page(cars, 2), 13, 3, 5);
		a.findViewById(R.id.buycar_top_less).performClick();
		await(page(cars, 3), 5, 3, 13);
		a.findViewById(R.id.buycar_top_carage).performClick();
		await(page(cars, 4), 13, 3, 5);

		ListView lv = page(cars, 4);
		// Row position 1 opens the first car, 13, with isfromwhere 0 and isshow 1.
		clickRow(lv, 1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(13, detail.getIntExtra("ids", -1));
		assertEquals(0, detail.getIntExtra("isfromwhere", -1));
		assertEquals(1, detail.getIntExtra("isshow", -1));

		// the next opening of the screen lists the price page the other way
		CarCollectActivity again = open(intent);
		// The 13, 3, 5 order from 299 becomes 5, 3, 13 on a new activity, so the price direction
		// outlives the activity that set it.
		again.findViewById(R.id.lin_price).performClick();
		await(page(cars(again), 2), 5, 3, 13);
	}

	@Test
	public void pricePageShowsNoLoadMore() {
		login("1", "13800000001", 1);
		CarCollectActivity a = open(new Intent(RuntimeEnvironment.getApplication(), CarCollectActivity.class));
		a.findViewById(R.id.lin_price).performClick();
		ListView price = page(cars(a), 2);
		await(price, 13, 3);
		View more = price.findViewById(R.id.xlistview_footer_content);
		// With only two favourites the footer is hidden, and clicking it anyway leaves the list
		// unchanged.
		assertEquals(View.GONE, more.getVisibility());
		more.performClick();
		await(price, 13, 3);
	}

	@Test
	public void removeFavouriteCars() {
		login("1", "13800000001", 1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarCollectActivity.class);
		CarCollectActivity a = open(intent);
		Fragment cars = cars(a);
		ListView lv = page(cars, 0);
		await(lv, 3, 13);
		// Loads the fewest-kilometres page before the delete, so 353 can check that this page
		// drops the car too; the default tab then returns to page 0, where lv lives.
		a.findViewById(R.id.buycar_top_less).performClick();
		await(page(cars, 3), 3, 13);
		a.findViewById(R.id.buycar_top_default).performClick();

		a.findViewById(R.id.car_collect_edit).performClick();
		// Child 1 is car 3's row; child 0 is not a car row, in line with row positions starting at
		// 1.
		waitUntil("the checkboxes", () -> lv.getChildAt(1).findViewById(R.id.cb_checkBox_one).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.collect_delete).performClick();
		assertEquals("未选择删除项", toast());

		lv.getChildAt(1).findViewById(R.id.cb_checkBox_one).performClick();
		a.findViewById(R.id.collect_delete).performClick();
		waitToast("删除成功");
		await(lv, 13);
		await(page(cars, 3), 13);

		a.findViewById(R.id.collect_cancle).performClick();
		// After the delete, child 1 is car 13's row, and cancel hides its checkbox.
		waitUntil("no checkboxes", () -> lv.getChildAt(1).findViewById(R.id.cb_checkBox_one).getVisibility() == View.GONE);
		assertEquals(View.GONE, a.findViewById(R.id.lincollect).getVisibility());

		await(page(cars(open(intent)), 0), 13);
	}
}
