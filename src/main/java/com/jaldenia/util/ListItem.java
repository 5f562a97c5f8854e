/*
 * Fills a shared HTML row template with one question's fields. The template is loaded once from
 * the Line.html asset. getInstance must run before ReadHtml, because ReadHtml reads that template.
 */
package com.jaldenia.util;

import android.content.Context;
import android.text.TextUtils;

public class ListItem {

	public long questionId;
	public String title;
	public String status;
	public int isAdd;
	private static String Template = null;

	public  String ReadHtml() {
		return ReadHtml(false);
	}

	/**
	 * With noclick true, the click call is swapped for click2 before the placeholders are filled,
	 * so {questionId} inside it is still replaced. Only the title is HTML-encoded.
	 */
	public String ReadHtml(Boolean noclick) {
		String content = Template;

		// 不可点击时改为调用 click2
		if (noclick) {
			content = content.replace("onClick='window.UnResponsed.click({questionId},{isAdd})'",
					"onClick='window.UnResponsed.click2({questionId})'");
		}

		content = content.replace("{status}", status + "");
		content = content.replace("{questionId}", questionId + "");
		content = content.replace("{isAdd}", isAdd + "");
		content = content.replace("{title}", TextUtils.htmlEncode(title));
		return content;
	}

	public static ListItem getInstance(Context context) {
		ListItem item = new ListItem();
		if (Template == null)
			Template = ReadLocalHtml.readLoginHtml(context, "Line.html");
		return item;
	}

}
