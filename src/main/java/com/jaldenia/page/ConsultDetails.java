/*
 * Shows the consult settings page with the current amount from Config.MONEY filled in, and handles
 * two calls from its JavaScript. saveChange posts the doctor id and the entered amount to the
 * set-amount endpoint, then shows a success toast when the response text contains "true". giveUp
 * reloads the same template with the amount left blank.
 */
package com.jaldenia.page;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.jaldenia.entity.User;
import com.jaldenia.util.Config;
import com.jaldenia.util.ReadLocalHtml;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class ConsultDetails {
	
	
	Context context;
	WebView view;
	
	
	
	public ConsultDetails(WebView view,Context context){
		this.view = view;
		this.context = context;
	}
	
	
	private static AsyncHttpClient HttpUtil = new AsyncHttpClient();

	
	public void loadConsultDetailsHtml(){
		
		String html_content = ReadLocalHtml.readLoginHtml(context, "setting2.html");

		// Config.MONEY must already be set; ConsultSet stores it just before creating this object
		// and calling this method.
		html_content = html_content.replace("consult_money", TextUtils.htmlEncode(Config.MONEY));
		
		Log.e("html_content", html_content);
		
		view.loadDataWithBaseURL("file:///android_asset/", html_content, "text/html", "utf-8", null);
		
	}
	
	
	@JavascriptInterface
	public void saveChange(String money){
		
		
		RequestParams list = new RequestParams();
    	list.add("doctorid",  String.valueOf(User.DOCTOR_ID));
    	list.add("amount", money);
    	
		
	    final String postUrl = Config.SERVICE_HOST + "/center/answer/setAmount?token=YOUR_TOKEN";
	    HttpUtil.post(postUrl,list, new AsyncHttpResponseHandler(){
	        @Override
	        public void onFailure(int statusCode, Throwable error, String content) {
	        	Log.e("onFailure", String.valueOf(content));
	        	Log.e("url", postUrl);
	            super.onFailure(statusCode, error, content);
	        }

	        @Override
	        public void onSuccess(String content) {
	           Log.e("html_content",content);
	           // A plain substring test: any response containing true counts as success, and any
	           // other response shows nothing.
	           if(content.contains("true"))
	        	   Toast.makeText(context, "保存成功", 1000).show();
	        }
	        
	    });

	}

	
	@JavascriptInterface
	public void giveUp(){
		
		String html_content = ReadLocalHtml.readLoginHtml(context, "setting2.html");
		// Blanking the placeholder clears the shown amount without another server request.
		html_content = html_content.replace("consult_money", "");
		Log.e("html_content", html_content);
		final String page_content = html_content;
		// JavascriptInterface methods are called off the UI thread, so the page load is posted to
		// the WebView's thread.
		view.post(new Runnable() {
			public void run() {
				view.loadDataWithBaseURL("file:///android_asset/", page_content, "text/html", "utf-8", null);
			}
		});
	}
}
