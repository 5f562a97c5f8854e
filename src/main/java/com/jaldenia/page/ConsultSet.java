/*
 * Fetches the doctor's consult amount and chooses which settings page to show. When the response's
 * IsSuccess is true, its Msg is stored in Config.MONEY and ConsultDetails renders the amount page;
 * otherwise openConsult loads setting.html. loadConsultMoney is the entry point, and openConsult
 * can also be called on its own.
 */
package com.jaldenia.page;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.jaldenia.entity.User;
import com.jaldenia.util.Config;
import com.jaldenia.util.ReadLocalHtml;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultSet {
	
	/**
	 * Takes the IsSuccess value from the latest response.
	 */
	boolean isOpen;
	String money;
	
	Context context;
	WebView view;
	
	private static AsyncHttpClient HttpUtil = new AsyncHttpClient();
	
	public ConsultSet(WebView view,Context context){
		this.view = view;
		this.context = context;
	}
	
	public void loadConsultMoney(){
		
		
		String loadUrl = Config.SERVICE_HOST + "/center/answer/GetAmount?token=YOUR_TOKEN&doctorid=" + User.DOCTOR_ID;

		
        HttpUtil.get(loadUrl, new AsyncHttpResponseHandler(){

			@Override
            public void onFailure(int statusCode, Throwable error, String content) {
                super.onFailure(statusCode, error, content);
            }

            @Override
            public void onSuccess(String content) {
				Log.e("content", content);
				
				try {
					
					JSONObject obj = new JSONObject(content);
					
					isOpen = obj.getBoolean("IsSuccess");
					
					// An opened consult service returns its amount in "Msg"
					if(isOpen){
						
						Config.MONEY = obj.getString("Msg");
						
						// A new ConsultDetails is built on the same WebView and context for each
						// successful load.
						ConsultDetails details = new ConsultDetails(view,context);
						details.loadConsultDetailsHtml();
						
					}else{
						openConsult();
					}
						
				} catch (JSONException e) {
					// A malformed response or a missing key only prints the trace and leaves the
					// current page unchanged.
					e.printStackTrace();
				}
            }
			
			
            public void onFinish(){
            	
            	
            	
				super.onFinish();
            }
            
        });
	

		
	}
	
	public void openConsult(){
		String html_content = ReadLocalHtml.readLoginHtml(context, "setting.html");
		Log.e("html_content", html_content);
		view.loadDataWithBaseURL("file:///android_asset/", html_content, "text/html", "utf-8", null);
	}
}
