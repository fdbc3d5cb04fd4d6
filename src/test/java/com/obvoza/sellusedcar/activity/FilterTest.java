/*
 * Tests the filter screen, where each choice is written into the static FinalContent.fcm and every
 * change asks the server for a match count shown in filter_car_message. startMain waits for the
 * buy tab's first list. openFilter taps the filter button, builds FilterCarActivity from the
 * intent started for a result, and waits for brands and a count. Results go back by hand through
 * receiveResult, from CityActivity via pickCity and from the filter to the main page. Because fcm
 * and the brand cache are static, a later visit sees what an earlier one left, which
 * noLimitPutsBackTheLabels and reset rely on.
 */
package com.obvoza.sellusedcar.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.obvoza.redusedcar.entity.FilterChooseMessage;
import com.obvoza.redusedcar.entity.OptionMessage;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.test.AppTest;
import com.obvoza.www.sellusedcar.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.ToIntFunction;

public class FilterTest extends AppTest {

	/**
	 * The five tab headers in page order, so clicking TABS[i] shows page(used, i).
	 */
	private static final int[] TABS = { R.id.buycar_top_default, R.id.buycar_top_topic, R.id.lin_price,
			R.id.buycar_top_less, R.id.buycar_top_carage };

	/** The main page, once the buy tab's first list has loaded. */
	static MainPageActivity startMain() {
		MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
		// Ten ids means the first page is full.
		waitUntil("the buy list", () -> carIds(main.getSupportFragmentManager().findFragmentByTag("usedCarFm"), 0).size() == 10);
		return main;
	}

	static View buyTab(MainPageActivity main, int id) {
		return main.getSupportFragmentManager().findFragmentByTag("buyCar").getView().findViewById(id);
	}

	/** The buy tab's filter button and the screen it starts, once the brands and the count are in. */
	static FilterCarActivity openFilter(MainPageActivity main) {
		buyTab(main, R.id.buycar_filter).performClick();
		IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(FilterCarActivity.class.getName(), r.intent.getComponent().getClassName());
		// The started intent is only recorded, so the filter is built from it here.
		FilterCarActivity f = Robolectric.buildActivity(FilterCarActivity.class, r.intent).setup().get();
		// The count text starts with its fixed prefix only once a count reply has come in.
		waitUntil("the brands and the count", () -> list(f, R.id.filter_content).getCount() > 0 && count(f).startsWith("点击查看"));
		return f;
	}

	/** The ids of the cars that page i of a UsedCarFragment shows. */
	static Set<Integer> carIds(Fragment used, int i) {
		// A TreeSet drops order and duplicates, since each page orders the same cars differently.
		return new TreeSet<>(ids(page(used, i)));
	}

	/** Shows each of the five lists by its tab header and waits until it holds just these cars. */
	static void allListsShow(Fragment used, Integer... ids) {
		Set<Integer> want = new TreeSet<>(Arrays.asList(ids));
		for (int i = 0; i < 5; i++) {
			used.getView().findViewById(TABS[i]).performClick();
			// Copied because the lambda needs an effectively final value.
			int page = i;
			waitUntil("list " + i + " showing " + want, () -> carIds(used, page).equals(want));
		}
	}

	static ListView list(Activity a, int id) {
		return a.findViewById(id);
	}

	static String count(Activity f) {
		return text(f, R.id.filter_car_message);
	}

	static void waitCount(FilterCarActivity f, int n) {
		waitUntil("count " + n, () -> count(f).equals("点击查看" + n + "条车源"));
	}

	/** Waits for the reply to the one count request in flight. */
	static void settled(FilterCarActivity f) {
		waitUntil("the count reply", () -> f.findViewById(R.id.progress2).getVisibility() == View.GONE);
	}

	static List<String> labels(FilterCarActivity f) {
		return texts(list(f, R.id.filter_menu), R.id.txt_filter_name);
	}

	/** Chooses a city in the CityActivity that a caller started, and gives back its result. */
	public static Intent pickCity(Intent start, int province, int city) {
		// Clicking a province shows sub_city; clicking a city there finishes with code 3000 and
		// the chosen city, which callers hand to receiveResult with that same code.
		CityActivity c = Robolectric.buildActivity(CityActivity.class, start).setup().get();
		ListView provinces = list(c, R.id.city_content);
		waitUntil("the provinces", () -> provinces.getCount() > 0);
		clickRow(provinces, province);
		assertEquals(View.VISIBLE, c.findViewById(R.id.sub_city).getVisibility());
		clickRow(list(c, R.id.sub_city), city);
		assertTrue(c.isFinishing());
		assertEquals(3000, shadowOf(c).getResultCode());
		return shadowOf(c).getResultIntent();
	}

