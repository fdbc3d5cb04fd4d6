/*
 * Drives the sell-car tab of the main page through its three steps (photos, car details, then
 * introduction and publish), and checks what the server returns for the listing afterwards. Every
 * helper acts on host, so sellTab, step2 or the test itself must set it before anything is
 * clicked. panels reads which step is on screen as a four-digit string. A photo slot is filled by
 * answering the activity its click starts, either with a bitmap extra or with a gallery URI that
 * Media resolves to a file. After publishing, fetch queries the server directly and labels reads
 * the rows of the user's published cars.
 */
package com.obvoza.redusedcar.mainpagefg;

import static com.obvoza.www.sellusedcar.activity.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.*;

import com.obvoza.redusedcar.adapter.DefaultAdapter;
import com.obvoza.redusedcar.base.BaseModel;
import com.obvoza.redusedcar.entity.*;
import com.obvoza.redusedcar.model.*;
import com.obvoza.redusedcar.util.*;
import com.obvoza.sellusedcar.activity.*;
import com.obvoza.test.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.URL;
import java.util.*;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

public class SellCarTest extends AppTest {

	/** The gallery's media store: an image's DATA is the file the test made. */
	public static class Media extends ContentProvider {
		/**
		 * Set by gallery before the provider is registered; query hands it back for every URI, so
		 * the last file written is the one the screen reads.
		 */
		static String path;
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
			// The row holds one value, so it only fits a projection of one column; MatrixCursor
			// rejects a row whose length differs from the column count.
			MatrixCursor c = new MatrixCursor(cols);
			c.addRow(new Object[] { path });
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Parallel to VALUES: FIELDS[i] takes VALUES[i], in the order the step-2 check reports missing
	 * fields. Index 4 is the price, and its "abc" is meant to fail the price format check.
	 */
	static final int[] FIELDS = { sell_car_name_choose, sell_car_city_choose, sell_car_model_choose,
			sell_car_color_choose, sell_car_price_choose, sell_car_owner_choose, sell_car_phone_choose,
			sell_car_date_choose, sell_car_kilo_choose, sell_car_surveydate_choose,
			sell_car_insurancedate_choose };
	static final String[] VALUES = { "大众 速腾 2015款 1.6L 手动舒适型", "北京", "紧凑型车", "白色", "abc", "赵先生", "13700000007",
			"2018年5月", "5.5", "2027年5月", "2027年6月" };

	/**
	 * The activity whose root view every click, type and text helper searches, and whose started
	 * intents photo and the tests read.
	 */
	private FragmentActivity host;

	private void sellTab(Activity main) {
		host = (FragmentActivity) main;
		click(bottom_sell_car);
		// Marks external storage mounted after the tab is shown and before any photo slot is
		// clicked.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private void click(int id) {
		click(root(host), id);
	}

	/** Which of step 1, 2, 3 and the back arrow show, e.g. "0101" for step 2. */
	private String panels() {
		String shown = "";
		// The digits follow this array's order, so "0011" means step 3 plus the back arrow.
		for (int id : new int[] { process_one, process_two, process_three, selll_return }) {
			shown += host.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return shown;
	}

	private String text(int id) {
		return text(root(host), id);
	}

	private void type(int id, String text) {
		type(root(host), id, text);
	}

	private void photo(int slot, Intent data) {
		click(slot);
		// The slot click starts an activity; its intent is taken and answered with RESULT_OK and
		// the given data, and idle then runs whatever the result posted.
		shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_OK, data);
		idle();
	}

