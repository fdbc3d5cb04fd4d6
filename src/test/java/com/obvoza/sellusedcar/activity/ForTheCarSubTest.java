/*
 * Checks that the submit button, pressed before each field is filled, toasts the next missing one
 * in order: car type, date, city, mileage. Car type and city come back through receiveResult from
 * helpers in ChooseCarTypeTest and FilterTest, and the date through the dialog's DatePicker. A
 * submit with the server stopped keeps the screen open; a later one finishes it and is checked
 * field by field in the server's record. The second test checks tab switching and category
 * highlighting.
 */
package com.obvoza.sellusedcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.DatePicker;
import android.widget.TextView;

import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.test.AppTest;
import com.obvoza.www.sellusedcar.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The appraisal request screen: its 价格意见 page posts subass, its 其他意见 page marks a category. */
public class ForTheCarSubTest extends AppTest {

	private ForTheCarSubActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForTheCarSubActivity.class);
		// This consult id is sent back as the id field, checked at 711.
		intent.putExtra("consultid", "7");
		ForTheCarSubActivity sub = Robolectric.buildActivity(ForTheCarSubActivity.class, intent).setup().get();
		// Lets pending main-looper work run before the views are used.
		idle();
		return sub;
	}

	/**
	 * A missing field stops the submit with a toast that is read at once.
	 */
	private static void submitToasts(ForTheCarSubActivity sub, String message) {
		sub.findViewById(R.id.for_the_car_sub_topbar_reset).performClick();
		assertEquals(message, toast());
	}

	@Test
	public void pricePagePostsTheRequest() throws Exception {
		ForTheCarSubActivity sub = open();
		submitToasts(sub, "请选择车型");
		sub.findViewById(R.id.valuation_choose).performClick();
		Intent started = shadowOf(sub).getNextStartedActivity();
		shadowOf(sub).receiveResult(started, 2000, ChooseCarTypeTest.choose(started, "大众", "速腾", "2015款 1.6L 手动舒适型"));
		assertEquals("大众 速腾 2015款 1.6L 手动舒适型", text(sub, R.id.txt_car_name));

		submitToasts(sub, "请选择日期");
		sub.findViewById(R.id.valuation_date).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(2018, 2, 15);
		// DatePicker months are zero-based, so 2018, 2, 15 becomes 2018-03-15.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2018-03-15", text(sub, R.id.txt_date));

		submitToasts(sub, "请选择城市");
		sub.findViewById(R.id.valuation_city).performClick();
		started = shadowOf(sub).getNextStartedActivity();
		shadowOf(sub).receiveResult(started, 3000, FilterTest.pickCity(started, 2, 1));
		assertEquals("深圳", text(sub, R.id.txt_city));

		submitToasts(sub, "请输入行驶里程");
		type(root(sub), R.id.et_input, "5");
		type(root(sub), R.id.edit_content, "无事故，一手车");
		type(root(sub), R.id.edit_phone_content, "13500000000");

		// The failed upload leaves the screen open and closes its progress dialog, so the user can
		// submit again.
		stopServer();
		sub.findViewById(R.id.for_the_car_sub_topbar_reset).performClick();
		waitToast("您当前的网络不稳定，请重试");
		assertFalse(sub.isFinishing());
		assertFalse("the upload dialog closes", ShadowDialog.getLatestDialog().isShowing());

		restartServer();
		sub.findViewById(R.id.for_the_car_sub_topbar_reset).performClick();
		waitUntil("the request to be taken", () -> sub.isFinishing());
		assertEquals("提交信息成功", toast());
		assertEquals(1, server.appraisals().size());
		Map<String, String> taken = server.appraisals().get(0);
		// The brand ids come from the chosen car type, the date is split into year and month, and
		// aid/cid 3/302 are the city picked with pickCity(2, 1).
		assertEquals("1/101/1001", taken.get("brand") + "/" + taken.get("subbrand") + "/" + taken.get("subsubbrand"));
		assertEquals("大众 速腾 2015款 1.6L 手动舒适型", taken.get("allname"));
		assertEquals("2018-03", taken.get("year") + "-" + taken.get("month"));
		assertEquals("3/302", taken.get("aid") + "/" + taken.get("cid"));
		assertEquals("5", taken.get("kilometre"));
		assertEquals("无事故，一手车", taken.get("details"));
		assertEquals("13500000000", taken.get("tel"));
		assertEquals("7", taken.get("id"));
		assertEquals(FinalContent.UNIQUE_MOBILECODE, taken.get("mobilecode"));
	}

	@Test
	public void tabsSwitchPagesAndOtherPageMarksOneCategory() {
		ForTheCarSubActivity sub = open();
		ViewPager pager = sub.findViewById(R.id.forthecar_vPager);
		TextView priceTab = sub.findViewById(R.id.car_collect_top_for_the_price);
		TextView otherTab = sub.findViewById(R.id.car_collect_top_for_the_other);
		int yellow = sub.getResources().getColor(R.color.yellow);
		int black = sub.getResources().getColor(R.color.black);

		// The other tab moves the pager to page 1, swaps the highlight color and slides the bottom
		// line with a TranslateAnimation.
		otherTab.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(yellow, otherTab.getCurrentTextColor());
		assertEquals(black, priceTab.getCurrentTextColor());
		Animation toOther = sub.findViewById(R.id.forthcar_bottom_line).getAnimation();
		assertTrue(toOther instanceof TranslateAnimation);

		TextView sell = sub.findViewById(R.id.sell_car);
		TextView other = sub.findViewById(R.id.other);
		// The category buttons keep one highlight at a time: each click turns the previous one
		// black.
		sell.performClick();
		assertEquals(yellow, sell.getCurrentTextColor());
		assertEquals(black, ((TextView) sub.findViewById(R.id.buy_car)).getCurrentTextColor());
		other.performClick();
		assertEquals(yellow, other.getCurrentTextColor());
		assertEquals(black, sell.getCurrentTextColor());

		priceTab.performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(yellow, priceTab.getCurrentTextColor());
		assertEquals(black, otherTab.getCurrentTextColor());
		// Returning to the price tab starts a new animation object on the line.
		assertNotSame(toOther, sub.findViewById(R.id.forthcar_bottom_line).getAnimation());

		sub.findViewById(R.id.for_the_car_sub_topbar_return).performClick();
		assertTrue(sub.isFinishing());
	}
}
