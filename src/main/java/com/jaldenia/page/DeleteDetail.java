/*
 * Builds the deleted-answers page for the range last queried in AnswerCondition, reading its
 * static start and end times and asking for Config.table_line items in one page. Each returned
 * entry fills a copy of the line template with its encoded title, time and remark. The lines are
 * joined and put in place of the heading text in the detail template, and the result is loaded
 * into the WebView.
 */
package com.jaldenia.page;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.jaldenia.entity.DeleteReason;
import com.jaldenia.entity.User;
import com.jaldenia.parse.DeleteReasonParse;
import com.jaldenia.util.Config;
import com.jaldenia.util.ReadLocalHtml;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

public class DeleteDetail {
	
	Context context;
	WebView view;
	
	private static AsyncHttpClient HttpUtil = new AsyncHttpClient();
	
	public DeleteDetail(WebView view, Context context){
		this.view = view;
		this.context = context;
	}
	


	/**
	 * Starts empty and is only appended to, so each instance collects the lines from every
	 * response it receives.
	 */
	String deleteList_html = "";
	
	public void loadDeleteDetail(){

		
		
		// AnswerCondition.doConsult must have run first so that its static times are set; the size
		// equals the total line count so one page can hold every entry.
		String url = Config.SERVICE_HOST + "/center/answer/delete?token=YOUR_TOKEN&doctorId="+User.DOCTOR_ID+"&startTime="+AnswerCondition.startTime+"&endTime="+AnswerCondition.endTime+"&page=1&size="+Config.table_line;
		HttpUtil.get(url, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String content) {
        		List<DeleteReason> deleteList = DeleteReasonParse.parseDelete(content);
        		for(int i=0;i<deleteList.size();i++){
        			
        			DeleteReason delete = deleteList.get(i);
        			
        			String title = delete.getTitle();
        			String time = delete.getTime();
        			String reason = delete.getRemark();
        			
        			String reason_html = ReadLocalHtml.readLoginHtml(context, "delete-line.html");
        			reason_html = reason_html.replace("delete_title", TextUtils.htmlEncode(title))
        			.replace("delete_time", TextUtils.htmlEncode(time))
        			.replace("delete_reason", TextUtils.htmlEncode(reason));
        			
        			deleteList_html = deleteList_html + reason_html;
        		}
        		String html_content = ReadLocalHtml.readLoginHtml(context, "delete-detail.html");
        		
        		html_content = html_content.replace("被删详情", deleteList_html);
        		Log.e("html_content", html_content);
        		view.loadDataWithBaseURL("file:///android_asset/",html_content, "text/html", "utf-8", null);
        		
        		
        		Log.e("deleteList_html", deleteList_html);
        		// Clears the flag so that the WebView is no longer treated as showing the answer2
        		// page.
        		Config.in_answer2 = false;

                super.onSuccess(content);
            }
        });

	}

}
