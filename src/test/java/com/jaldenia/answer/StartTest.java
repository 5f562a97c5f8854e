/*
 * Checks start-up. The first page is the login HTML as ReadLocalHtml builds it, filled from
 * LocalSave values, with the password shown only when rememberPwd is set. A failing version check,
 * or one that returns an unusable reply, still reaches login. A higher build number brings up an
 * update dialog: cancel leads to login, and confirm downloads the package and starts the
 * installer.
 */
package com.jaldenia.answer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.jaldenia.util.Config;
import com.jaldenia.util.LocalSave;
import com.jaldenia.util.ReadLocalHtml;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppTest {

	@Test
	public void startShowsLoginPageWithRememberedUser() {
		launch();
		assertEquals(ReadLocalHtml.readLoginHtml(activity, "login.html"), page());

		// Values are written through the application context before launch, so the next
		// MainActivity reads them.
		LocalSave.SetValue(RuntimeEnvironment.getApplication(), "doctor_user", "username", "zhangwei");
		LocalSave.SetValue(RuntimeEnvironment.getApplication(), "doctor_user", "password", "123456");
		launch();
		assertTrue(page().contains("value=\"zhangwei\""));
		// Without rememberPwd, the password field keeps its prompt text instead of the stored
		// 123456.
		assertTrue(page().contains("value=\"请输入密码\""));

		LocalSave.SetBooleanValue(RuntimeEnvironment.getApplication(), "doctor_user", "rememberPwd", true);
		launch();
		assertTrue(page().contains("value=\"zhangwei\""));
		assertTrue(page().contains("value=\"123456\""));
		System.out.println(page());
	}

	@Test
	public void failedVersionCheckStillShowsLogin() {
		// A missing path makes the version request fail, and pointing it at the package file gives
		// a reply that is not version data; each launch must still reach the login page.
		Config.VERSION_HOST = server.url() + "/missing?";
		launch();
		Config.VERSION_HOST = server.url() + "/apk/answer.apk?";
		launch();
	}

	@Test
	public void newerBuildOffersUpdate() throws Exception {
		// Raising build from 1 to 2 in the served JSON makes the app see a newer version.
		serveChanged("\"build\": 1", "\"build\": 2");
		byte[] apk = Files.readAllBytes(new File("stubs/answer.apk").toPath());

		start();
		AlertDialog dialog = updateDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		await(() -> page().contains("医生登录"));

		// Clears the first dialog, so updateDialog waits for the one the second start shows.
		ShadowAlertDialog.reset();
		start();
		updateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent installer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The installer's data URI must name a file with exactly the bytes of stubs/answer.apk.
		// page() stays empty because no page was loaded on this path.
		assertArrayEquals(apk, Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
		assertEquals("", page());
	}

	private AlertDialog updateDialog() {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本，是否立即更新？", shadowOf(dialog).getMessage().toString());
		return dialog;
	}
}
