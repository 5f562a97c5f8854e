/*
 * Drives a two-level department picker inside a WebView, and page JavaScript calls its annotated
 * methods. loadkeshi1 fetches the top-level categories and builds one list item per category;
 * clicking an item calls load_keshi2 through window.selectKeshi. It then posts message 0.
 * load_keshi2 fetches the subcategories, puts an all entry first and posts message 1. Its items
 * call window.UnResponsed.load_keshi2_unresponsed. The handler works on the thread that created
 * this object: it fills the asset templates from the fields set by the callbacks, loads them and
 * sets the Config navigation flags.
 */
package com.jaldenia.page;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jaldenia.entity.Keshi;
import com.jaldenia.parse.KeshiParser;
import com.jaldenia.util.Config;
import com.jaldenia.util.ReadLocalHtml;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.json.JSONObject;

public class SelectKeshi {
	WebView view;
	Context context;
	/**
	 * The network callbacks write these fields and the handler reads them. curKeshi is the
	 * top-level name picked on the first page, and it fills {cur_keshi} on the second.
	 */
	String keshi1_ListHtml,keshi2_ListHtml,curKeshi;
	private static AsyncHttpClient HttpUtil = new AsyncHttpClient();
	
	public SelectKeshi(WebView view,Context context){
		this.view = view;
		this.context = context;
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what) {
			case 0:
				//加载一级科室列表页面。
				String pageKeshi1_html = ReadLocalHtml.readLoginHtml(context, "select-keshi.html");
				pageKeshi1_html = pageKeshi1_html.replace("###", keshi1_ListHtml);
				view.loadDataWithBaseURL("file:///android_asset/", pageKeshi1_html, "text/html", "utf-8",null);
				// to_keshi2 records which picker level is showing. It is false for the first level
				// and set true in case 1.
				Config.to_keshi2 = false;
				Config.to_myConsult = false;
				break;
			case 1:
				//加载二级科室列表页面。
				String pageKeshi2_html = ReadLocalHtml.readLoginHtml(context, "select-keshi2.html");
				pageKeshi2_html = pageKeshi2_html.replace("{cur_keshi}", TextUtils.htmlEncode(curKeshi));
				pageKeshi2_html = pageKeshi2_html.replace("###", keshi2_ListHtml);
				view.loadDataWithBaseURL("file:///android_asset/", pageKeshi2_html, "text/html", "utf-8",null);
				Config.to_keshi2 = true;
				break;

			default:
				break;
			}
		}
	};
	//获取一级科室列表。
	@JavascriptInterface
	public void loadkeshi1(){
    	String url = Config.API_HOST + "/center/answer/GetCategoryOne?token=YOUR_API_TOKEN";
    	keshi1_ListHtml = "";
    	HttpUtil.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				List<Keshi> keshi1_list = KeshiParser.parseKeshi(content);
				
				for(int i=0;i<keshi1_list.size();i++){
					Keshi keshi1 = keshi1_list.get(i);
					String keshiName = keshi1.getName();
					int categoryId = keshi1.getCategoryId();
					// The placeholders are swapped by plain string replacement. cur_keshi gets the
					// name quoted as a JavaScript string literal by JSONObject.quote and then
					// HTML-escaped for the attribute. For example, A"B becomes "A\"B" and then
					// &quot;A\&quot;B&quot;, which the browser decodes back into a valid argument.
					String keshiHtml = "<li><a onClick='window.selectKeshi.load_keshi2(categoryId,cur_keshi)'>keshiName</a></li>";
					keshiHtml = keshiHtml.replace("categoryId", categoryId+"");
					keshiHtml = keshiHtml.replace("keshiName", TextUtils.htmlEncode(keshiName));
					keshiHtml = keshiHtml.replace("cur_keshi", TextUtils.htmlEncode(JSONObject.quote(keshiName)));
					keshi1_ListHtml += keshiHtml;
					Log.e("keshiHtml", keshiHtml);
				}
				// The page is loaded through the handler rather than directly inside this
				// callback.
				handler.sendEmptyMessage(0);
			}
    	});
    	
	}
	//获取一级科室下的二级科室列表
	@JavascriptInterface
	public void load_keshi2(final int categoryId,String cur_keshi){
		curKeshi = cur_keshi;
		Log.e("curKeshi", curKeshi);
		String url = Config.API_HOST + "/center/answer/GetCategoryTwo?token=YOUR_API_TOKEN&categoryId="+categoryId;
		keshi2_ListHtml = "";
    	HttpUtil.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				List<Keshi> keshi2_list = KeshiParser.parseKeshi(content);
				// The all entry is placed first. It has category id 0 and the chosen parent id, so
				// a click on it passes 0 as the second argument.
				Keshi keshi = new Keshi();
				keshi.setParentId(categoryId);
				keshi.setCategoryId(0);
				keshi.setName("全部");
				keshi2_list.add(0, keshi);
				Log.e("keshi_content", content);
				if(keshi2_list.size()!=0){
					for(int i=0;i<keshi2_list.size();i++){
						Keshi keshi2 = keshi2_list.get(i);
						String keshiName = keshi2.getName();
						int categoryId1 = keshi2.getParentId();
						int categoryId2 = keshi2.getCategoryId();
						String keshiHtml = "<li><a onClick='window.UnResponsed.load_keshi2_unresponsed(categoryId1,categoryId2)'>keshiName</a></li>";
						keshiHtml = keshiHtml.replace("categoryId1", categoryId1+"");
						keshiHtml = keshiHtml.replace("categoryId2", categoryId2+"");
						keshiHtml = keshiHtml.replace("keshiName", TextUtils.htmlEncode(keshiName));
						keshi2_ListHtml += keshiHtml;
						Log.e("keshiHtml..2", keshiHtml);
					}
					
					handler.sendEmptyMessage(1);
				}else{
					toMyconsult to = new toMyconsult(view,context);
					to.load_keshi2_unresponsed(categoryId, 0);
				}
			}
    	});
    	
	}
	
}
