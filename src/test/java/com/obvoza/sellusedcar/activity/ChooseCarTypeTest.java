/*
 * Drives ChooseCarTypeActivity by name, as a user would: a brand from a plain ListView, then a
 * series and a model from two ExpandableListViews. Each step waits until its list is shown and
 * holds the wanted entry, then clicks it. The chooser's answer is read from the result it sets
 * before finishing.
 */
package com.obvoza.sellusedcar.activity;

import static com.obvoza.www.sellusedcar.activity.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.obvoza.redusedcar.entity.*;
import com.obvoza.test.AppTest;
import com.obvoza.usedcar.view.SideBar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChooseCarTypeTest extends AppTest {

	/** Taps brand, series and model in the chooser the caller started; the chooser's result. */
	public static Intent choose(Intent started, String brand, String series, String model) {
		return choose(Robolectric.buildActivity(ChooseCarTypeActivity.class, started).setup().get(), brand, series, model);
	}

	/** Taps brand, series and model as a user does; the chooser's result. */
	public static Intent choose(ChooseCarTypeActivity a, String brand, String series, String model) {
		brands(a, brand);
		tap(a, car_type_sub_brand_message, series);
		tap(a, car_type_subsub_brand_message, model);
		assertTrue(a.isFinishing());
		// The chooser must have finished with result code 2000 and set the Intent carrying the
		// picked ids and full name.
		assertEquals(2000, shadowOf(a).getResultCode());
		return shadowOf(a).getResultIntent();
	}

	private static ListView brands(ChooseCarTypeActivity a, String brand) {
		ListView list = a.findViewById(choose_type_content);
		waitUntil("the brands", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// With brand null no name matches, so brands only waits for the list; this is how the
			// refresh test uses it.
			if (((SortMessage) list.getAdapter().getItem(i)).getName().equals(brand)) {
				clickRow(list, i);
			}
		}
		return list;
	}

	private static void tap(ChooseCarTypeActivity a, int listId, String name) {
		ExpandableListView list = a.findViewById(listId);
		waitUntil(name, () -> list.getVisibility() == View.VISIBLE && position(list, name) >= 0);
		// The flat position is looked up again after the wait, and performItemClick is given no
		// view.
		list.performItemClick(null, position(list, name), 0);
	}

	private static int position(ExpandableListView list, String name) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				if (((SubSearchCarMessage) adapter.getChild(g, c)).getB_name().equals(name)) {
					// Flat positions count group headers too; e.g. the first child of group 0 is
					// flat position 1.
					return list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
				}
			}
		}
		return -1;
	}

	@Test
	public void reloadSortedBrandsSideBarSeriesModel() throws Exception {
		// With the server down the first load fails, showing the network toast and the refresh
		// button; after a restart, refresh loads the brands and hides the button.
		stopServer();
		ChooseCarTypeActivity a = Robolectric.buildActivity(ChooseCarTypeActivity.class).setup().get();
		waitToast("您当前的网络不稳定，请重试");
		View refresh = a.findViewById(choose_car_type_refresh);
		assertEquals(View.VISIBLE, refresh.getVisibility());
		restartServer();
		refresh.performClick();
		ListView list = brands(a, null);
		assertEquals(View.GONE, refresh.getVisibility());

		String letters = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			letters += ((SortMessage) list.getAdapter().getItem(i)).getSortLetters();
		}
		// Brands come sorted by letter, B B B B D F, so the first D brand is at index 4.
		assertEquals("BBBBDF", letters);
		SideBar bar = a.findViewById(car_type_sidrbar);
		// Touching D on the side bar shows the letter in the dialog view and selects the first
		// brand with that letter.
		touchLetter(bar, "D");
		assertEquals("D", text(a, dialog));
		assertEquals(4, list.getSelectedItemPosition());

		Intent result = choose(a, "大众", "速腾", "2015款 1.6L 手动舒适型");
		assertEquals("1 101 1001", result.getIntExtra("SubCarId", 0) + " " + result.getIntExtra("secondCarId", 0) + " "
				+ result.getIntExtra("carNameId", 0));
		assertEquals("大众 速腾 2015款 1.6L 手动舒适型", result.getStringExtra("SubSearchCarName"));
	}

	@Test
	public void backToSeriesThenAnotherSeries() {
		ChooseCarTypeActivity a = Robolectric.buildActivity(ChooseCarTypeActivity.class).setup().get();
		brands(a, "大众");
		tap(a, car_type_sub_brand_message, "速腾");
		ExpandableListView models = a.findViewById(car_type_subsub_brand_message);
		waitUntil("the models", () -> models.getVisibility() == View.VISIBLE && position(models, "2015款 1.6L 手动舒适型") >= 0);
		// sub_brand_car goes back from the models to the series list, so another series can be
		// picked under the same brand.
		a.findViewById(sub_brand_car).performClick();
		tap(a, car_type_sub_brand_message, "帕萨特");
		tap(a, car_type_subsub_brand_message, "2014款 1.8TSI DSG尊荣版");
		// The result is read directly, since choose would pick the brand again.
		Intent result = shadowOf(a).getResultIntent();
		assertEquals(102, result.getIntExtra("secondCarId", 0));
		assertEquals("大众 帕萨特 2014款 1.8TSI DSG尊荣版", result.getStringExtra("SubSearchCarName"));
	}
}
