/*
 * Tests the settings screen reached from the Mine tab. It covers an update check that downloads
 * the package and starts its install, the up-to-date path when the installed versionCode matches,
 * and the About screen's hotlines with their call confirmation. settings() is the shared way in.
 * shownDialogWith accepts the latest dialog only while it is showing and holds a given view,
 * because the update offer and the call dialog use the same view ids.
 */
package com.obvoza.sellusedcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ProgressBar;

import com.obvoza.redusedcar.mainpagefg.MineFragment;
import com.obvoza.test.AppTest;
import com.obvoza.www.sellusedcar.activity.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

public class SettingsTest extends AppTest {

	private static SetActivity settings() {
		MineFragment mine = AccountTest.mineTab();
		click(mine.getView(), R.id.mine_setting);
		return next(mine.getActivity(), SetActivity.class);
	}

	/**
	 * Returns null instead of a dialog that is hidden or of another kind, so waitUntil can poll it
	 * as a condition.
	 */
	private static Dialog shownDialogWith(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() {
		// External storage is mounted first because the package is written under
		// Environment.getExternalStorageDirectory().
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SetActivity set = settings();
		click(root(set), R.id.set_check_news);
		waitUntil("the update offer", () -> shownDialogWith(R.id.btn_update_rightnow) != null);
		Dialog offer = shownDialogWith(R.id.btn_update_rightnow);
		assertEquals("修复已知问题，提升浏览速度", text(offer.getWindow().getDecorView(), R.id.text_update_content));
		click(offer.getWindow().getDecorView(), R.id.btn_update_rightnow);
		// Confirming the update replaces the offer with a progress dialog, which is now the latest
		// one.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertNotNull(progress.findViewById(R.id.update_progress));

		// peek leaves the Intent queued, so getNextStartedActivity below still reads it.
		waitUntil("the install Intent", () -> shadowOf(set).peekNextStartedActivity() != null);
		File apk = new File(Environment.getExternalStorageDirectory(), "download/usedcar_2.apk");
		Intent install = shadowOf(set).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(apk.length() > 0);
		// By the time the install starts, the progress bar is at 100 and its dialog is dismissed.
		assertEquals(100, ((ProgressBar) progress.findViewById(R.id.update_progress)).getProgress());
		assertFalse(progress.isShowing());

		// The next check first deletes the package the last one downloaded.
		click(root(set), R.id.set_check_news);
		// The delete happens inside the click itself, since no wait comes before this check.
		assertFalse(apk.exists());
	}

	@Test
	public void sameVersionSaysUpToDate() {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// An installed versionCode of 2 equals the version the update check offers, so the check
		// ends in the toast instead of a dialog.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 2;
		SetActivity set = settings();
		click(root(set), R.id.set_check_news);
		waitToast("当前已是最新版本");
	}

	@Test
	public void aboutShowsVersionAndCallsHotline() {
		SetActivity set = settings();
		click(root(set), R.id.set_about);
		AboutActivity about = next(set, AboutActivity.class);
		assertEquals("当前版本：1.0", text(root(about), R.id.about_vision));
		// The hotlines arrive from a reply, so only the first is waited for; the dealers number is
		// asserted right after.
		waitUntil("the hotlines", () -> "400-800-1234".equals(text(root(about), R.id.zixun_phone)));
		assertEquals("400-800-5678", text(root(about), R.id.dealers_phone));

		click(root(about), R.id.dealers_join);
		// The call confirmation reuses the update dialog's view ids, with the number in
		// text_update_content.
		Dialog ask = shownDialogWith(R.id.text_update_content);
		assertEquals("拨打电话", shadowOf(ask).getTitle());
		assertEquals("400-800-5678", text(ask.getWindow().getDecorView(), R.id.text_update_content));
		// Confirming starts ACTION_CALL directly, unlike AppTest.dialed, which expects
		// ACTION_DIAL.
		click(ask.getWindow().getDecorView(), R.id.btn_update_rightnow);
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-800-5678", call.getDataString());
	}
}
