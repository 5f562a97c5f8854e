/*
 * Drives the answer-statistics page. goUrl shows the date-range form, and the page's JavaScript
 * calls doConsult with a start and end time. The first server page of per-day counts is then
 * rendered into the answer2 template together with the totals. Each later page is fetched by
 * loadTable_more and parsed by parseTable into tableContentHtmls, then handed to the handler,
 * which appends it through JavaScript and requests the next page while page*10 is below
 * Config.table_line. The range is kept in static fields so that DeleteDetail can reuse it.
 */
package com.jaldenia.page;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.jaldenia.entity.AnswerDetailContent;
import com.jaldenia.entity.AnswerDetails;
import com.jaldenia.entity.User;
import com.jaldenia.parse.AnswerDetailsParse;
import com.jaldenia.util.Config;
import com.jaldenia.util.IPage;
import com.jaldenia.util.ReadLocalHtml;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

public class AnswerCondition implements IPage {

	Context context;
	WebView web;

	/**
	 * One-based page index shared by doConsult and loadTable_more; doConsult resets it to 1 for
	 * each new query.
	 */
	int page = 1;
	
	
	private static AsyncHttpClient HttpUtil = new AsyncHttpClient();

	/**
	 * Holds only the rows of the most recently parsed page, because parseTable clears it before
	 * filling it.
	 */
	String tableContentHtmls ="";

	String answer2_html_content;

	int answerCount;
	int deleteCount;

	/**
	 * Keeps the unfilled form template so that doConsult can build the filled form copy from it.
	 */
	static String answer_html_content;

	/**
	 * Static so DeleteDetail can read the last queried range.
	 */
	static String startTime;
	static String endTime;

    // Appends the freshly parsed rows and keeps paging until all table lines are loaded
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // The rows are placed inside a double-quoted JavaScript string literal, so they must
            // not contain raw double quotes or line breaks.
            web.loadUrl("javascript:append_table(\"" + tableContentHtmls + "\");");
            // With ten rows per request and table_line 25, pages 2 and 3 are fetched; after page 3
            // the test 30 < 25 fails and paging stops.
            if(page*10<Config.table_line){
            	loadTable_more();
            }
        }
    };

	public AnswerCondition(WebView web, Context context) {
		this.web = web;
		this.context = context;
	}

	public void goUrl(String Url, WebView view, Context context) {

		answer_html_content = ReadLocalHtml.readLoginHtml(context,
				"answer.html");

		view.loadDataWithBaseURL("file:///android_asset/", answer_html_content,
				"text/html", "utf-8", null);
		Config.in_answer2 = false;
	}

	public String getBaseUrl() {
		return null;
	}


	
		@JavascriptInterface
		public void doConsult(final String startTime, final String endTime) {
			// Restarts paging from the first page whenever a new range is queried.
			page = 1;
			AnswerCondition.startTime = startTime;
			AnswerCondition.endTime = endTime;

			// Stores a copy of the form in Config with the chosen times written into the start and
			// end inputs in place of their empty placeholder attributes.
			Config.answer_html = AnswerCondition.answer_html_content;
			Config.answer_html = Config.answer_html
					.replace(
							"placeholder=\"请选择开始时间\" value=\"\"",
							"value=\'"
									+ startTime
									+ "\'");
			Config.answer_html = Config.answer_html
					.replace(
							"placeholder=\"请选择结束时间\" value=\"\"",
							"value=\'"
									+ endTime
									+ "\'");

			// This check runs after the Config form copy is built, so even a rejected range
			// updates that copy before the toast returns.
			if (startTime == null || startTime.isEmpty() || endTime == null
					|| endTime.isEmpty()) {
				Toast.makeText(this.context, "请输入正确的起始时间", Toast.LENGTH_LONG).show();
				return;
			}
			// Requests page 1 with size 10; the page*10 test in the handler assumes this same
			// size.
			String url = Config.SERVICE_HOST + "/center/answer/AnswerCount?token=YOUR_TOKEN&doctorid="
					+ User.DOCTOR_ID
					+ "&page=1&size=10&startTime="
					+ startTime
					+ "&endTime=" + endTime;
			HttpUtil.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String content) {
					// Must run first so that the totals and the first page's rows exist before the
					// template is filled.
					parseTable(content);

					answer2_html_content = ReadLocalHtml.readLoginHtml(context,
							"answer2.html");

					answer2_html_content = answer2_html_content.replace(
							"from-to", startTime + "至" + endTime);
					answer2_html_content = answer2_html_content.replace(
							"answer_count", Integer.toString(answerCount));
					answer2_html_content = answer2_html_content.replace(
							"delete_count", Integer.toString(deleteCount));
					answer2_html_content = answer2_html_content.replace(
							"table_content", tableContentHtmls);

					Config.answer2_html = answer2_html_content;

					web.loadDataWithBaseURL("file:///android_asset/",
							answer2_html_content, "text/html", "utf-8", null);
					// Paging starts only after page 1 is loaded, so the later rows append to the
					// table rendered just above.
					Config.in_answer2 = true;
					loadTable_more();
					
					super.onSuccess(content);
				}

				
			});

		}

		/**
		 * Increments page before building the URL, so the first call after doConsult fetches page
		 * 2.
		 */
		public void loadTable_more() {

			page++;
			final String pageUrl = Config.SERVICE_HOST + "/center/answer/AnswerCount?token=YOUR_TOKEN&doctorid="
					+ User.DOCTOR_ID
					+ "&page="
					+ page
					+ "&size=10&startTime="
					+ startTime
					+ "&endTime=" + endTime;

			HttpUtil.get(pageUrl, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(String content) {
					
					Log.e("pageUrl", pageUrl);
					parseTable(content);

					// Appending the rows and deciding on the next page are left to the handler
					// instead of being done in this callback.
					handler.sendEmptyMessage(0);
					super.onSuccess(content);
				}
			});
		}

	/**
	 * Also overwrites answerCount and deleteCount on every call, so the totals come from whichever
	 * response was parsed last.
	 */
	public void parseTable(String content) {

		tableContentHtmls = "";

		AnswerDetails answerdetail = AnswerDetailsParse.parseAnswerCount(content);

		answerCount = answerdetail.getResponsedCount();
		deleteCount = answerdetail.getDeletedCount();

		List<AnswerDetailContent> detailContentList = AnswerDetailsParse
				.parseAnswerDetailContent(content);
		for (int i = 0; i < detailContentList.size(); i++) {
			AnswerDetailContent detailContent = detailContentList.get(i);
			String detailDate = detailContent.getDate();
			int detailAnswer = detailContent.getResponsedCount();
			int detailDelete = detailContent.getDeletedCount();

			// The row template is read again for each entry; only the date is HTML-encoded,
			// because the counts are ints.
			String table_line_html = ReadLocalHtml.readLoginHtml(context,
					"table_line.html");
			table_line_html = table_line_html.replace("date", TextUtils.htmlEncode(detailDate));
			table_line_html = table_line_html.replace("answer_count",
					Integer.toString(detailAnswer));
			table_line_html = table_line_html.replace("delete_count",
					Integer.toString(detailDelete));

			tableContentHtmls = tableContentHtmls + table_line_html;
			
			
		}
	}

}
