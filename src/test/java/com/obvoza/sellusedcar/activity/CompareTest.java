/*
 * Fills the compare list from car detail screens, then checks the compare screen: ticking cars and
 * opening the side-by-side table, and deleting in edit mode. compareList adds each car from its
 * own detail screen and opens CompareActivity from the last one. The compare table and pkCount are
 * read back to confirm that deletions were stored.
 */
package com.obvoza.sellusedcar.activity;

import static com.obvoza.sellusedcar.activity.CarDetailTest.compareTable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;

import com.obvoza.redusedcar.entity.CarDetailMessage;
import com.obvoza.test.AppTest;
import com.obvoza.www.sellusedcar.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class CompareTest extends AppTest {

	/** Adds each car from its detail screen, then opens the compare list from the last one. */
	private static CompareActivity compareList(int... cars) {
		// At least one id is needed; with none, a is still null when the compare button is
		// clicked.
		CarDetailActivity a = null;
		for (int id : cars) {
			a = CarDetailTest.open(id, 0, 0, 1);
			a.findViewById(R.id.detail_compare_car).performClick();
		}
		a.findViewById(R.id.car_detail_pk).performClick();
		return next(a, CompareActivity.class);
	}

	private static void tick(Activity c, int... rows) {
		ListView lv = c.findViewById(R.id.compare_listview);
		for (int row : rows) {
			// getChildAt counts laid-out child views, so rows are numbered as shown on screen.
			lv.getChildAt(row).findViewById(R.id.cb_checkBox_one).performClick();
		}
	}

	private static String ids(List<CarDetailMessage> cars) {
		List<Integer> ids = new ArrayList<>();
		for (CarDetailMessage car : cars) {
			ids.add(car.getId());
		}
		return ids.toString();
	}

	/** One row of the side-by-side table: label and the three columns. */
	private static String row(Activity a, int row) {
		// Idling first lets a gallery selection change redraw the table before its rows are read.
		idle();
		View v = ((ListView) a.findViewById(R.id.compareinfo)).getChildAt(row);
		return text(v, R.id.basecarinfo) + ":" + text(v, R.id.comparecar1) + "|" + text(v, R.id.comparecar2) + "|"
				+ text(v, R.id.comparecar3);
	}

	@Test
	public void compareSideBySideAndDelete() {
		CompareActivity c = compareList(1, 10, 13);
		assertEquals(3, ((ListView) c.findViewById(R.id.compare_listview)).getAdapter().getCount());
		tick(c, 0, 1, 2);
		c.findViewById(R.id.add_compare).performClick();
		Intent info = shadowOf(c).getNextStartedActivity();
		assertEquals("[1, 10, 13]", ids((List<CarDetailMessage>) info.getSerializableExtra("carmessageinfo")));
		CompareInfoActivity ci = Robolectric.buildActivity(CompareInfoActivity.class, info).setup().get();
		// Row 0 holds the price and row 2 the registration date. The three columns start at the
		// gallery's selected car: selecting 2 leaves only car 13, selecting 1 shows 10 and 13.
		assertEquals("价格:6.8|6.5|8.6", row(ci, 0));
		assertEquals("上牌时间:2016年5月|2015年4月|2017年3月", row(ci, 2));
		((Gallery) ci.findViewById(R.id.gallery_compare)).setSelection(2);
		assertEquals("价格:8.6||", row(ci, 0));
		((Gallery) ci.findViewById(R.id.gallery_compare)).setSelection(1);
		assertEquals("价格:6.5|8.6|", row(ci, 0));

		c.findViewById(R.id.compare_edit).performClick();
		assertEquals("删除", text(c, R.id.add_compare));
		assertEquals("取消", text(c, R.id.compare_edit));
		// Ticks from before edit mode remain, so clicking rows 0 and 2 unticks cars 1 and 13. Only
		// car 10 stays ticked, and that is the car deleted.
		tick(c, 0, 2);
		c.findViewById(R.id.add_compare).performClick();
		assertEquals("[1, 13]", ids(compareTable()));
		assertEquals(2, CarDetailTest.pkCount());
		assertEquals(2, ((ListView) c.findViewById(R.id.compare_listview)).getAdapter().getCount());
	}

	@Test
	public void nothingTicked() {
		CompareActivity c = compareList(1);
		c.findViewById(R.id.add_compare).performClick();
		assertEquals("请选择对比项", toast());
		assertNull(shadowOf(c).getNextStartedActivity());
		// Reset clears the earlier toast so the next toast check cannot pass on it.
		ShadowToast.reset();
		c.findViewById(R.id.compare_edit).performClick();
		// In edit mode, delete with nothing ticked gives the same toast and keeps the single
		// stored car.
		c.findViewById(R.id.add_compare).performClick();
		assertEquals("请选择对比项", toast());
		assertEquals(1, compareTable().size());
	}
}
