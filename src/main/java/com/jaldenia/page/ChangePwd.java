/*
 * Shows the password page. When its JavaScript calls post with the current, new and confirmation
 * passwords, it sends them together with the user id as form fields to the modify-password
 * endpoint. A successful response is parsed into pwd, and onFinish shows its message in a toast.
 */
package com.jaldenia.page;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.jaldenia.entity.Password;
import com.jaldenia.entity.User;
import com.jaldenia.parse.parsePwd;
import com.jaldenia.util.Config;
import com.jaldenia.util.IPage;
import com.jaldenia.util.ReadLocalHtml;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;

public class ChangePwd implements IPage {

	Context context;
	WebView web;
	
	Password pwd;
	
	private static AsyncHttpClient HttpUtil = new AsyncHttpClient();

	
	public ChangePwd(WebView view,Context context){
		this.context = context;
		this.web = view;
	}
	
	public void goUrl(String Url, WebView view, Context context) {

		String html_content = ReadLocalHtml.readLoginHtml(context, "password.html");
		Log.e("html_content", html_content);
		view.loadDataWithBaseURL("file:///android_asset/", html_content, "text/html", "utf-8", null);
	}

	public String getBaseUrl() {
		return null;
	}
	

	
    @JavascriptInterface
    public void post(String passWord,String newPwd,String confirmPwd){
    	
    	String postUrl = Config.SERVICE_HOST + "/center/login/modifypwd?token=YOUR_TOKEN";
    	// Cleared before each request, so onFinish reports only a response from this call and
    	// shows nothing after a failure.
    	pwd = null;
    	
    	RequestParams list = new RequestParams();
    	list.add("UserId",  String.valueOf(User.USER_ID));
    	list.add("Password", passWord);
    	list.add("NewPassword", newPwd);
    	list.add("ConfirmPassword", confirmPwd);
    	
		Log.e("changePwd", "submitting password change");
    	
        HttpUtil.post(postUrl,list, new AsyncHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                super.onFailure(statusCode, error, content);
            }

            @Override
            public void onSuccess(String content) {
                try {
                	// A JSONException leaves pwd null, so no toast appears.
                	pwd = parsePwd.parsePwd(content);
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
            
            // In this HTTP library onFinish runs after either onSuccess or onFailure, so one toast
            // check here covers both outcomes.
            public void onFinish(){
				super.onFinish();
				if (pwd != null) {
					Toast.makeText(context, pwd.getMsg(), 2000).show();
				}
            }
            
        });
    }

}
