/*
 * Fetches the first page of up to 20 questions that this doctor has already answered, and shows
 * them in the myconsult.html asset. ResponsedQuestion builds the history URL from Config.API_HOST
 * and the static User.DOCTOR_ID, so it depends on login having set that id first. The async
 * success callback turns each ResponseHistory into a list item and substitutes the joined items
 * for the ###ResponsedHtml marker. The IPage methods do nothing here; the WebView and Context come
 * from the constructor.
 */
package com.jaldenia.page;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.jaldenia.entity.ResponseHistory;
import com.jaldenia.entity.User;
import com.jaldenia.parse.ResponseParser;
import com.jaldenia.util.Config;
import com.jaldenia.util.IPage;
import com.jaldenia.util.ReadLocalHtml;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.json.JSONException;

//加载所有已回复过的问题列表。
public class Responsed implements IPage {
	WebView view;
	Context context;
	/**
	 * Static, so one client is shared by every instance.
	 */
	private static AsyncHttpClient HttpUtil = new AsyncHttpClient();
	public Responsed(WebView web,Context context){
		this.view = web;
		this.context = context;
		
	}
	
	public void ResponsedQuestion(){
		int page = 1;
		int size = 20;
		String url = Config.API_HOST + "/center/answer/History?token=YOUR_API_TOKEN&doctorid="
				+ User.DOCTOR_ID + "&page=" + page + "&size=" + size;
		HttpUtil.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {
				
				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onSuccess(String content) {
				
				String htmlList = "";
				try {
					List<ResponseHistory> list = ResponseParser.parseResponseHistory(content);
					ResponseHistory responseHistory;
					for(int i =0;i<list.size();i++){
						responseHistory = list.get(i);
						// The title is HTML-escaped so that markup in it stays text. The id is a
						// number, so it goes into the link as it is.
						String title = TextUtils.htmlEncode(responseHistory.getTitle());
						long id = responseHistory.getQuestionId();
						String html = "<li><a href='http://qa.clinicsite.example/q/"+id+".html'><p>"+
						title+ "</p></a></li>";
						htmlList += html;
					}
					Log.e("htmlList",htmlList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This also runs when parsing throws. The marker is then replaced with an empty
				// string, and the page loads with no items.
				String html_content = ReadLocalHtml.readLoginHtml(context, "myconsult.html").replace("###ResponsedHtml", htmlList);
				Log.e("html_content", html_content);
				view.loadDataWithBaseURL("file:///android_asset/", html_content, "text/html", "utf-8",null);
		        
		        
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
			
			
		});
	}
	
	@Override
	public String getBaseUrl() {
		return null;
	}

	@Override
	public void goUrl(String Url, WebView view, Context context) {
		
	}
}
