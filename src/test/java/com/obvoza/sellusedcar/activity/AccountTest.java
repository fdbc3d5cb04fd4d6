/*
 * Covers the account screens: the mine tab's login state and menu, login, personal and dealer
 * registration, password change, switching user and logout. It also covers the chat screen and
 * MinesFragment in a bare FragmentActivity. loggedIn sets up a user both in FinalContent.userinfo
 * and in the database, because logout and password change are checked in both places. The login
 * helpers type phone and password and press the login button, leaving the outcome to each test.
 */
package com.obvoza.sellusedcar.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.obvoza.redusedcar.entity.MyConsultMessage;
import com.obvoza.redusedcar.entity.UserInfo;
import com.obvoza.redusedcar.mainpagefg.MineFragment;
import com.obvoza.redusedcar.mainpagefg.MinesFragment;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.test.AppTest;
import com.obvoza.www.sellusedcar.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

	static final String PHONE = "13800000001";
	static final String NET = "您当前的网络不稳定，请重试";

	/** The main page with its mine tab shown. */
	static MineFragment mineTab() {
		// The fragment under the tag "main" after the mine tab is clicked; each call builds a new
		// main page, so it shows the current login state.
		return (MineFragment) tab(Robolectric.buildActivity(MainPageActivity.class).setup().get(), R.id.bottom_my, "main");
	}

	/** Logged in as uid 1, as LoginActivity leaves it. */
	static void loggedIn() {
		login("1", PHONE, 1);
		FinalContent.userinfo.setIsreadprice(1);
		// Storing the user too lets tests check that a password change updates the stored row and
		// that logout empties the table.
		sql().insert(FinalContent.userinfo);
	}

	private static void login(LoginActivity login, String password) {
		login(login, PHONE, password);
	}

	private static void login(LoginActivity login, String phone, String password) {
		type(root(login), R.id.login_username, phone);
		type(root(login), R.id.login_password, password);
		click(root(login), R.id.to_login_btn);
	}

	@Test
	public void mineTabShowsAccountState() {
		MineFragment mine = mineTab();
		assertEquals("登录", text(mine.getView(), R.id.mine_username));
		click(mine.getView(), R.id.mine_userinfo);
		next(mine.getActivity(), LoginActivity.class);

		loggedIn();
		mine = mineTab();
		assertEquals(PHONE, text(mine.getView(), R.id.mine_username));
		click(mine.getView(), R.id.mine_userinfo);
		assertArrayEquals(new CharSequence[] { "修改密码", "切换用户", "注销登录" },
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
		// When logged in, the account area opens a menu dialog instead of starting LoginActivity.
		assertNull(shadowOf(mine.getActivity()).getNextStartedActivity());
	}

	@Test
	public void loginFromMineTab() {
		MineFragment mine = mineTab();
		click(mine.getView(), R.id.mine_userinfo);
		LoginActivity login = next(mine.getActivity(), LoginActivity.class);
		click(root(login), R.id.to_login_btn);
		assertEquals("请输入用户名或密码", toast());
		// A wrong password gives a toast and sets no user. A correct one finishes the screen,
		// stores phone and password, and goes on to the main page.
		login(login, "654321");
		waitToast("账号密码错误");
		assertNull(FinalContent.userinfo);

		login(login, "123456");
		waitUntil("login", () -> login.isFinishing());
		assertEquals("1", FinalContent.userinfo.getUid());
		assertEquals(PHONE, FinalContent.userinfo.getTelnum());
		UserInfo stored = sql().findAll(UserInfo.class).get(0);
		assertEquals(PHONE, stored.getTelnum());
		assertEquals("123456", stored.getPassword());
		next(login, MainPageActivity.class);
	}

	@Test
	public void registerPersonalThenLoggedIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(root(login), R.id.to_reg_btn);
		RegisterActivity reg = next(login, RegisterActivity.class);
		View v = root(reg);
		// The register checks run in order: password, name, then phone, each stopping at the first
		// empty field.
		click(v, R.id.reg_registerbtn);
		assertEquals("请输入密码", toast());
		type(v, R.id.reg_password, "abc123");
		click(v, R.id.reg_registerbtn);
		assertEquals("请输入姓名", toast());
		type(v, R.id.reg_name, "王五");
		click(v, R.id.reg_registerbtn);
		assertEquals("请输入电话号码", toast());

		type(v, R.id.reg_phonenm, "13700000003");
		click(v, R.id.reg_registerbtn);
		waitUntil("auto-login", () -> reg.isFinishing());
		assertTrue(ShadowToast.showedToast("注册成功"));
		assertEquals("13700000003", FinalContent.userinfo.getTelnum());
		// A personal registration logs in as isdealer 1; the dealer test below expects 2.
		assertEquals(1, FinalContent.userinfo.getIsdealer());
		next(reg, MainPageActivity.class);
	}

	@Test
	public void changePasswordRightAfterRegistering() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		View v = root(reg);
		type(v, R.id.reg_password, "abc123");
		type(v, R.id.reg_name, "王五");
		type(v, R.id.reg_phonenm, "13700000003");
		click(v, R.id.reg_registerbtn);
		waitUntil("auto-login", () -> reg.isFinishing());
		ModifyPWActivity modify = Robolectric.buildActivity(ModifyPWActivity.class).setup().get();
		type(root(modify), R.id.modifypw_pwd, "654321");
		type(root(modify), R.id.modifypw_repwd, "654321");
		click(root(modify), R.id.modifypw_tv);
		waitUntil("password changed", () -> modify.isFinishing());
		assertEquals("修改密码成功", toast());

		// Clearing the in-memory user forces a real login with the new password.
		FinalContent.userinfo = null;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login(login, "13700000003", "654321");
		waitUntil("login with the new password", () -> login.isFinishing());
	}

	@Test
	public void registerDealerWithShopType() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Tapping this tab shows the company form in the fragment tagged "CompanyReg"; its fields
		// are separate views from the personal form.
		click(root(reg), R.id.lin_newcars_tv);
		Fragment company = reg.getSupportFragmentManager().findFragmentByTag("CompanyReg");
		View v = company.getView();
		type(v, R.id.reg_password, "abc123");
		type(v, R.id.reg_name, "赵六");
		type(v, R.id.reg_phonenm, "13700000004");
		click(v, R.id.reg_registerbtn);
		// For dealers the company type is checked before the company name.
		assertEquals("请选择公司类型", toast());

		click(v, R.id.reg_companytype);
		waitUntil("shop types", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog types = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertArrayEquals(new CharSequence[] { "4S店", "二手车经销商", "品牌二手车中心" }, types.getItems());
		// Picking index 1 writes that type's label into the field.
		types.clickOnItem(1);
		assertEquals("二手车经销商", text(v, R.id.reg_companytype));
		click(v, R.id.reg_registerbtn);
		assertEquals("请输入公司名称", toast());

		type(v, R.id.reg_companyname, "诚信车行");
		click(v, R.id.reg_registerbtn);
		waitUntil("auto-login", () -> reg.isFinishing());
		assertEquals("13700000004", FinalContent.userinfo.getTelnum());
		assertEquals(2, FinalContent.userinfo.getIsdealer());
		assertEquals("not yet approved", 0, FinalContent.userinfo.getIscheck());
	}

	@Test
	public void registerTypeTapAfterSetCurrentItem() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((com.obvoza.usedcar.view.UsedNewRelative) reg.findViewById(R.id.reg_relative)).setCurrentItem(1);
		click(root(reg), R.id.lin_usedcars_tv);
		assertTrue(reg.findViewById(R.id.lin_usedcars_tv).isSelected());
	}

	@Test
	public void agreementOpensInBrowser() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		click(root(reg), R.id.nsa);
		Intent view = shadowOf(reg).getNextStartedActivity();
		// The agreement opens as an ACTION_VIEW intent for the site's agreement page.
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.carsite.example/index.php?m=agreement", view.getDataString());
	}

	@Test
	public void registerRefusedThenStandInDown() throws Exception {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		View v = root(reg);
		type(v, R.id.reg_password, "abc123");
		type(v, R.id.reg_name, "王五");
		type(v, R.id.reg_phonenm, PHONE);
		click(v, R.id.reg_registerbtn);
		// A phone already registered is refused, and the screen stays open.
		waitToast("该手机号已注册");

		// The stand-in answers under its own lock: holding it keeps the phone check's reply back until the
		// click is done, so that reply is the only task the main looper then has. The register POST after
		// it finds the stand-in down.
		type(v, R.id.reg_phonenm, "13700000005");
		synchronized (server) {
			click(v, R.id.reg_registerbtn);
		}
		// Polls until the main looper has a task (the phone check's reply) or 20 seconds pass;
		// only then is the server stopped.
		long end = System.currentTimeMillis() + 20000;
		while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		stopServer();
		waitToast(NET);
		// The failed register must close its loading dialog, log no one in and keep the screen
		// open.
		assertFalse("the loading dialog closes", ShadowDialog.getLatestDialog().isShowing());
		assertNull(FinalContent.userinfo);
		assertFalse(reg.isFinishing());

		// Clearing recorded toasts makes the second waitToast need a new toast from the retry.
		ShadowToast.reset();
		click(v, R.id.reg_registerbtn);
		waitToast(NET);
	}

	@Test
	public void modifyPasswordThenLoginWithIt() {
		loggedIn();
		MineFragment mine = mineTab();
		pickItem(mine.getView(), R.id.mine_userinfo, 0);
		ModifyPWActivity modify = next(mine.getActivity(), ModifyPWActivity.class);
		View v = root(modify);
		// Password change checks in order: new password empty, shorter than 6, then a different
		// repeat.
		click(v, R.id.modifypw_tv);
		assertEquals("请填写新密码", toast());
		type(v, R.id.modifypw_pwd, "65432");
		click(v, R.id.modifypw_tv);
		assertEquals("密码不小于6位", toast());
		type(v, R.id.modifypw_pwd, "654321");
		type(v, R.id.modifypw_repwd, "654320");
		click(v, R.id.modifypw_tv);
		assertEquals("两次密码不同", toast());

		type(v, R.id.modifypw_repwd, "654321");
		click(v, R.id.modifypw_tv);
		waitUntil("password changed", () -> modify.isFinishing());
		assertEquals("修改密码成功", toast());
		assertEquals("654321", FinalContent.userinfo.getPassword());
		// Both the in-memory user and the stored row carry the new password.
		assertEquals("654321", sql().findAll(UserInfo.class).get(0).getPassword());

		FinalContent.userinfo = null;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login(login, "654321");
		waitUntil("login with the new password", () -> login.isFinishing());
		assertEquals("1", FinalContent.userinfo.getUid());
	}

	@Test
	public void switchUserThenLogout() {
		loggedIn();
		MineFragment mine = mineTab();
		// Item 1 opens LoginActivity but keeps the current user; item 2 logs out, clearing the
		// user, the table and the label.
		pickItem(mine.getView(), R.id.mine_userinfo, 1);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(mine.getActivity()).getNextStartedActivity().getComponent().getClassName());
		assertNotNull(FinalContent.userinfo);

		pickItem(mine.getView(), R.id.mine_userinfo, 2);
		assertNull(FinalContent.userinfo);
		assertTrue(sql().findAll(UserInfo.class).isEmpty());
		assertEquals("登录", text(mine.getView(), R.id.mine_username));
	}

	@Test
	public void chatShowsConsultationAndReply() {
		MyConsultMessage m = new MyConsultMessage();
		m.setOnname("刘顾问");
		m.setP_allname("大众 朗逸 1.6L");
		m.setP_year("2013");
		m.setP_month("5");
		m.setP_kilometre("3.5");
		m.setP_addtime("2014-06-01 10:00");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("MyConsultMessage", m);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		assertEquals("刘顾问", text(root(chat), R.id.chat_name));
		ListView list = chat.findViewById(R.id.chat_list);
		Adapter rows = list.getAdapter();
		// Header views come first in the adapter, so the consultation row is at headersCount and
		// the reply right after it.
		int first = list.getHeaderViewsCount();
		View mine = rows.getView(first, null, list);
		// The row formats name, year-month and mileage in ten-thousand km from the consultation
		// extra.
		assertTrue(text(mine, R.id.txt_myword).startsWith("【车型名称】  大众 朗逸 1.6L\n【上牌时间】  2013-5\n【行驶里程】  3.5万公里"));
		assertEquals("2014-06-01 10:00", text(mine, R.id.chat_date));
		View reply = rows.getView(first + 1, null, list);
		assertEquals("您好，我已经收到咨询，我会在1-2天内回复给您", text(reply, R.id.txt_consultword));
		// Exactly the consultation and the reply, plus headers and footers.
		assertEquals(first + 2 + list.getFooterViewsCount(), rows.getCount());
	}

	@Test
	public void chatWithoutConsultationShowsTheReply() {
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)).setup().get();
		ListView list = chat.findViewById(R.id.chat_list);
		// Without the extra, only the fixed reply row is shown.
		assertEquals(list.getHeaderViewsCount() + 1 + list.getFooterViewsCount(), list.getAdapter().getCount());
		assertEquals("您好，我已经收到咨询，我会在1-2天内回复给您", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.txt_consultword));
	}

	private static FragmentActivity hostMines() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The commit runs later, so idle is needed before the fragment's views exist.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MinesFragment()).commit();
		idle();
		return host;
	}

	@Test
	public void minesFragmentHosted() {
		FragmentActivity host = hostMines();
		View v = root(host);
		assertEquals(View.VISIBLE, v.findViewById(R.id.user_visible).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.my_account_name).getVisibility());
		click(v, R.id.my_account);
		next(host, LoginActivity.class);
		// While logged out, the account entry opens login and finishes the host.
		assertTrue(host.isFinishing());

		loggedIn();
		host = hostMines();
		v = root(host);
		assertEquals(PHONE, text(v, R.id.my_account_name));
		assertEquals(View.GONE, v.findViewById(R.id.user_visible).getVisibility());
		// Parallel arrays: clicking ids[i] must start screens[i].
		int[] ids = { R.id.main_set, R.id.modify_pwd, R.id.car_collect, R.id.main_tack, R.id.publish_car };
		Class<?>[] screens = { SetActivity.class, ModifyPWActivity.class, CarCollectActivity.class, DealerActivity.class,
				PublishActivity.class };
		for (int i = 0; i < ids.length; i++) {
			click(v, ids[i]);
			assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		}
		click(v, R.id.change_account);
		next(host, LoginActivity.class);
		// change_account logs out, empties the table, opens login and finishes the host.
		assertNull(FinalContent.userinfo);
		assertTrue(sql().findAll(UserInfo.class).isEmpty());
		assertTrue(host.isFinishing());
	}
}