	/** Opens option row `row` of the menu and picks its option at `position` (-1: the last); gives its name. */
	static String pickOption(FilterCarActivity f, int row, int position) {
		ListView content = list(f, R.id.filter_content);
		clickRow(list(f, R.id.filter_menu), row);
		// Every option row lists its no-limit entry first, so seeing it at index 0 shows the
		// content list now holds this row's options.
		waitUntil("the options of row " + row, () -> texts(content, R.id.title).get(0).equals("不限"));
		// -1 maps to the last option; with 7 options, p is 6.
		int p = position < 0 ? content.getCount() - 1 : position;
		clickRow(content, p);
		// The returned name is what the row's menu label must show after the pick.
		return texts(content, R.id.title).get(p);
	}

	@Test
	public void brandAndSeries() {
		FilterCarActivity f = openFilter(startMain());
		waitCount(f, 22);
		// Six cached entries, as many as the brand list rows at 486.
		assertEquals(6, FinalContent.lisCarMessages.size());
		clickRow(list(f, R.id.filter_menu), 0);
		ListView brands = list(f, R.id.filter_content);
		assertEquals(Arrays.asList("不限品牌", "别克", "比亚迪", "宝马", "大众", "丰田"), texts(brands, R.id.title));
		assertEquals("#", texts(brands, R.id.catalog).get(0));
		// Touching D on the side bar selects position 4, the first brand under D.
		touchLetter(f.findViewById(R.id.sidrbar), "D");
		assertEquals(4, brands.getSelectedItemPosition());

		clickRow(brands, 4);
		ExpandableListView series = f.findViewById(R.id.sub_brand_message);
		waitUntil("the series", () -> series.getVisibility() == View.VISIBLE);
		assertEquals("大众", text(f, R.id.filter_title));
		assertEquals(2, series.getExpandableListAdapter().getGroupCount());
		assertTrue(series.isGroupExpanded(0) && series.isGroupExpanded(1));
		// Flat position 3 of the fully expanded series list sets brand 1 and subbrand 102, and
		// menu label 0 becomes the series name.
		clickRow(series, 3);
		assertEquals(1, FinalContent.fcm.getBrand());
		assertEquals(102, FinalContent.fcm.getSubbrand());
		assertEquals("帕萨特", labels(f).get(0));
		waitCount(f, 3);

		// This keeps the brand and clears subbrand to 0, widening the count from 3 to the brand's
		// 7.
		f.findViewById(R.id.no_brand_car).performClick();
		assertEquals(1, FinalContent.fcm.getBrand());
		assertEquals(0, FinalContent.fcm.getSubbrand());
		waitCount(f, 7);
	}

	@Test
	public void noLimitPutsBackTheLabels() {
		MainPageActivity main = startMain();
		FilterCarActivity f = openFilter(main);
		// Option 1 of row 1 puts its name on the label; option 0, no limit, puts back the row's
		// default label.
		assertEquals(pickOption(f, 1, 1), labels(f).get(1));
		pickOption(f, 1, 0);
		assertEquals("级别", labels(f).get(1));

		clickRow(list(f, R.id.filter_menu), 0);
		clickRow(list(f, R.id.filter_content), 4);
		ExpandableListView series = f.findViewById(R.id.sub_brand_message);
		waitUntil("the series", () -> series.getVisibility() == View.VISIBLE);
		clickRow(series, 3);
		f.findViewById(R.id.no_brand_car).performClick();
		assertEquals("大众", labels(f).get(0));
		// The reopened filter rebuilds its labels from static fcm: a brand with subbrand 0 shows
		// the brand name, and row 1, left at no limit, shows its default.
		f.finish();
		List<String> reopened = labels(openFilter(main));
		assertEquals("大众", reopened.get(0));
		assertEquals("级别", reopened.get(1));
	}

