/*
 * Shows the dialogue page: goUrl reads the dialogue.html asset through ReadLocalHtml and loads it
 * into the given WebView, using the asset folder as the base URL so that relative links resolve
 * there.
 */
package com.jaldenia.page;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.jaldenia.util.IPage;
import com.jaldenia.util.ReadLocalHtml;

public class QuestionContentPage implements IPage {

	Context context;
	
	
	
	@Override
	public String getBaseUrl() {
		return null;
	}

	@Override
	public void goUrl(String Url, WebView view, Context context) {

		//指定assets资源文件
				String html_content = ReadLocalHtml.readLoginHtml(context, "dialogue.html");
				Log.e("html_content", html_content);
				view.loadDataWithBaseURL("file:///android_asset/", html_content, "text/html", "utf-8",null);
		
		
	}

}
