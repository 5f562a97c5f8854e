/*
 * Shows the bundled answer2 template as it is, with its placeholders unfilled, after logging the
 * raw HTML; getBaseUrl returns null.
 */
package com.jaldenia.page;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.jaldenia.util.IPage;
import com.jaldenia.util.ReadLocalHtml;

public class AnswerCondition2 implements IPage {

	public void goUrl(String Url, WebView view, Context context) {

		String html_content = ReadLocalHtml.readLoginHtml(context, "answer2.html");
		
		Log.e("html_content", html_content);

		view.loadDataWithBaseURL("file:///android_asset/", html_content, "text/html", "utf-8", null);
	}

	public String getBaseUrl() {
		return null;
	}

}