	private static Intent camera() {
		// The bitmap is 64 wide, which lets the detail check tell this picture apart from the
		// 300-wide gallery one.
		return new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.RGB_565));
	}

	private Intent gallery() throws IOException {
		File file = new File(host.getCacheDir(), "front.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Writes a real 300x200 JPEG, so the uploaded picture can later be read back and
			// measured.
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Media.path = file.getPath();
		// Registered under the MediaStore authority, so the content URI below reaches Media.query.
		// The id 7 is never looked at, because query ignores its arguments.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		return new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7));
	}

	private static Object fetch(BaseModel model) {
		// Sends the model with false and returns what it parsed, so the test can read server data
		// without going through a screen.
		send(model, false);
		return model.getResult();
	}

	/**
	 * Leaves a fresh main page on step 2 ("0101"), with only the front photo (photo_1) set from
	 * the camera.
	 */
	private void step2() {
		sellTab(Robolectric.buildActivity(MainPageActivity.class).setup().get());
		photo(photo_1, camera());
		click(next_one);
	}

	@Test
	public void publishWithPhotosThenFindIt() throws Exception {
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		waitUntil("the main page", logo::isFinishing);
		sellTab(next(logo, MainPageActivity.class));
		// Filling slot 2 before slot 1 gives the front-photo toast, and next_one then stays on
		// step 1 ("1000").
		photo(photo_2, camera());
		assertEquals("你必须选择正前方图", toast());
		click(next_one);
		assertEquals("1000", panels());
		click(choose_from_image_lin);
		// Once choose_from_image_lin is clicked, slot 1 expects a gallery image; a URI under
		// another authority is refused with a toast and leaves the slot empty.
		photo(photo_1, new Intent().setData(Uri.parse("content://elsewhere/images/3")));
		assertEquals("您未拍照", toast());
		photo(photo_1, gallery());
		click(next_one);
		assertEquals("0101", panels());

		click(sell_car_choose);
		Intent started = shadowOf(host).getNextStartedActivity();
		// The car-type and city pickers answer with result codes 2000 and 3000; the intents they
		// need are built by ChooseCarTypeTest and FilterTest.
		shadowOf(host).receiveResult(started, 2000, ChooseCarTypeTest.choose(started, "大众", "速腾", "2015款 1.6L 手动舒适型"));
		pickDate(root(host), sell_car_date, 2018, 5);
		pickItem(root(host), sell_car_model, 3);
		click(sell_car_city);
		started = shadowOf(host).getNextStartedActivity();
		shadowOf(host).receiveResult(started, 3000, FilterTest.pickCity(started, 1, 0));
		pickItem(root(host), sell_car_color, 1);
		pickDate(root(host), sell_car_surveydate, 2027, 5);
		pickDate(root(host), sell_car_insurancedate, 2027, 6);
		type(sell_car_kilo_choose, "5.5");
		type(sell_car_price_choose, "12.5");
		type(sell_car_owner_choose, "赵先生");
		type(sell_car_phone_choose, "13700000007");
		click(next_two);
		type(edit_jieshao, "一手车，无事故");
		click(sell_car_fabu);
		assertEquals("已加入队列,请稍后", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		waitToast("提交信息成功");
		// A successful publish clears the form; compare publishWithServerDownToastsNetwork, where
		// the name stays.
		assertEquals("", text(sell_car_name_choose));

		FilterChooseMessage search = new FilterChooseMessage();
		search.setKeyWordBrand("速腾");
		// The keyword search returns the new car as its first row; page 1, size 3.
		DefaultDataMessage row = ((List<DefaultDataMessage>) fetch(new DefaultShowCarListModel(1, search, 3))).get(0);
		assertEquals(Arrays.asList(VALUES[0], "12.5", "北京", "2018年5月"),
				Arrays.asList(row.getCarname(), row.getPrice(), row.getCity(), row.getRegdate()));
		CarDetailMessage car = (CarDetailMessage) fetch(new CarDetailModel(row.getId()));
		assertEquals(Arrays.asList("紧凑型车", "白色", "2027年6月", "赵先生", "一手车，无事故"), Arrays.asList(car.getModel(),
				car.getColor(), car.getInsurancedate(), car.getUsername(), car.getDetails()));
		// Two pictures in slot order: slot 1 holds the 300-wide gallery JPEG and slot 2 the
		// 64-wide camera bitmap.
		assertEquals(2, car.getP_pics().size());
		assertEquals(300, ImageIO.read(new URL(car.getP_pics().get(0))).getWidth());
		assertEquals(64, ImageIO.read(new URL(car.getP_pics().get(1))).getWidth());

		// Opens the user's published cars from the mine tab and expects exactly one row, labelled
		// as published.
		assertEquals(Arrays.asList(row.getId() + "已发布"), labels(true, 1));
	}

	@Test
	public void validateInOrderNameOnlyLoggedOutBackArrow() {
		step2();
		String[] messages = { "请选择车型名称", "请选择所在城市", "请选择车辆级别", "请选择车辆颜色", "请输入预售价格", "请输入您的姓名", "请输入手机号码",
				"请输入上牌时间", "请输入行驶里程", "请输入年检到期日期", "请输入保险到期日期" };
		// Each pass clicks next with fields i onward still empty, so the toast names field i;
		// filling it moves the next pass on to field i+1.
		for (int i = 0; i < FIELDS.length; i++) {
			click(next_two);
			assertEquals(messages[i], toast());
			type(FIELDS[i], VALUES[i]);
		}
		click(next_two);
		// Every field now has text, but price "abc" fails the format check, so the screen stays on
		// step 2.
		assertEquals("请输入正确价格格式", toast());
		assertEquals("0101", panels());

		login("1", "13800000001", 1);
		click(bottom_my);
		// Switching tabs away and back redraws the tab for the user who has just logged in, which
		// hides real_userinfo.
		click(bottom_sell_car);
		assertEquals(View.GONE, host.findViewById(real_userinfo).getVisibility());
		// Owner and phone are cleared on purpose; with that panel hidden, their emptiness no
		// longer blocks step 3.
		type(sell_car_owner_choose, "");
		type(sell_car_phone_choose, "");
		type(sell_car_price_choose, "12.5");
		click(next_two);
		// Step 3 with its back arrow. Each back click then moves back one step, and on step 1 the
		// arrow is hidden again.
		assertEquals("0011", panels());
		click(selll_return);
		assertEquals("0101", panels());
		click(selll_return);
		assertEquals("1000", panels());
	}

	@Test
	public void publishWithServerDownToastsNetwork() {
		step2();
		for (int i = 0; i < FIELDS.length; i++) {
			// The same values as VALUES, except that the price (index 4) is valid, so next_two
			// reaches step 3.
			type(FIELDS[i], i == 4 ? "12.5" : VALUES[i]);
		}
		click(next_two);
		// The server stops only after step 3 is reached, so the failure hits the publish request
		// alone.
		stopServer();
		click(sell_car_fabu);
		waitToast("您当前的网络不稳定，请重试");
		assertEquals(VALUES[0], text(sell_car_name_choose));
	}

	@Test
	public void uncheckedDealerGetsNoticeThatDials() {
		login("2", "13900000002", 2);
		// A dealer account not yet approved (ischeck 0), set after login so the sell tab is built
		// with it.
		FinalContent.userinfo.setIscheck(0);
		sellTab(Robolectric.buildActivity(MainPageActivity.class).setup().get());
		click(photo_3);
		// For this user the photo slot starts no activity and shows a notice instead; the positive
		// button dials the service number.
		assertNull(shadowOf(host).getNextStartedActivity());
		AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("温馨提示", shadowOf(notice).getTitle());
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("tel:" + FinalContent.service_tel, dialed(host));
	}

	/**
	 * Kept between calls so that labels(false, n) and pause/resume work on the PublishActivity
	 * that labels(true, n) opened.
	 */
	private ActivityController<PublishActivity> mine;

	/** Rows of 我的发布 (opened from the mine tab if asked) as car id and label, once there are n. */
	private List<String> labels(boolean open, int n) {
		if (open) {
			click(bottom_my);
			click(mine_publishcars);
			// The PublishActivity is built from the intent the mine tab started, so it receives
			// the same extras the app sends.
			mine = Robolectric.buildActivity(PublishActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		}
		ListView list = mine.get().findViewById(lv_defult);
		// The list has header views, so getAdapter returns a HeaderViewListAdapter; the rows come
		// from the DefaultAdapter wrapped inside it.
		DefaultAdapter rows = (DefaultAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> out = new ArrayList<>();
		// Waits for exactly n rows, since they arrive after a request; each entry is then the car
		// id followed by its label text, for example "10已发布".
		waitUntil("my cars", () -> rows.getCount() == n);
		for (int i = 0; i < n; i++) {
			out.add(((DefaultDataMessage) rows.getItem(i)).getId() + ""
					+ text(rows.getView(i, null, list), default_isshow));
		}
		return out;
	}

	@Test
	public void myPublishedCarsWithLabels() {
		login("1", "13800000001", 1);
		// host is set directly, without sellTab, since only the mine tab is used here.
		host = Robolectric.buildActivity(MainPageActivity.class).setup().get();
		assertEquals(Arrays.asList("11正在审核", "10已发布", "12审核未通过"), labels(true, 3));

		// Position 2 opens car 10, the second row of data, as the intent's ids extra confirms;
		// isfromwhere arrives as 1.
		clickRow(mine.get().findViewById(lv_defult), 2);
		Intent row = shadowOf(mine.get()).getNextStartedActivity();
		assertEquals("10 1", row.getIntExtra("ids", 0) + " " + row.getIntExtra("isfromwhere", 0));
		CarDetailTest.show(row).findViewById(seller_tosold).performClick();
		waitToast("置为已售出成功");
		// Pausing and resuming makes the list load again, and the wait polls until car 10 shows
		// the sold label.
		mine.pause().resume();
		waitUntil("the sold label", () -> labels(false, 3).contains("10已售出"));
	}

	@Test
	public void editListingKeepsPhotos() {
		login("1", "13800000001", 1);
		CarDetailActivity detail = CarDetailTest.open(10, 1, 1, 1);
		detail.findViewById(seller_toedit).performClick();
		// The edit button finishes the detail screen and hands the car to EditSellCarActivity as a
		// serialized extra.
		assertTrue(detail.isFinishing());
		Intent edit = shadowOf(detail).getNextStartedActivity();
		CarDetailMessage before = (CarDetailMessage) edit.getSerializableExtra("carDetailMessage");
		host = Robolectric.buildActivity(EditSellCarActivity.class, edit).setup().get();
		assertEquals(Arrays.asList(before.getCarname(), "6.5", "北京"),
				Arrays.asList(text(sell_car_name_choose), text(sell_car_price_choose), text(sell_car_city_choose)));
		waitUntil("the photos", () -> ((ImageView) host.findViewById(photo_1)).getDrawable() != null
				&& ((ImageView) host.findViewById(photo_2)).getDrawable() != null);
		AtomicBoolean encoded = new AtomicBoolean();
		// SERIAL_EXECUTOR runs tasks one at a time in submission order, so once this marker has
		// run, every AsyncTask queued before it (the photo work) has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> encoded.set(true));
		waitUntil("the photos encoded", encoded::get);

		type(sell_car_price_choose, "5.9");
		// Clicks car_introduce to go on to the introduction step before publishing.
		click(car_introduce);
		click(sell_car_fabu);
		waitToast("提交信息成功");
		assertTrue(host.isFinishing());
		CarDetailMessage after = (CarDetailMessage) fetch(new CarDetailModel(10));
		assertEquals("5.9", after.getPrice());
		assertEquals(2, after.getP_pics().size());
		// After the edit the car still has two pictures, but under new URLs, so both photos were
		// uploaded again.
		assertNotEquals(before.getP_pics(), after.getP_pics());
	}
}
