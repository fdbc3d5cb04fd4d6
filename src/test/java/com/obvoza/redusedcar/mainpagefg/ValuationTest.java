package com.obvoza.redusedcar.mainpagefg;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvoza.redusedcar.adapter.ForTheCarAdapter;
import com.obvoza.redusedcar.entity.CitySubMessage;
import com.obvoza.redusedcar.entity.ForTheCarApproveMessage;
import com.obvoza.redusedcar.entity.PageTableMessage;
import com.obvoza.redusedcar.entity.SortMessage;
import com.obvoza.redusedcar.entity.SubSearchCarMessage;
import com.obvoza.redusedcar.model.ForTheCarApproveModel;
import com.obvoza.redusedcar.util.HttpDataRequest;
import com.obvoza.sellusedcar.activity.AssessResultActivity;
import com.obvoza.sellusedcar.activity.ChooseCarTypeActivity;
import com.obvoza.sellusedcar.activity.CityActivity;
import com.obvoza.sellusedcar.activity.MainPageActivity;
import com.obvoza.test.AppTest;
import com.obvoza.www.sellusedcar.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

/** The 估价 tab (ForTheCarFragent → AssessResultActivity) and the appraiser list model with its rows. */
public class ValuationTest extends AppTest {

	private MainPageActivity main;

	/** Picks brand, series and model in the chooser the caller started, as a user taps them; its result. */
	public static Intent chooseCar(Intent started, int brand, int series, int model) {
		ChooseCarTypeActivity chooser = Robolectric.buildActivity(ChooseCarTypeActivity.class, started).setup().get();
		ListView brands = chooser.findViewById(R.id.choose_type_content);
		waitUntil("the brands", () -> brands.getAdapter().getCount() > 0);
		click(brands, i -> ((SortMessage) brands.getAdapter().getItem(i)).getId() == brand);
		pick(chooser.findViewById(R.id.car_type_sub_brand_message), series);
		pick(chooser.findViewById(R.id.car_type_subsub_brand_message), model);
		assertTrue(chooser.isFinishing());
		return shadowOf(chooser).getResultIntent();
	}

	/** Picks province and city in the CityActivity the caller started; its result. */
	public static Intent chooseCity(Intent started, int province, int city) {
		CityActivity cities = Robolectric.buildActivity(CityActivity.class, started).setup().get();
		ListView provinces = cities.findViewById(R.id.city_content);
		waitUntil("the provinces", () -> provinces.getAdapter().getCount() > 0);
		click(provinces, i -> ((SortMessage) provinces.getAdapter().getItem(i)).getId() == province);
		ListView sub = cities.findViewById(R.id.sub_city);
		click(sub, i -> ((CitySubMessage) sub.getAdapter().getItem(i)).getId() == city);
		assertTrue(cities.isFinishing());
		return shadowOf(cities).getResultIntent();
	}

	private static void click(ListView list, IntPredicate which) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (which.test(i)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		fail("no such row");
	}

	private static void pick(ExpandableListView list, int id) {
		waitUntil("the row " + id, () -> flatPosition(list, id) >= 0);
		list.performItemClick(null, flatPosition(list, id), id);
	}

	private static int flatPosition(ExpandableListView list, int id) {
		ExpandableListAdapter a = list.getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++) {
			for (int c = 0; c < a.getChildrenCount(g); c++) {
				if (((SubSearchCarMessage) a.getChild(g, c)).getB_id() == id) {
					return list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
				}
			}
		}
		return -1;
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private View valuationTab() {
		main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
		main.findViewById(R.id.bottom_for_the_car).performClick();
		shadowOf(getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentByTag("forTheCar").getView();
	}

	private void fill(View tab, int brand, int series, int model, int year, int month) {
		tab.findViewById(R.id.forthecar_choose).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		shadowOf(main).receiveResult(started, 2000, chooseCar(started, brand, series, model));
		tab.findViewById(R.id.forthecar_start_price).performClick();
		assertEquals("请填写上牌日期", toast());
		tab.findViewById(R.id.forthecar_data).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.getDatePicker().updateDate(year, month - 1, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		tab.findViewById(R.id.forthecar_start_price).performClick();
		assertEquals("请填写行驶里程", toast());
	}

	private AssessResultActivity valuate(View tab, String km) {
		((EditText) tab.findViewById(R.id.edit_enter)).setText(km);
		tab.findViewById(R.id.forthecar_start_price).performClick();
		waitUntil("the valuation", () -> shadowOf(main).peekNextStartedActivity() != null);
		Intent result = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(AssessResultActivity.class, result).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void quickValuationShowsTheComputedPrice() {
		View tab = valuationTab();
		tab.findViewById(R.id.forthecar_start_price).performClick();
		assertEquals("请填写车型名称", toast());
		fill(tab, 1, 101, 1001, 2018, 3);
		assertEquals("大众 速腾 2015款 1.6L 手动舒适型", ((TextView) tab.findViewById(R.id.for_the_car_name)).getText().toString());
		assertEquals("2018年3月", ((TextView) tab.findViewById(R.id.for_the_car_date)).getText().toString());

		AssessResultActivity near = valuate(tab, "3");
		assertEquals("大众 速腾 2015款 1.6L 手动舒适型", text(near, R.id.assess_carname));
		assertEquals("3万公里 2018年3月上牌", text(near, R.id.assess_cardetail));
		assertEquals("13.18", text(near, R.id.assess_newcarprice));
		assertTrue(text(near, R.id.assess_price).matches("\\d+\\.\\d\\d万元"));

		AssessResultActivity far = valuate(tab, "8");
		assertEquals("8万公里 2018年3月上牌", text(far, R.id.assess_cardetail));
		double nearPrice = Double.parseDouble(text(near, R.id.assess_price).replace("万元", ""));
		double farPrice = Double.parseDouble(text(far, R.id.assess_price).replace("万元", ""));
		assertTrue(nearPrice + " > " + farPrice, nearPrice > farPrice);
		far.findViewById(R.id.assess_return).performClick();
		assertTrue(far.isFinishing());
	}

	@Test
	public void modelWithoutValuationToasts() {
		View tab = valuationTab();
		fill(tab, 5, 502, 5013, 2024, 6);
		((EditText) tab.findViewById(R.id.edit_enter)).setText("1");
		tab.findViewById(R.id.forthecar_start_price).performClick();
		waitUntil("the no-valuation toast", () -> "对不起，暂无估价".equals(toast()));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void appraiserListFillsTheRows() {
		ForTheCarApproveModel model = new ForTheCarApproveModel(1);
		final List<Message> replies = new ArrayList<Message>();
		HttpDataRequest.request(model, new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				replies.add(Message.obtain(msg));
			}
		});
		waitUntil("the appraisers", () -> !replies.isEmpty());
		assertEquals(1, replies.get(0).what);
		assertEquals(2, ((PageTableMessage) model.getPage()).getTotalCount());

		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ForTheCarAdapter adapter = new ForTheCarAdapter(host, (List<ForTheCarApproveMessage>) model.getResult());
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(1, null, new ListView(host));
		assertEquals("赵工", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
		assertEquals("日系、美系车检测专家，免费上门评估。", ((TextView) row.findViewById(R.id.txt_content)).getText().toString());
		ImageView photo = row.findViewById(R.id.forthecar_adapter_people_img);
		waitUntil("the appraiser's photo", () -> photo.getDrawable() != null);
	}
}
