/*
 * Covers login. A successful login shows home and stores the username, the password and the
 * remember flag through LocalSave under doctor_user, and a later launch fills the form from them.
 * Logging in without remembering empties the stored password. A wrong password gives a toast and
 * leaves storage empty. Home lists five questions through loadIndexList, newest first, each with a
 * status word.
 */
package com.jaldenia.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaldenia.page.onLogin;
import com.jaldenia.util.LocalSave;

import java.util.List;

import org.junit.Test;

public class LoginTest extends AppTest {

	@Test
	public void loginShowsHomeAndRemembersTheDoctor() {
		login("zhangwei", "123456");
		assertTrue(page().contains("zhangwei,您好"));
		assertTrue(page().contains("上次登录：2024-06-10 08:30"));
		assertTrue(page().contains("src=\"http://accounts.clinicsite.example/head/101.png\""));
		assertEquals("zhangwei", LocalSave.GetValue(activity, "doctor_user", "username"));
		assertEquals("123456", LocalSave.GetValue(activity, "doctor_user", "password"));
		assertTrue(LocalSave.GetBooleanValue(activity, "doctor_user", "rememberPwd"));

		// A second launch builds a new activity within the same test, so the values saved above
		// are what fill the form.
		launch();
		assertTrue(page().contains("value=\"zhangwei\""));
		assertTrue(page().contains("value=\"123456\""));

		js("login", onLogin.class).dologin("zhangwei", "123456", false);
		await(() -> page().contains("上次登录"));
		assertEquals("", LocalSave.GetValue(activity, "doctor_user", "password"));
	}

	@Test
	public void wrongPasswordIsRefused() {
		launch();
		js("login", onLogin.class).dologin("zhangwei", "654321", true);
		toast("用户名或密码错误");
		assertTrue(page().contains("医生登录"));
		assertEquals("", LocalSave.GetValue(activity, "doctor_user", "username"));
	}

	@Test
	public void homeListsTheFiveNewestQuestionsWithTheirStatus() {
		login("zhangwei", "123456");
		// Waits for exactly five calls, one per home list line, before reading them.
		await(() -> calls("loadIndexList").size() == 5);
		List<String> lines = calls("loadIndexList");
		assertLine(lines.get(0), 1013, 1, "追问", "最近总是头晕怎么办");
		assertLine(lines.get(1), 1012, 0, "加急", "反复胃痛三个月");
		assertLine(lines.get(2), 1011, 0, "针对提问", "骨折后如何补钙");
		assertLine(lines.get(3), 1010, 0, "", "手术后多久能洗澡");
		assertLine(lines.get(4), 1009, 0, "", "血压偏高要吃药吗");

		link("personal-center.html");
		// Leaving home and coming back must load the list again; link clears the record, so five
		// new calls are awaited.
		link("index.html");
		assertTrue(page().contains("zhangwei,您好"));
		await(() -> calls("loadIndexList").size() == 5);
	}

	static void assertLine(String call, long id, int isAdd, String status, String title) {
		assertTrue(call, call.contains("window.UnResponsed.click(" + id + "," + isAdd + ")"));
		assertTrue(call, call.contains("<b>" + status + "</b> " + title));
		// Takes the text between the first (" and the last ") of the call. That argument must hold
		// no double-quote character at all, not even an escaped one.
		assertFalse(call, call.substring(call.indexOf("(\"") + 2, call.lastIndexOf("\")")).contains("\""));
	}
}
