/*
 * Renders the account page from a bundled template by putting the logged-in user's head image URL,
 * nickname and email, HTML-encoded, in place of placeholder words. It then loads the page into the
 * WebView and caches the filled HTML in Config.
 */
package com.jaldenia.page;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.jaldenia.entity.User;
import com.jaldenia.util.Config;
import com.jaldenia.util.IPage;
import com.jaldenia.util.ReadLocalHtml;

public class AccountInfo implements IPage{

	public void goUrl(String Url, WebView view, Context context) {

		String html_content = ReadLocalHtml.readLoginHtml(context, "account-info.html");
		
		// replace swaps every occurrence, so any other template text containing these placeholder
		// words is replaced as well.
		String new_head = html_content.replace("headimgUrl", TextUtils.htmlEncode(User.HEAD_URL));
		new_head=new_head.replace("nickname", TextUtils.htmlEncode(User.NICK_NAME));
		new_head=new_head.replace("register_email", TextUtils.htmlEncode(User.Email));
		Log.e("html_content", new_head);
		view.loadDataWithBaseURL("file:///android_asset/",new_head, "text/html", "utf-8", null);
		Config.account_info_html = new_head;
	}

	
	public String getBaseUrl() {
		return null;
	}

}
