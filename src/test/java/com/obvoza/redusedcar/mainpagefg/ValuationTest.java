/*
 * Covers the valuation tab and the appraiser list. fill picks a car type and a registration date
 * and checks the missing-field toasts in the order the tab checks them. valuate then types a
 * mileage, waits for the result screen and builds it, consuming one started intent per call. The
 * appraiser test sends ForTheCarApproveModel directly and renders its rows through
 * ForTheCarAdapter.
 */
package com.obvoza.redusedcar.mainpagefg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.obvoza.redusedcar.adapter.ForTheCarAdapter;
import com.obvoza.redusedcar.entity.ForTheCarApproveMessage;
import com.obvoza.redusedcar.entity.PageTableMessage;
import com.obvoza.redusedcar.model.ForTheCarApproveModel;
import com.obvoza.sellusedcar.activity.AssessResultActivity;
import com.obvoza.sellusedcar.activity.ChooseCarTypeTest;
import com.obvoza.sellusedcar.activity.MainPageActivity;
import com.obvoza.test.AppTest;
import com.obvoza.www.sellusedcar.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The 估价 tab (ForTheCarFragent → AssessResultActivity) and the appraiser list model with its rows. */
public class ValuationTest extends AppTest {

	/**
	 * Set by valuationTab; fill and valuate read started activities from it, so valuationTab must
	 * run first.
	 */
	private MainPageActivity main;

	private View valuationTab() {
		main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
		// The fragment is found under the tag "forTheCar" after its bottom tab is clicked.
		return tab(main, R.id.bottom_for_the_car, "forTheCar").getView();
	}

	private void fill(View tab, String brand, String series, String model, int year, int month) {
		tab.findViewById(R.id.forthecar_choose).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		shadowOf(main).receiveResult(started, 2000, ChooseCarTypeTest.choose(started, brand, series, model));
		tab.findViewById(R.id.forthecar_start_price).performClick();
		// With a car type but no date the toast asks for the date; after the date is set, the next
		// one asks for the mileage. That leaves the form lacking only the mileage.
		assertEquals("请填写上牌日期", toast());
		pickDate(tab, R.id.forthecar_data, year, month);
		tab.findViewById(R.id.forthecar_start_price).performClick();
		assertEquals("请填写行驶里程", toast());
	}

	private AssessResultActivity valuate(View tab, String km) {
		type(tab, R.id.edit_enter, km);
		tab.findViewById(R.id.forthecar_start_price).performClick();
		// peekNextStartedActivity leaves the intent in place, so next can still take it and build
		// AssessResultActivity.
		waitUntil("the valuation", () -> shadowOf(main).peekNextStartedActivity() != null);
		return next(main, AssessResultActivity.class);
	}

	@Test
	public void quickValuationShowsTheComputedPrice() {
		View tab = valuationTab();
		tab.findViewById(R.id.forthecar_start_price).performClick();
		assertEquals("请填写车型名称", toast());
		// The empty form first complains about the car name; fill covers the date and mileage
		// checks that follow.
		fill(tab, "大众", "速腾", "2015款 1.6L 手动舒适型", 2018, 3);
		assertEquals("大众 速腾 2015款 1.6L 手动舒适型", text(tab, R.id.for_the_car_name));
		assertEquals("2018年3月", text(tab, R.id.for_the_car_date));

		AssessResultActivity near = valuate(tab, "3");
		assertEquals("大众 速腾 2015款 1.6L 手动舒适型", text(near, R.id.assess_carname));
		assertEquals("3万公里 2018年3月上牌", text(near, R.id.assess_cardetail));
		assertEquals("13.18万元", text(near, R.id.assess_newcarprice));
		// The new-car price is fixed for this model, but the estimate is computed, so only its
		// shape is checked: digits, two decimals, the unit.
		assertTrue(text(near, R.id.assess_price).matches("\\d+\\.\\d\\d万元"));

		AssessResultActivity far = valuate(tab, "8");
		assertEquals("8万公里 2018年3月上牌", text(far, R.id.assess_cardetail));
		double nearPrice = Double.parseDouble(text(near, R.id.assess_price).replace("万元", ""));
		double farPrice = Double.parseDouble(text(far, R.id.assess_price).replace("万元", ""));
		// Same car and date at 8 instead of 3, and the estimate must be strictly lower at the
		// higher mileage.
		assertTrue(nearPrice + " > " + farPrice, nearPrice > farPrice);
		far.findViewById(R.id.assess_return).performClick();
		assertTrue(far.isFinishing());
	}

	@Test
	public void modelWithoutValuationToasts() {
		View tab = valuationTab();
		fill(tab, "宝马", "X1", "2024款 sDrive25Li 尊享型", 2024, 6);
		type(tab, R.id.edit_enter, "1");
		tab.findViewById(R.id.forthecar_start_price).performClick();
		waitToast("对不起，暂无估价");
		// No result screen is started when the server has no valuation for the model.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void appraiserListFillsTheRows() {
		ForTheCarApproveModel model = new ForTheCarApproveModel(1);
		// what 1 marks a successful reply; the page info reports two appraisers in total.
		assertEquals(1, send(model, false).what);
		assertEquals(2, ((PageTableMessage) model.getPage()).getTotalCount());

		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ForTheCarAdapter adapter = new ForTheCarAdapter(host, (List<ForTheCarApproveMessage>) model.getResult());
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(1, null, new ListView(host));
		assertEquals("赵工", text(row, R.id.txt_name));
		assertEquals("日系、美系车检测专家，免费上门评估。", text(row, R.id.txt_content));
		ImageView photo = row.findViewById(R.id.forthecar_adapter_people_img);
		// The photo loads asynchronously, so the test polls until the ImageView has a drawable.
		waitUntil("the appraiser's photo", () -> photo.getDrawable() != null);

		((ForTheCarApproveMessage) adapter.getItem(0)).setPic_url("");
		ImageView none = adapter.getView(0, null, new ListView(host)).findViewById(R.id.forthecar_adapter_people_img);
		// After row 0's photo URL is cleared, its view falls back to the placeholder, checked
		// through the resource id the drawable was created from.
		assertEquals("the placeholder for no photo", R.drawable.test1, shadowOf(none.getDrawable()).getCreatedFromResId());
	}
}