	@Test
	public void optionRows() {
		FilterCarActivity f = openFilter(startMain());
		// The fcm value expected after picking each row's last option; last[row - 1] pairs with
		// fields.get(row - 1).
		int[] last = { 6, 7, 5, 5, 2, 5, 7, 2, 2, 4 };
		List<ToIntFunction<FilterChooseMessage>> fields = Arrays.asList(FilterChooseMessage::getClasss,
				FilterChooseMessage::getPrice, FilterChooseMessage::getYears, FilterChooseMessage::getKilometre,
				FilterChooseMessage::getTransmission, FilterChooseMessage::getGas, FilterChooseMessage::getColor,
				FilterChooseMessage::getSource, FilterChooseMessage::getImvi, FilterChooseMessage::getCountryType);
		for (int row = 1; row <= 10; row++) {
			assertEquals(pickOption(f, row, -1), labels(f).get(row));
			assertEquals(last[row - 1], fields.get(row - 1).applyAsInt(FinalContent.fcm));
		}
		assertTrue(FinalContent.isInitParams);
		// Loading the option rows leaves 55 OptionMessage rows in the local database.
		assertEquals(55, sql().findAll(OptionMessage.class).size());
	}

	@Test
	public void cityForFilter() {
		FilterCarActivity f = openFilter(startMain());
		waitCount(f, 22);
		f.findViewById(R.id.filter_choose_city).performClick();
		IntentForResult r = shadowOf(f).getNextStartedActivityForResult();
		// Province 2, city 1 gives aid 3 and cid 302 and shows that city's name.
		shadowOf(f).receiveResult(r.intent, 3000, pickCity(r.intent, 2, 1));
		assertEquals("深圳", text(f, R.id.txt));
		assertEquals(3, FinalContent.fcm.getAid());
		assertEquals(302, FinalContent.fcm.getCid());
		waitCount(f, 3);
	}

	@Test
	public void countAndApply() {
		MainPageActivity main = startMain();
		FilterCarActivity f = openFilter(main);
		waitCount(f, 22);
		pickOption(f, 2, 3);
		waitCount(f, 5);
		pickOption(f, 8, 1);
		waitCount(f, 4);
		f.findViewById(R.id.filter_car_message).performClick();
		assertTrue(f.isFinishing());
		// The filter's result is handed to the main page by hand; all five lists must then hold
		// exactly the four cars counted at 567.
		shadowOf(main).receiveResult(f.getIntent(), shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
		allListsShow(main.getSupportFragmentManager().findFragmentByTag("usedCarFm"), 10, 15, 17, 18);
	}

	@Test
	public void reset() {
		// the shared filter as an earlier visit to the screen leaves it
		FinalContent.fcm.setBrand(1);
		FinalContent.fcm.setSubbrand(101);
		FinalContent.fcm.setClasss(3);
		FinalContent.fcm.setYears(2);
		FinalContent.fcm.setKilometre(2);
		FinalContent.fcm.setTransmission(2);
		FinalContent.fcm.setGas(1);
		FinalContent.fcm.setColor(1);
		FinalContent.fcm.setSource(2);
		FinalContent.fcm.setImvi(1);
		FinalContent.fcm.setCountryType(2);
		FilterCarActivity f = openFilter(startMain());
		f.findViewById(R.id.filter_choose_city).performClick();
		IntentForResult r = shadowOf(f).getNextStartedActivityForResult();
		shadowOf(f).receiveResult(r.intent, 3000, pickCity(r.intent, 2, 0));
		// Waiting for each reply keeps the count read at 596 tied to the latest request rather
		// than an earlier one.
		settled(f);
		assertEquals("5-8万", pickOption(f, 2, 3));
		assertEquals("5-8万", labels(f).get(2));
		settled(f);
		assertEquals("点击查看0条车源", count(f));

		f.findViewById(R.id.reset_choose).performClick();
		FilterChooseMessage m = FinalContent.fcm;
		// Reset zeroes all fourteen fields, restores the default labels and city text, and the
		// count returns to the unfiltered 22.
		assertArrayEquals(new int[14], new int[] { m.getAid(), m.getCid(), m.getBrand(), m.getSubbrand(), m.getClasss(),
				m.getPrice(), m.getYears(), m.getKilometre(), m.getTransmission(), m.getGas(), m.getColor(), m.getSource(),
				m.getImvi(), m.getCountryType() });
		assertEquals(Arrays.asList(f.getResources().getStringArray(R.array.filter_name)), labels(f));
		assertEquals("全国", text(f, R.id.txt));
		waitCount(f, 22);
	}

	@Test
	public void brandsWithServerDown() {
		MainPageActivity main = startMain();
		// Stopped after the main list loads, so only the filter's brand request fails: the toast
		// shows, the list stays empty and the brand cache stays null.
		stopServer();
		buyTab(main, R.id.buycar_filter).performClick();
		FilterCarActivity f = next(main, FilterCarActivity.class);
		waitToast("您当前的网络不稳定，请重试");
		assertEquals(0, list(f, R.id.filter_content).getCount());
		assertNull(FinalContent.lisCarMessages);
	}
}
