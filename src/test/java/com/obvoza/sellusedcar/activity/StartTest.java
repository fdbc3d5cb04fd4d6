/*
 * Covers app start through LogoActivity. The tests check that a user stored in the database is
 * logged in again, a guest start, a fallback to stored options when the server is down, the main
 * thread staying free while the logo waits, and the main page's tabs and double-back exit. start()
 * builds the logo, waits until it finishes, and checks that it launched MainPageActivity. Tests
 * then read the FinalContent statics that this start-up set.
 */
package com.obvoza.sellusedcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.obvoza.redusedcar.entity.UserInfo;
import com.obvoza.redusedcar.mainpagefg.BuyCarFrageMent;
import com.obvoza.redusedcar.mainpagefg.ForTheCarFragent;
import com.obvoza.redusedcar.mainpagefg.MineFragment;
import com.obvoza.redusedcar.mainpagefg.SellCarFragment;
import com.obvoza.redusedcar.util.FinalContent;
import com.obvoza.test.AppTest;
import com.obvoza.www.sellusedcar.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

	private LogoActivity start() {
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		// The logo finishing marks the end of its start-up work.
		waitUntil("the main page", () -> logo.isFinishing());
		Intent next = shadowOf(logo).getNextStartedActivity();
		assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
		return logo;
	}

	@Test
	public void storedUserIsLoggedInAgain() {
		UserInfo user = new UserInfo();
		user.setUid("1");
		user.setTelnum("13800000001");
		user.setPassword("123456");
		// A user saved in the app's database before start is the one the logo logs in again.
		sql().insert(user);
		start();
		assertNotNull(FinalContent.userinfo);
		assertEquals("13800000001", FinalContent.userinfo.getTelnum());
		assertNotNull("options fetched", FinalContent.optionlistmessage);
	}

	@Test
	public void guestStart() {
		start();
		assertNull(FinalContent.userinfo);
	}

	@Test
	public void serverDownUsesStoredOptions() {
		// The first start fetches the options. They are cleared from memory and the server
		// stopped, so the second start can only find them in the database.
		start();
		FinalContent.optionlistmessage = null;
		stopServer();
		start();
		assertEquals("您当前的网络不稳定，请重试", toast());
		assertNotNull("options loaded from the database", FinalContent.optionlistmessage);
	}

	@Test
	public void mainThreadFreeWhileTheLogoWaits() {
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		// One-element arrays let the lambda update the values; last starts at the moment polling
		// begins.
		long[] last = { System.currentTimeMillis() }, slowest = { 0 };
		// Each poll records the gap since the previous one. waitUntil sleeps about 20 ms between
		// polls, so a gap near 500 ms means the main looper was kept busy that long.
		waitUntil("the main page", () -> {
			long now = System.currentTimeMillis();
			slowest[0] = Math.max(slowest[0], now - last[0]);
			last[0] = now;
			return logo.isFinishing();
		});
		assertTrue("main thread held " + slowest[0] + " ms", slowest[0] < 500);
	}

	/**
	 * Switches to a tab and checks both the fragment's type and that it is the one now visible.
	 */
	private Fragment showTab(MainPageActivity main, int tabId, String tag, Class<?> type) {
		Fragment f = tab(main, tabId, tag);
		assertTrue(type.isInstance(f));
		assertTrue(f.isVisible());
		return f;
	}

	@Test
	public void tabsSwitchAndBackTwiceExits() {
		MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
		Fragment buy = main.getSupportFragmentManager().findFragmentByTag("buyCar");
		assertTrue(buy instanceof BuyCarFrageMent);
		showTab(main, R.id.bottom_for_the_car, "forTheCar", ForTheCarFragent.class);
		showTab(main, R.id.bottom_sell_car, "sellCar", SellCarFragment.class);
		showTab(main, R.id.bottom_my, "main", MineFragment.class);
		// Returning to the buy tab must show the same fragment instance, not a new one.
		assertSame(buy, showTab(main, R.id.bottom_buycar, "buyCar", BuyCarFrageMent.class));
		assertTrue(buy.isVisible());

		// The first back press only shows the toast and the activity stays.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", toast());
		assertTrue(!main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
