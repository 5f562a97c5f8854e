/*
 * Covers answer statistics reached from the personal center. doConsult on the consult bridge
 * checks the start date, then shows totals and per-day rows for a date range. The deleted-answers
 * page lists that range's deletions. The back key walks back through the pages to home and then
 * asks before quitting.
 */
package com.jaldenia.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.jaldenia.page.AnswerCondition;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class StatisticsTest extends AppTest {

	void answerPage() {
		login("zhangwei", "123456");
		link("personal-center.html");
		link("answer.html");
	}

	void query() {
		// Queries all of May 2024; the range text in the page shows the result has loaded.
		js("consult", AnswerCondition.class).doConsult("2024-05-01", "2024-05-31");
		await(() -> page().contains("2024-05-01至2024-05-31"));
	}

	@Test
	public void statisticsShowTotalsAndEveryDay() {
		answerPage();
		js("consult", AnswerCondition.class).doConsult("", "2024-05-31");
		// An empty start date is refused with a toast, and the start field stays empty.
		toast("请输入正确的起始时间");
		assertTrue(page().contains("placeholder=\"请选择开始时间\" value=\"\""));

		query();
		assertTrue(page().contains("<p>回答：12 被删：3</p>"));
		// The 18th, 25th and 27th are in the loaded HTML, while the 28th to 31st must arrive in
		// exactly one append_table call, as one string of rows.
		assertTrue(page().contains("<tbody id=\"rows\"><tr><td>2024-05-18</td><td>1</td><td>0</td></tr>"));
		assertTrue(page().contains("<tr><td>2024-05-25</td><td>1</td><td>1</td></tr>"));
		assertTrue(page().contains("<tr><td>2024-05-27</td><td>1</td><td>0</td></tr></tbody>"));
		await(() -> calls("append_table").size() == 1);
		assertEquals("javascript:append_table(\"<tr><td>2024-05-28</td><td>1</td><td>0</td></tr>"
				+ "<tr><td>2024-05-29</td><td>1</td><td>0</td></tr><tr><td>2024-05-30</td><td>0</td><td>1</td></tr>"
				+ "<tr><td>2024-05-31</td><td>0</td><td>1</td></tr>\");", calls("append_table").get(0));

		link("answer.html");
		// Returning to answer.html refills the date inputs with the last query, and answer2.html
		// shows the same totals again.
		assertTrue(page().contains("value='2024-05-01'") && page().contains("value='2024-05-31'"));
		link("answer2.html");
		assertTrue(page().contains("<p>回答：12 被删：3</p>"));
	}

	@Test
	public void deletedAnswersOfTheRange() {
		answerPage();
		query();
		link("delete-detail.html");
		await(() -> page().contains("删除记录"));
		List<String> expected = List.of("<div><h4>广告内容的回答</h4><p>2024-05-25 11:00</p><p>含有广告</p></div>",
				"<div><h4>重复的回答</h4><p>2024-05-30 16:20</p><p>内容重复</p></div>",
				"<div><h4>答非所问</h4><p>2024-05-31 09:40</p><p>回答与问题无关</p></div>");
		// All three deletions of May must appear together, in this order, as adjacent divs.
		await(() -> page().contains(String.join("", expected)));
	}

	@Test
	public void rangeWithoutDeletionsShowsAnEmptyList() {
		answerPage();
		js("consult", AnswerCondition.class).doConsult("2024-05-18", "2024-05-20");
		await(() -> page().contains("2024-05-18至2024-05-20"));
		link("delete-detail.html");
		await(() -> page().contains("删除记录"));
		// No h4 means no deletion entries; back then returns to the result for the same range.
		assertFalse(page().contains("<h4>"));
		back();
		assertTrue(page().contains("2024-05-18至2024-05-20"));
	}

	@Test
	public void backKeyStepsBackThroughThePages() {
		login("zhangwei", "123456");
		link("myconsult.html");
		// Back from the list goes straight to home.
		back();
		assertTrue(page().contains("上次登录"));

		link("personal-center.html");
		link("answer.html");
		query();
		link("delete-detail.html");
		await(() -> page().contains("答非所问"));
		// From the deletions page, the key steps back to the result, the date form, the personal
		// center and home, in that order.
		back();
		assertTrue(page().contains("2024-05-01至2024-05-31"));
		back();
		assertTrue(page().contains("value='2024-05-01'"));
		back();
		assertTrue(page().contains("退出登录"));
		back();
		assertTrue(page().contains("上次登录"));

		// Back on home asks for confirmation instead of leaving.
		back();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出吗？", shadowOf(dialog).getMessage().toString());
	}

	void back() {
		// Sends a key-down event straight to the activity's onKeyDown, then idles so any page load
		// it starts is done.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}
}
