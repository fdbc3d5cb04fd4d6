package com.obvoza.sellusedcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvoza.redusedcar.entity.DefaultDataMessage;
import com.obvoza.redusedcar.entity.UserInfo;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.test.AppTest;
import com.obvoza.www.sellusedcar.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FavouritesTest extends AppTest {

	/** What LoginActivity leaves after a login. */
	static void login(String uid, String tel, int isdealer) {
		FinalContent.userinfo = new UserInfo();
		FinalContent.userinfo.setUid(uid);
		FinalContent.userinfo.setTelnum(tel);
		FinalContent.userinfo.setPassword("123456");
		FinalContent.userinfo.setIsdealer(isdealer);
		FinalContent.userinfo.setIscheck(1);
	}

	/** Taps a row of the mine tab and returns the Intent it starts (null if none). */
	static Intent fromMine(int id) {
		MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
		main.findViewById(R.id.bottom_my).performClick();
		waitUntil("the mine tab", () -> main.findViewById(id) != null);
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	/** The list of page i of a UsedCarFragment's ViewPager. */
	static ListView page(Fragment cars, int i) {
		Fragment f = cars.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.buycar_vPager + ":" + i);
		return (ListView) f.getView().findViewById(R.id.lv_defult);
	}

	static List<Integer> ids(ListView lv) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++) {
			ids.add(((DefaultDataMessage) lv.getItemAtPosition(i)).getId());
		}
		return ids;
	}

	static void await(ListView lv, Integer... expected) {
		waitUntil("cars " + Arrays.toString(expected), () -> ids(lv).equals(Arrays.asList(expected)));
	}

	/** Opens a car's detail the way a list row does, and waits for it. */
	static CarDetailActivity detail(int id, int dealerid) {
		Intent row = new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class);
		row.putExtra("ids", id);
		row.putExtra("dealerid", dealerid);
		row.putExtra("isfromwhere", 0);
		row.putExtra("isshow", 1);
		CarDetailActivity d = Robolectric.buildActivity(CarDetailActivity.class, row).setup().get();
		TextView name = d.findViewById(R.id.detail_car_name);
		waitUntil("the car", () -> name.getText().length() > 0);
		return d;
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
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		login("1", "13800000001", 1);
		detail(5, 2).findViewById(R.id.detail_collected).performClick();
		waitUntil("the collect", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		Intent intent = fromMine(R.id.mine_collectcars);
		assertEquals(CarCollectActivity.class.getName(), intent.getComponent().getClassName());

		CarCollectActivity a = open(intent);
		Fragment cars = cars(a);
		await(page(cars, 0), 5, 3, 13);
		a.findViewById(R.id.lin_price).performClick();
		await(page(cars, 2), 13, 3, 5);
		a.findViewById(R.id.buycar_top_less).performClick();
		await(page(cars, 3), 5, 3, 13);
		a.findViewById(R.id.buycar_top_carage).performClick();
		await(page(cars, 4), 13, 3, 5);

		ListView lv = page(cars, 4);
		lv.performItemClick(null, 1, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(13, detail.getIntExtra("ids", -1));
		assertEquals(0, detail.getIntExtra("isfromwhere", -1));
		assertEquals(1, detail.getIntExtra("isshow", -1));

		// the next opening of the screen lists the price page the other way
		CarCollectActivity again = open(intent);
		again.findViewById(R.id.lin_price).performClick();
		await(page(cars(again), 2), 5, 3, 13);
	}

	@Test
	public void removeFavouriteCars() {
		login("1", "13800000001", 1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarCollectActivity.class);
		CarCollectActivity a = open(intent);
		Fragment cars = cars(a);
		ListView lv = page(cars, 0);
		await(lv, 3, 13);
		a.findViewById(R.id.buycar_top_less).performClick();
		await(page(cars, 3), 3, 13);
		a.findViewById(R.id.buycar_top_default).performClick();

		a.findViewById(R.id.car_collect_edit).performClick();
		waitUntil("the checkboxes", () -> lv.getChildAt(1).findViewById(R.id.cb_checkBox_one).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.collect_delete).performClick();
		assertEquals("未选择删除项", ShadowToast.getTextOfLatestToast());

		lv.getChildAt(1).findViewById(R.id.cb_checkBox_one).performClick();
		a.findViewById(R.id.collect_delete).performClick();
		waitUntil("the reply", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		await(lv, 13);
		await(page(cars, 3), 13);

		a.findViewById(R.id.collect_cancle).performClick();
		waitUntil("no checkboxes", () -> lv.getChildAt(1).findViewById(R.id.cb_checkBox_one).getVisibility() == View.GONE);
		assertEquals(View.GONE, a.findViewById(R.id.lincollect).getVisibility());

		await(page(cars(open(intent)), 0), 13);
	}
}
