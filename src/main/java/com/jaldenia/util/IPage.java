package com.jaldenia.util;

import android.content.Context;
import android.webkit.WebView;

/// <summary>
/// 页面跳转的接口
/// </summary>
public interface IPage {

	/// <summary>
	/// js跳转页面
	/// </summary>
	/// <param name="address">地址</param>
	public void goUrl(String address,WebView webview,Context context);

	/// <summary>
	/// 基本的页面地址
	/// </summary>
	public String getBaseUrl();
}
