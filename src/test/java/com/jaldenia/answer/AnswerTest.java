/*
 * Drives the unanswered and answered question lists through the UnResponsed bridge object. The
 * tests open a question and compare the detail page HTML: the patient header, the optional title,
 * the images and the follow-up exchanges. They then post an answer and check that the question
 * moves from tab 0 to tab 1. They also check the toast shown for a question another doctor holds,
 * and check that an answered question shows only this doctor's replies.
 */
package com.jaldenia.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaldenia.page.toMyconsult;

import org.junit.Test;

public class AnswerTest extends AppTest {

	/**
	 * Fetches the object registered as UnResponsed. js also clears the recorded calls and the
	 * toasts, so each use starts a fresh record.
	 */
	toMyconsult unResponsed() {
		return js("UnResponsed", toMyconsult.class);
	}

	/**
	 * Logs in, follows the myconsult.html link, and waits until the loading indicator has been
	 * touched, so the first page of list lines exists before a test clicks one.
	 */
	void openList() {
		login("zhangwei", "123456");
		link("myconsult.html");
		listLines();
	}

	/**
	 * Captures the page first, so the wait ends only once a different page with the answer form
	 * text has loaded. The id and isAdd values are the two arguments the list lines pass to click.
	 */
	void open(long id, int isAdd) {
		String before = page();
		unResponsed().click(id, isAdd);
		await(() -> page().contains("提交回答") && !page().equals(before));
	}

	@Test
	public void answeringAnAskQuestion() {
		openList();
		open(1013, 1);
		String page = page();
		assertTrue(page.contains("<h2>患者： 男  59岁</h2>"));
		// Question 1013 has no title heading. Its follow-ups must appear in the order the test
		// lists, which is not time order: 12:10 comes first, then 10:00 and 11:00.
		assertFalse(page.contains("问题:"));
		assertTrue(page.contains("<p>头晕两周，早上起床时更明显，血压正常。</p><p>2024-06-13 09:13</p>"
				+ "<div><a href=\"/upload/1013-a.jpg\"><img src=\"/upload/1013-a.jpg\" width=\"80\"></a>"
				+ "<a href=\"/upload/1013-b.jpg\"><img src=\"/upload/1013-b.jpg\" width=\"80\"></a></div>"));
		assertTrue(page.contains("<div class=\"dialogue-l\"><h4>补充问题</h4><p>今天还有点恶心</p><p>2024-06-13 12:10</p>"
				+ "<div><a href=\"/upload/1013-add.jpg\"><img src=\"/upload/1013-add.jpg\" width=\"80\"></a></div></div>"
				+ "<div class=\"dialogue-r\"><h4>补充问题</h4><p>有没有测过血糖？</p><p>2024-06-13 10:00</p><div></div></div>"
				+ "<div class=\"dialogue-l\"><h4>补充问题</h4><p>测过，血糖正常</p><p>2024-06-13 11:00</p><div></div></div>"));

		RecordingWebView.calls.clear();
		unResponsed().postAnswer("建议测一下颈椎。");
		toast("回答成功");
		// After the answer is posted, 1013 leaves the unanswered list, so the first page now runs
		// from 1012 down to 1003, ten lines.
		assertIds(listLines(), "click(", 1012, 1011, 1010, 1009, 1008, 1007, 1006, 1005, 1004, 1003);
		assertTrue(page().contains("未回复"));
		// Tab 1 is the answered list, opened through click2, with 1013 now on top.
		unResponsed().refresh(1);
		assertTrue(listLines().get(0).contains("click2(1013)"));
	}

	@Test
	public void eachSourceShowsItsOwnParts() throws Exception {
		openList();
		open(1012, 0);
		assertTrue(page().contains("<h2>患者： 女  56岁</h2>"));
		// Question 1012 has a title, shown under the question heading before its text.
		assertTrue(page().contains("<h4>问题:</h4><p>反复胃痛三个月</p><p>胃痛三个月，空腹时明显。</p>"));
		assertTrue(page().contains("<p>吃了胃药稍有缓解</p><p>2024-06-12 15:00</p>"));
		assertTrue(page().contains("<p>最近体重下降</p><p>2024-06-12 18:00</p>"));

		// goback runs on a JavaBridge thread, as a page call would, so RecordingWebView fails the
		// test if the app touches the WebView off the main thread.
		bridge(() -> unResponsed().goback());
		listLines();
		open(1011, 0);
		assertTrue(page().contains("<h2>患者： 男  53岁</h2>"));
		assertTrue(page().contains("<p>小腿骨折三周，想问怎么补钙。</p><p>2024-06-11 09:11</p>"));
		assertFalse(page().contains("问题:"));

		open(1010, 0);
		assertFalse(page().contains("tips-bar"));
		assertTrue(page().contains("<p>阑尾手术后第五天，可以洗澡吗？</p><p>2024-06-10 09:10</p>"));
	}

	@Test
	public void questionHeldByAnotherDoctorIsRefused() {
		openList();
		String list = page();
		// The click goes through js, not open, because no new page is expected; the page
		// afterwards must be identical to the one captured before.
		unResponsed().click(1005, 0);
		toast("该问题正在被其他医生回答");
		assertEquals(list, page());
	}

	@Test
	public void answeredQuestionShowsOnlyThisDoctorsAnswer() throws Exception {
		openList();
		// Switches to the answered tab; click2 opens an answered question by its id alone.
		unResponsed().refresh(1);
		listLines();
		unResponsed().click2(2010);
		await(() -> page().contains("已回复问题"));
		String page = page();
		assertTrue(page.contains("<h2>患者： 男，39岁</h2>"));
		assertTrue(page.contains("<p>眼睛干涩，需要注意什么？</p><p>2024-05-29 08:00</p>"
				+ "<div><a href=\"/upload/2010-a.jpg\"><img src=\"/upload/2010-a.jpg\" width=\"80\"></a></div>"));
		assertTrue(page.contains("<div class=\"dialogue-l\"><h4>补充问题</h4><p>眼药水可以用吗</p><p>2024-05-29 09:00</p>"
				+ "<div><a href=\"/upload/2010-add.jpg\"><img src=\"/upload/2010-add.jpg\" width=\"80\"></a></div></div>"
				+ "<div class=\"dialogue-r\"><p>可以用人工泪液，每天四次。</p><p>2024-05-29 20:00</p><div></div></div>"
				+ "<div class=\"dialogue-l\"><p>用多久能好？</p><p>2024-05-29 21:00</p><div></div></div>"
				+ "<div class=\"dialogue-r\"><p>一般一到两周。</p><p>2024-05-29 21:30</p><div></div></div>"));
		// Per the test's name, this text must stay out because it is not this doctor's answer.
		assertFalse(page.contains("少看手机屏幕"));

		bridge(() -> unResponsed().goback());
		assertTrue(listLines().get(0).contains("click2(2010)"));
		// Going back from an answered question must land on the list with the answered tab marked
		// current and tabindex 1 in the page script.
		assertTrue(page().contains("<a  >未回复</a><a class=\"cur\">已回复</a>"));
		assertTrue(page().contains("var tabindex=1;"));
	}
}
