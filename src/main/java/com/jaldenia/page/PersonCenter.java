/*
 * Shows the personal centre template and caches its HTML in Config. The page's JavaScript can call
 * exist, which starts MainActivity and finishes the current activity.
 */
package com.jaldenia.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jaldenia.answer.MainActivity;
import com.jaldenia.util.Config;
import com.jaldenia.util.IPage;
import com.jaldenia.util.ReadLocalHtml;

public class PersonCenter implements IPage {

	Context context;
	WebView web;
	
	public PersonCenter(WebView view,Context context){
		this.web=view;
		this.context=context;
	}
	
	public void goUrl(String Url, WebView view, Context context) {

		
		String html_content = ReadLocalHtml.readLoginHtml(context, "personal-center.html");
		
		Log.e("html_content", html_content);
		
		Config.personal_center_html = html_content;
		
		view.loadDataWithBaseURL("file:///android_asset/", html_content, "text/html", "utf-8", null);
	}

	public String getBaseUrl() {
		return null;
	}
	
	
	@JavascriptInterface
	public void exist(){
		Log.e("exist..","exist");
		
		Intent intent = new Intent();
		intent.setClass(context,MainActivity.class);
		context.startActivity(intent);
		// The context given to the constructor must be an Activity, or this cast throws
		// ClassCastException.
		Activity activityad=(Activity) context;
		activityad.finish();
		
	}

}
