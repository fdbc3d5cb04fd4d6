package com.obvoza.sellusedcar.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvoza.redusedcar.entity.MyConsultMessage;
import com.obvoza.redusedcar.entity.UserInfo;
import com.obvoza.redusedcar.mainpagefg.MineFragment;
import com.obvoza.redusedcar.mainpagefg.MinesFragment;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.redusedcar.util.SqlImpl;
import com.obvoza.redusedcar.util.UserdCarApp;
import com.obvoza.test.AppTest;
import com.obvoza.www.sellusedcar.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

	static final String PHONE = "13800000001";
	static final String NET = "您当前的网络不稳定，请重试";

	/** The main page with its mine tab shown. */
	static MineFragment mineTab() {
		MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
		click(main.getWindow().getDecorView(), R.id.bottom_my);
		return (MineFragment) main.getSupportFragmentManager().findFragmentByTag("main");
	}

	/** The screen the caller just started, built with the caller's Intent. */
	static <T extends Activity> T next(Activity caller, Class<T> type) {
		Intent intent = shadowOf(caller).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	static void toast(String text) {
		waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static SqlImpl sql() {
		return new SqlImpl((UserdCarApp) RuntimeEnvironment.getApplication());
	}

	/** Logged in as uid 1, as LoginActivity leaves it. */
	static void loggedIn() {
		UserInfo u = new UserInfo();
		u.setUid("1");
		u.setTelnum(PHONE);
		u.setPassword("123456");
		u.setIsreadprice(1);
		u.setIsdealer(1);
		u.setIscheck(1);
		sql().insert(u);
		FinalContent.userinfo = u;
	}

	private static void menuItem(MineFragment mine, int which) {
		click(mine.getView(), R.id.mine_userinfo);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void login(LoginActivity login, String password) {
		type(root(login), R.id.login_username, PHONE);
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
		assertNull(shadowOf(mine.getActivity()).getNextStartedActivity());
	}

	@Test
	public void loginFromMineTab() {
		MineFragment mine = mineTab();
		click(mine.getView(), R.id.mine_userinfo);
		LoginActivity login = next(mine.getActivity(), LoginActivity.class);
		click(root(login), R.id.to_login_btn);
		assertEquals("请输入用户名或密码", ShadowToast.getTextOfLatestToast());
		login(login, "654321");
		toast("账号密码错误");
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
		click(v, R.id.reg_registerbtn);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(v, R.id.reg_password, "abc123");
		click(v, R.id.reg_registerbtn);
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		type(v, R.id.reg_name, "王五");
		click(v, R.id.reg_registerbtn);
		assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());

		type(v, R.id.reg_phonenm, "13700000003");
		click(v, R.id.reg_registerbtn);
		waitUntil("auto-login", () -> reg.isFinishing());
		assertTrue(ShadowToast.showedToast("注册成功"));
		assertEquals("13700000003", FinalContent.userinfo.getTelnum());
		assertEquals(1, FinalContent.userinfo.getIsdealer());
		next(reg, MainPageActivity.class);
	}

	@Test
	public void registerDealerWithShopType() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		click(root(reg), R.id.lin_newcars_tv);
		Fragment company = reg.getSupportFragmentManager().findFragmentByTag("CompanyReg");
		View v = company.getView();
		type(v, R.id.reg_password, "abc123");
		type(v, R.id.reg_name, "赵六");
		type(v, R.id.reg_phonenm, "13700000004");
		click(v, R.id.reg_registerbtn);
		assertEquals("请选择公司类型", ShadowToast.getTextOfLatestToast());

		click(v, R.id.reg_companytype);
		waitUntil("shop types", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog types = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertArrayEquals(new CharSequence[] { "4S店", "二手车经销商", "品牌二手车中心" }, types.getItems());
		types.clickOnItem(1);
		assertEquals("二手车经销商", text(v, R.id.reg_companytype));
		click(v, R.id.reg_registerbtn);
		assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());

		type(v, R.id.reg_companyname, "诚信车行");
		click(v, R.id.reg_registerbtn);
		waitUntil("auto-login", () -> reg.isFinishing());
		assertEquals("13700000004", FinalContent.userinfo.getTelnum());
		assertEquals(2, FinalContent.userinfo.getIsdealer());
		assertEquals("not yet approved", 0, FinalContent.userinfo.getIscheck());
	}

	@Test
	public void agreementOpensInBrowser() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		click(root(reg), R.id.nsa);
		Intent view = shadowOf(reg).getNextStartedActivity();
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
		toast("该手机号已注册");

		// The stand-in answers under its own lock: holding it keeps the phone check's reply back until the
		// click is done, so that reply is the only task the main looper then has. The register POST after
		// it finds the stand-in down.
		type(v, R.id.reg_phonenm, "13700000005");
		synchronized (server) {
			click(v, R.id.reg_registerbtn);
		}
		long end = System.currentTimeMillis() + 20000;
		while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		stopServer();
		toast(NET);
		assertNull(FinalContent.userinfo);
		assertFalse(reg.isFinishing());

		ShadowToast.reset();
		click(v, R.id.reg_registerbtn);
		toast(NET);
	}

	@Test
	public void modifyPasswordThenLoginWithIt() {
		loggedIn();
		MineFragment mine = mineTab();
		menuItem(mine, 0);
		ModifyPWActivity modify = next(mine.getActivity(), ModifyPWActivity.class);
		View v = root(modify);
		click(v, R.id.modifypw_tv);
		assertEquals("请填写新密码", ShadowToast.getTextOfLatestToast());
		type(v, R.id.modifypw_pwd, "65432");
		click(v, R.id.modifypw_tv);
		assertEquals("密码不小于6位", ShadowToast.getTextOfLatestToast());
		type(v, R.id.modifypw_pwd, "654321");
		type(v, R.id.modifypw_repwd, "654320");
		click(v, R.id.modifypw_tv);
		assertEquals("两次密码不同", ShadowToast.getTextOfLatestToast());

		type(v, R.id.modifypw_repwd, "654321");
		click(v, R.id.modifypw_tv);
		waitUntil("password changed", () -> modify.isFinishing());
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
		assertEquals("654321", FinalContent.userinfo.getPassword());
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
		menuItem(mine, 1);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(mine.getActivity()).getNextStartedActivity().getComponent().getClassName());
		assertNotNull(FinalContent.userinfo);

		menuItem(mine, 2);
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
		ListView list = (ListView) chat.findViewById(R.id.chat_list);
		Adapter rows = list.getAdapter();
		int first = list.getHeaderViewsCount();
		View mine = rows.getView(first, null, list);
		assertTrue(text(mine, R.id.txt_myword).startsWith("【车型名称】  大众 朗逸 1.6L\n【上牌时间】  2013-5\n【行驶里程】  3.5万公里"));
		assertEquals("2014-06-01 10:00", text(mine, R.id.chat_date));
		View reply = rows.getView(first + 1, null, list);
		assertEquals("您好，我已经收到咨询，我会在1-2天内回复给您", text(reply, R.id.txt_consultword));
		assertEquals(first + 2 + list.getFooterViewsCount(), rows.getCount());
	}

	private static FragmentActivity hostMines() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MinesFragment()).commit();
		shadowOf(Looper.getMainLooper()).idle();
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
		assertTrue(host.isFinishing());

		loggedIn();
		host = hostMines();
		v = root(host);
		assertEquals(PHONE, text(v, R.id.my_account_name));
		assertEquals(View.GONE, v.findViewById(R.id.user_visible).getVisibility());
		int[] ids = { R.id.main_set, R.id.modify_pwd, R.id.car_collect, R.id.main_tack, R.id.publish_car };
		Class<?>[] screens = { SetActivity.class, ModifyPWActivity.class, CarCollectActivity.class, DealerActivity.class,
				PublishActivity.class };
		for (int i = 0; i < ids.length; i++) {
			click(v, ids[i]);
			assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		}
		click(v, R.id.change_account);
		next(host, LoginActivity.class);
		assertNull(FinalContent.userinfo);
		assertTrue(sql().findAll(UserInfo.class).isEmpty());
		assertTrue(host.isFinishing());
	}
}
