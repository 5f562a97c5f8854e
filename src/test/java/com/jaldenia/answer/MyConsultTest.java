/*
 * Exercises the consultation lists through the UnResponsed and selectKeshi bridges. The unanswered
 * tab pages ten at a time with AppendNext(0), refresh returns to page one, and the answered tab
 * uses click2 and pages the same way. The department picker lists top-level departments, then
 * subdepartments whose links filter the unanswered list. The last test serves a department name
 * holding markup and quotes, and checks that it comes out escaped both as text and inside onClick.
 */
package com.jaldenia.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaldenia.page.SelectKeshi;
import com.jaldenia.page.toMyconsult;

import org.junit.Test;

public class MyConsultTest extends AppTest {

	@Test
	public void unansweredListPagesAndRefreshes() {
		login("zhangwei", "123456");
		link("myconsult.html");
		assertTrue(page().contains("<a  class=\"cur\">未回复</a><a >已回复</a>"));
		assertIds(listLines(), "click(", 1013, 1012, 1011, 1010, 1009, 1008, 1007, 1006, 1005, 1004);

		// The stub has 13 unanswered questions, 1013 down to 1001, so AppendNext(0) brings the
		// remaining three.
		js("UnResponsed", toMyconsult.class).AppendNext(0);
		assertIds(listLines(), "click(", 1003, 1002, 1001);

		js("UnResponsed", toMyconsult.class).refresh(0);
		// refresh goes back to page one: ten lines again, starting with 1013.
		assertEquals(10, listLines().size());
		assertTrue(calls("appendends").get(0).contains("click(1013,1)"));
	}

	@Test
	public void answeredListPagesThroughClick2() {
		login("zhangwei", "123456");
		link("myconsult.html");
		listLines();
		js("UnResponsed", toMyconsult.class).refresh(1);
		assertIds(listLines(), "click2(", 2010, 2009, 2008, 2007, 2006, 2005, 2004, 2003, 2002, 2001);
		js("UnResponsed", toMyconsult.class).AppendNext(1);
		// The second answered page brings the last two, 2012 and 2011, after the ten of page one.
		assertIds(listLines(), "click2(", 2012, 2011);
	}

	@Test
	public void departmentFilterListsOnlyItsQuestions() throws Exception {
		login("zhangwei", "123456");
		link("select-keshi.html");
		await(() -> page().contains("选择科室"));
		assertTrue(page().contains("<li><a onClick='window.selectKeshi.load_keshi2(1,&quot;内科&quot;)'>内科</a></li>"
				+ "<li><a onClick='window.selectKeshi.load_keshi2(2,&quot;外科&quot;)'>外科</a></li>"));
		// Only top-level departments are listed here; a subdepartment must not show until its
		// parent is chosen.
		assertFalse(page().contains("心内科"));

		js("selectKeshi", SelectKeshi.class).load_keshi2(1, "内科");
		await(() -> page().contains("<h3>内科</h3>"));
		assertTrue(page().contains("<ul><li><a onClick='window.UnResponsed.load_keshi2_unresponsed(1,0)'>全部</a></li>"
				+ "<li><a onClick='window.UnResponsed.load_keshi2_unresponsed(1,11)'>心内科</a></li>"
				+ "<li><a onClick='window.UnResponsed.load_keshi2_unresponsed(1,12)'>消化内科</a></li></ul>"));

		// Runs on a bridge thread, so the app must post its WebView work to the main thread.
		// Department 1 with subdepartment 12 leaves only 1012 and 1008.
		bridge(() -> js("UnResponsed", toMyconsult.class).load_keshi2_unresponsed(1, 12));
		assertIds(listLines(), "click(", 1012, 1008);
		js("UnResponsed", toMyconsult.class).load_keshi2_unresponsed(1, 0);
		// Subdepartment 0, the first link, lists every question of department 1: five ids.
		assertIds(listLines(), "click(", 1013, 1012, 1009, 1008, 1004);
	}

	@Test
	public void departmentNamesAreShownAsText() throws Exception {
		// In the Java literal, the replacement is the JSON text 内科<b>\"'</b>", so the name becomes
		// 内科<b>"'</b>, holding a tag, a double quote and a single quote.
		serveChanged("内科\"", "内科<b>\\\"'</b>\"");
		login("zhangwei", "123456");
		link("select-keshi.html");
		await(() -> page().contains("选择科室"));
		// In onClick, the name is escaped for a JavaScript string first (" as \" and </ as <\/)
		// and then for HTML, so < becomes &lt;, " becomes &quot; and ' becomes &#39;. The link
		// text gets only the HTML escaping.
		assertTrue(page().contains("<li><a onClick='window.selectKeshi.load_keshi2(1,&quot;内科&lt;b&gt;\\&quot;&#39;&lt;\\/b&gt;&quot;)'>"
				+ "内科&lt;b&gt;&quot;&#39;&lt;/b&gt;</a></li>"));

		js("selectKeshi", SelectKeshi.class).load_keshi2(1, "内科<b>\"'</b>");
		await(() -> page().contains("<h3>内科&lt;b&gt;&quot;&#39;&lt;/b&gt;</h3>"));
		// 心内科 changed too, because replace also hit the 内科" at the end of its name.
		assertTrue(page().contains("(1,11)'>心内科&lt;b&gt;&quot;&#39;&lt;/b&gt;</a></li>"));
	}
}
