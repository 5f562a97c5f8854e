/*
 * Covers the personal area. The personal center links to account details, and the server checks
 * password changes, with each outcome shown as a toast. Logout restarts MainActivity. The consult
 * fee page shows, saves and clears a fee, and a different page appears for a doctor without one.
 */
package com.jaldenia.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaldenia.page.ChangePwd;
import com.jaldenia.page.ConsultDetails;
import com.jaldenia.page.PersonCenter;
import com.jaldenia.page.onLogin;
import com.jaldenia.util.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PersonalTest extends AppTest {

	@Test
	public void personalCenterLeadsToTheAccount() {
		login("zhangwei", "123456");
		link("personal-center.html");
		assertTrue(page().contains("<a href=\"personal-info.html\">"));
		link("personal-info.html");
		assertTrue(page().contains("<title>个人信息</title>"));
		link("account-info.html");
		assertTrue(page().contains("<img src=\"http://accounts.clinicsite.example/head/101.png\""));
		assertTrue(page().contains("<p>昵称：张医生</p><p>邮箱：zhangwei@clinic.example</p>"));
	}

	@Test
	public void changedPasswordIsTheOnlyOneThatLogsIn() throws Exception {
		login("zhangwei", "123456");
		link("password.html");
		// A wrong old password and then mismatched new ones each give their own toast; only the
		// third call changes the password to abc123.
		js("changePassword", ChangePwd.class).post("111111", "abc123", "abc123");
		toast("原密码错误");
		js("changePassword", ChangePwd.class).post("123456", "abc123", "abc124");
		toast("两次输入的新密码不一致");
		js("changePassword", ChangePwd.class).post("123456", "abc123", "abc123");
		toast("密码修改成功");
		// Pointing the service host at a missing path makes the fourth change fail on the network
		// side; the loop idles for about a second, 100 times 10 ms.
		Config.SERVICE_HOST = server.url() + "/missing?";
		js("changePassword", ChangePwd.class).post("abc123", "abc456", "abc456");
		for (int i = 0; i < 100; i++) {
			idle();
			Thread.sleep(10);
		}
		// js reset the toasts, so null means the failed request showed nothing.
		assertNull(ShadowToast.getTextOfLatestToast());

		// The failed request left abc123 in place, so the old password is refused and abc123 logs
		// in.
		launch();
		js("login", onLogin.class).dologin("zhangwei", "123456", false);
		toast("用户名或密码错误");
		login("zhangwei", "abc123");
	}

	@Test
	public void logoutStartsTheAppAnew() {
		login("zhangwei", "123456");
		link("personal-center.html");
		js("personalCenter", PersonCenter.class).exist();
		// exist() must start a new MainActivity and finish the current one.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void consultFeeIsShownSavedAndOpened() throws Exception {
		login("zhangwei", "123456");
		link("setting.html");
		await(() -> page().contains("value=\"30\""));
		js("ConsultMoney", ConsultDetails.class).saveChange("45");
		toast("保存成功");
		link("setting.html");
		await(() -> page().contains("value=\"45\""));
		// giveUp runs on a bridge thread and must leave the fee input empty.
		bridge(() -> js("ConsultMoney", ConsultDetails.class).giveUp());
		await(() -> page().contains("<input id=\"money\" value=\"\">"));

		// login launches a new activity for a second account without a fee; setting.html shows the
		// not-opened text, and setting2.html holds the fee input.
		login("lina", "abcdef");
		link("setting.html");
		await(() -> page().contains("尚未开通"));
		link("setting2.html");
		assertTrue(page().contains("<input id=\"money\""));
	}
}
