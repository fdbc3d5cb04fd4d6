/*
 * Drives the search and city-choice screens from the main page with Robolectric. The tests cover
 * keyword suggestions and searches on SearchCarActivity, a brand with an empty name reaching the
 * filter screen's index, and the city picker that the sell form opens and whose result flows back
 * to that form. Each activity is built from the Intent the previous screen started, so the order
 * of clicks follows the path a user takes. waitUntil covers lists that fill from replies arriving
 * on other threads, and AppTest resets FinalContent between tests.
 */
package com.obvoza.sellusedcar.activity;

import static com.obvoza.sellusedcar.activity.FilterTest.allListsShow;
import static com.obvoza.sellusedcar.activity.FilterTest.buyTab;
import static com.obvoza.sellusedcar.activity.FilterTest.carIds;
import static com.obvoza.sellusedcar.activity.FilterTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.obvoza.redusedcar.entity.SearchCarMessage;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.redusedcar.util.UserdCarApp;
import com.obvoza.test.AppTest;
import com.obvoza.www.sellusedcar.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchCityTest extends AppTest {

	@Test
	public void searchByKeyword() {
		MainPageActivity main = FilterTest.startMain();
		// the suggestions draw on the brand list that the filter screen loads
		FilterTest.openFilter(main).finish();
		buyTab(main, R.id.search_edit).performClick();
		Intent start = shadowOf(main).getNextStartedActivity();
		// The default of -1 makes a missing extra fail here instead of reading as 0.
		assertEquals(0, start.getIntExtra("cartype", -1));
		SearchCarActivity s = Robolectric.buildActivity(SearchCarActivity.class, start).setup().get();
		Fragment used = s.getSupportFragmentManager().findFragmentByTag("searchCar");
		// The results list of the fragment tagged searchCar fills asynchronously, so the test
		// polls until 10 ids are there before typing.
		waitUntil("all cars", () -> carIds(used, 0).size() == 10);

		EditText edit = s.findViewById(R.id.clearEditText);
		ListView suggestions = list(s, R.id.searchcar_ls);
		edit.requestFocus();
		// The suggestion list is expected to be visible as soon as the box has focus, before any
		// text is typed.
		assertEquals(View.VISIBLE, suggestions.getVisibility());
		// Setting the text alone updates the suggestions, so they follow every change to the box:
		// 众 matches 大众 by character.
		edit.setText("众");
		assertEquals(Arrays.asList("大众"), texts(suggestions, R.id.search_car_name));
		// Latin input matches the brands' pinyin: bi starts both bie ke and bi ya di, giving two
		// rows in list order.
		edit.setText("bi");
		assertEquals(Arrays.asList("别克", "比亚迪"), texts(suggestions, R.id.search_car_name));
		// Picking a suggestion copies the brand into the box and shows the result frame without
		// pressing the search button.
		clickRow(suggestions, 0);
		assertEquals("别克", edit.getText().toString());
		assertEquals(View.VISIBLE, s.findViewById(R.id.search_framelayout).getVisibility());
		allListsShow(used, 8, 17, 24);

		edit.setText("宝马");
		s.findViewById(R.id.searchbtn).performClick();
		// A second word after a space narrows the result: 宝马 alone shows four values, and 宝马 3系
		// keeps two of them, 5 and 19.
		allListsShow(used, 5, 6, 19, 20);
		edit.setText("宝马 3系");
		s.findViewById(R.id.searchbtn).performClick();
		allListsShow(used, 5, 19);

		// An empty keyword gives a prompt toast instead of a search.
		edit.setText("");
		s.findViewById(R.id.searchbtn).performClick();
		assertEquals("请输入搜索关键字", toast());
	}

	@Test
	public void brandWithEmptyName() {
		// the brand list as the reply {"b_name":""} leaves it
		FinalContent.lisCarMessages = new ArrayList<>(Arrays.asList(new Gson().fromJson("{\"b_name\":\"\"}", SearchCarMessage.class)));
		MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
		buyTab(main, R.id.search_edit).performClick();
		// next consumes the search screen's Intent, so the following next reads the one the filter
		// button starts.
		next(main, SearchCarActivity.class);
		buyTab(main, R.id.buycar_filter).performClick();
		// A brand name with no first character to index falls under the # heading.
		assertEquals(Arrays.asList("#"), texts(list(next(main, FilterCarActivity.class), R.id.filter_content), R.id.catalog));
	}

	@Test
	public void cityFromSellForm() {
		MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
		Fragment sell = tab(main, R.id.bottom_sell_car, "sellCar");
		sell.getView().findViewById(R.id.sell_car_city).performClick();
		// The sell form opens the city list for a result; r.intent is kept so the result can be
		// handed back against the same request.
		IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
		CityActivity c = Robolectric.buildActivity(CityActivity.class, r.intent).setup().get();
		ListView provinces = list(c, R.id.city_content);
		// The provinces come from a reply on another thread, so the list starts empty.
		waitUntil("the provinces", () -> provinces.getCount() > 0);
		assertEquals(Arrays.asList("全国", "北京", "广东", "江苏", "上海", "浙江"), texts(provinces, R.id.title));
		assertEquals("#", texts(provinces, R.id.catalog).get(0));
		// The application's cityMessages holds the same six entries the list shows.
		assertEquals(6, ((UserdCarApp) RuntimeEnvironment.getApplication()).cityMessages.size());
		// The letter J selects 江苏, row 3 after 全国 0, 北京 1 and 广东 2.
		touchLetter(c.findViewById(R.id.city_sidrbar), "J");
		assertEquals(3, provinces.getSelectedItemPosition());

		// Clicking a province fills sub_city with its cities, and clicking another replaces them.
		clickRow(provinces, 2);
		assertEquals(Arrays.asList("广州", "深圳", "佛山"), texts(list(c, R.id.sub_city), R.id.txt_filter_name));
		clickRow(provinces, 3);
		ListView cities = list(c, R.id.sub_city);
		assertEquals(Arrays.asList("南京", "苏州", "无锡"), texts(cities, R.id.txt_filter_name));
		// Choosing 苏州 finishes the picker with result code 3000, provinceId 4 and cityid 402.
		clickRow(cities, 1);
		assertTrue(c.isFinishing());
		Intent result = shadowOf(c).getResultIntent();
		assertEquals(3000, shadowOf(c).getResultCode());
		assertEquals(4, result.getIntExtra("provinceId", -1));
		assertEquals(402, result.getIntExtra("cityid", -1));
		assertEquals("苏州", result.getStringExtra("subSearchCityName"));
		// The platform would deliver this result to main; the sell form then shows the chosen
		// name.
		shadowOf(main).receiveResult(r.intent, 3000, result);
		assertEquals("苏州", text(sell.getView(), R.id.sell_car_city_choose));
	}
}
