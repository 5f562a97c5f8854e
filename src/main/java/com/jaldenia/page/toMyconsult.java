/*
 * Acts as a JavaScript bridge for a WebView that shows a doctor's list of patient questions and
 * the dialogue page for one question. enterMyConsult loads the list template and fetches the first
 * page of questions. Each fetch turns the JSON into list-item HTML in htmlList, and
 * loaddatahandler then injects those items into the page. click locks an unanswered question and
 * then loadQuestion fills dialogue.html; click2 and loadResponsedQuestion do the same for answered
 * questions. postAnswer, goback and the list loaders share the static page counter, the questionId
 * and isAdd fields set by click, and the Config flags that record which page to return to.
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

import com.jaldenia.entity.AddQuestionDescribtion;
import com.jaldenia.entity.AskAndAnswer;
import com.jaldenia.entity.BaiduQuestion;
import com.jaldenia.entity.LightApp;
import com.jaldenia.entity.Question;
import com.jaldenia.entity.QuestionDescribtion;
import com.jaldenia.entity.ResponseHistory;
import com.jaldenia.entity.ResponsedDescription;
import com.jaldenia.entity.User;
import com.jaldenia.entity.WeixinQuestion;
import com.jaldenia.parse.ParseTime;
import com.jaldenia.parse.QuestionContentParser;
import com.jaldenia.parse.QuestionParser;
import com.jaldenia.parse.ResponseParser;
import com.jaldenia.parse.ResponsedContentParse;
import com.jaldenia.util.Config;
import com.jaldenia.util.ListItem;
import com.jaldenia.util.ReadLocalHtml;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class toMyconsult {
	/**
	 * Every page this bridge shows is loaded into this WebView, and list items are appended to it.
	 */
	WebView view;
	Context context;
	/**
	 * Set by click and read by loadQuestionDetails and postAnswer, so an answer goes to the last
	 * question the doctor opened.
	 */
	int isAdd;
	long questionId;
	/**
	 * Static, so both tabs and all instances share one counter; each load call advances it before
	 * building its URL.
	 */
	public static int page=1;
    /**
     * size is the number of rows asked for per request.
     */
    int size=10,count;
	/**
	 * One static client, so every instance sends its requests through it.
	 */
	private static AsyncHttpClient HttpUtil = new AsyncHttpClient();
	List<String> htmlList;
	String categoryUrl = "",default_url="";
	/**
	 * Set by load_keshi2_unresponsed and used as the c1 and c2 filters when Config.from_keshi is
	 * true.
	 */
	static int category_id1,category_id2;
	String unresponsedUrl="";

	public toMyconsult(WebView web ,Context context) {
		this.view = web;
		this.context = context;
	}

	@JavascriptInterface
	public void loadResponsed() {
		page++;
		Log.e("page", page + "");
		// After refresh or enterMyConsult set page to 0, the increment above makes this request
		// ask for page 1.
		String url = Config.APK_HOST + "/center/answer/History?token=YOUR_API_TOKEN&doctorid="
				+ User.DOCTOR_ID + "&page=" + page + "&size="+size;
		Log.v("url", url);
		HttpUtil.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				// The list is replaced inside the callback, so loaddatahandler sees only the rows
				// of this response.
				htmlList = new ArrayList<String>();
				try {
					List<ResponseHistory> list = ResponseParser.parseResponseHistory(content);
					ResponseHistory rh;
					for(int i=0;i<list.size();i++){
						ListItem lines = ListItem.getInstance(context);
						rh = list.get(i);
						// Line breaks are stripped because each item is later placed inside a
						// double-quoted JavaScript string in a javascript: URL, where a raw line
						// break would end the string.
						String title =rh.getTitle().replace("\n", "").replace("\r", "");
						lines.title = title;
						lines.questionId = rh.getQuestionId();
						lines.isAdd = 0;
						lines.status = "";
						htmlList.add(lines.ReadHtml(true));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The message is sent even after a JSONException, so the loading indicator is
				// still hidden, with whatever rows were parsed before the failure.
				loaddatahandler.sendEmptyMessage(0);
			}

		});

	}

	@JavascriptInterface
	public void loadUnResponsed(String unresponsedUrl) {
		page++;
		Log.e("page", page + "");
		default_url=Config.APK_HOST + "/center/answer/reply?token=YOUR_API_TOKEN&doctorid="+ User.DOCTOR_ID+ "&page=" + page + "&size=" + size;
		categoryUrl = Config.APK_HOST + "/center/answer/reply?token=YOUR_API_TOKEN&doctorid="
				+ User.DOCTOR_ID+"&c1=" + category_id1 + "&c2="+ category_id2+"&page=" + page + "&size=" + size;
		// Config.from_keshi chooses between the URL filtered by the c1 and c2 category ids and the
		// unfiltered URL; both use the page value just incremented.
		String s = Config.from_keshi?categoryUrl:default_url;
		Log.v("url", s);
		htmlList = new ArrayList<String>();
		HttpUtil.get(s, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				List<Question>  qlist = QuestionParser.parserQuestionList(content);
				Question q;
				for(int i=0;i<qlist.size();i++){
					ListItem lines = ListItem.getInstance(context);
					q = qlist.get(i);
					lines.questionId = q.getQuestionId();
					String title = q.getTitle().replace("\n", "").replace("\r", "");
					lines.title = title;
					lines.isAdd = q.getIsAdd();
					int isAdd = q.getIsAdd();
					int isSpeed = q.getIsSpeed(); 
					int isAimed = q.getIsAimed();
					// later flags take precedence over earlier ones
					if(isAdd == 1){
						lines.status = "追问";
					}
					if(isSpeed == 1){
						lines.status = "加急";
					}
					if(isAimed == 1){
						lines.status = "针对提问";
					}
					// When no flag is set, the status is cleared so the item shows no label.
					if ((isAimed == 0) & (isAdd == 0) &(isSpeed == 0)){
						lines.status="";
					}
					
					htmlList.add(lines.ReadHtml());
				}
				loaddatahandler.sendEmptyMessage(0);
			}

		});

	}

	@JavascriptInterface
	public void AppendNext(int tabindex) {
		// Tab index 0 loads the unanswered list; any other value loads the answered list, each
		// time one page further on.
		if(tabindex==0){
			loadUnResponsed(unresponsedUrl);
		}
		else{
			loadResponsed();
		}
	}
	
	@JavascriptInterface
	public void refresh(int tabindex) {
		// Set to 0 because the loader increments before requesting, so the first page fetched is
		// 1.
		page=0;
		if(tabindex==0){
			loadUnResponsed(unresponsedUrl);
		}else{
			loadResponsed();
		}
	}

	@JavascriptInterface
	public void enterMyConsult() {
		// Reset to 0 so the load below requests page 1 and later AppendNext calls continue from
		// there.
		page = 0;
		// Clearing both dialogue flags means goback does nothing until a question is opened again.
		Config.to_dialog_unresponsed = false;
		Config.to_dialog_responsed = false;
		Config.to_myConsult = true;
		Config.to_keshi2 = false;
		final String html_content = ReadLocalHtml.readLoginHtml(context,
				"myconsult.html");
		// Both stored copies are reset to the plain template, which drops the answered-tab edits
		// that click2 made earlier.
		Config.myconsult_html_unresponsed = html_content;
		Config.myconsult_html_responsed = html_content;
		// a page's call runs on the bridge thread; the WebView is driven on its own thread
		view.post(new Runnable() {
			@Override
			public void run() {
				view.loadDataWithBaseURL("file:///android_asset/", html_content,
						"text/html", "utf-8", null);
			}
		});
		if(Config.from_keshi){
			categoryUrl = Config.APK_HOST + "/center/answer/reply?token=YOUR_API_TOKEN&doctorid="
					+ User.DOCTOR_ID+"&c1=" + category_id1 + "&c2="+ category_id2+"&page=" + page + "&size=20";
			loadUnResponsed(categoryUrl);
		}else{
			default_url=Config.APK_HOST + "/center/answer/reply?token=YOUR_API_TOKEN&doctorid="+ User.DOCTOR_ID+ "&page=" + page + "&size=" + size;
			Log.e("default_url",default_url);
			loadUnResponsed(default_url);
		}
		
	}
	
	@JavascriptInterface
	public void load_keshi2_unresponsed(int id1,int id2){
		// The ids are static and stay in force for every later list load while Config.from_keshi
		// remains true.
		category_id1 = id1;
		category_id2 = id2;
		page=1;
		Config.from_keshi = true;
		enterMyConsult();
	}

	@JavascriptInterface
	public void click(long question_id, int isadd) {
		// Stored before the lock request so that the follow-up detail request and a later
		// postAnswer use the same question.
		questionId = question_id;
		isAdd = isadd;
		String isAnsweringUrl = Config.APK_HOST + "/center/answer/lock?token=YOUR_API_TOKEN&questionid="
				+ question_id
				+ "&doctorid="
				+ User.DOCTOR_ID
				+ "&isadd="
				+ isadd;
		HttpUtil.get(isAnsweringUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				Log.e("canAnswer", content);
				JSONObject obj_isAnswering;
				try {
					obj_isAnswering = new JSONObject(content);
					String msg = obj_isAnswering.getString("Msg");
					// A JSONException on a missing Msg or IsSuccess key is only printed, so the
					// doctor sees neither the dialogue nor a message.
					boolean canAnswer = obj_isAnswering.getBoolean("IsSuccess");
					if (canAnswer == true) {
						loadQuestionDetails();

					} else if (canAnswer == false) {
						Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Not annotated, so the page cannot call it through the bridge; it is reached only after a
	 * successful lock in click.
	 */
	public void loadQuestionDetails() {
		String url = Config.APK_HOST + "/center/answer/detail?token=YOUR_API_TOKEN&questionid="
				+ questionId + "&isadd=" + isAdd + "&doctorid="
				+ User.DOCTOR_ID ;
		Log.e("未回复url...", url);
		HttpUtil.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				Log.e("UnResponsedcontent", content);
				loadQuestion(content);

			}

		});
	}

	/**
	 * Builds the dialogue page by reading HTML templates and replacing their placeholders; the
	 * Config flags set by parseType choose which source format is parsed.
	 */
	public void loadQuestion(String content) {
		String patientSex = "";
		int sex = 0;
		int age = 0;
		String question_content = null;
		String images = "";
		String question_time = null;
		String add_htmls = "";
		String dialogues = "";
		String html_content = ReadLocalHtml.readLoginHtml(context,"dialogue.html");
		try {
			// sets the Config flags describing the question source
			QuestionContentParser.parseType(content);
			// Without content, the unanswered list is reloaded from page 1 instead.
			if (Config.haveContent == true) {
				// The flags are checked in the order isAsk, isbaidu, isLightApp, isWeixin, so only
				// the first set flag's parser runs.
				if (Config.isAsk == 1) {
					QuestionDescribtion data = QuestionContentParser.parseQuestionContent(content);
					sex = data.getPatientSex();
					age = data.getPatientAge();
					question_content = data.getContent();
					question_time = data.getTime(); 
					question_time = ParseTime.parseTime(question_time);
					
					// Only the Baidu branch fills question_title, so the other formats remove the
					// whole title block.
					html_content = html_content.replace("<h4>问题:</h4><p>question_title</p>", "");
					Log.e("html_content", html_content);
					
					List<String> imgUrls = data.getImgUrls();
					if (imgUrls.size() > 0) {
						// Each image gets a fresh copy of the image template with the same encoded
						// URL in both the thumbnail and large-image slots; with no images,
						// {ask_images} becomes empty.
						for (int i = 0; i < imgUrls.size(); i++) {
							String imgPath = ReadLocalHtml.readLoginHtml(
									context,"dialog_image.html");
							imgPath = imgPath.replace("{images}",TextUtils.htmlEncode(imgUrls.get(i)));
							imgPath = imgPath.replace("{bigImages}",TextUtils.htmlEncode(imgUrls.get(i)));
							images += imgPath;
							Log.e("imgPath", imgPath);
						}
					}
					List<AddQuestionDescribtion> list_add = QuestionContentParser.parseAdd(content);
					if (list_add.size() > 0) {
						for (int j = 0; j < list_add.size(); j++) {
							AddQuestionDescribtion add  = list_add.get(j);
							String add_content = add.getContent();
							String add_time = add.getTime();
							
							add_time = ParseTime.parseTime(add_time);
							
							// Reset for each supplement, so each block shows only its own images.
							String add_imgs = "";
							List<String> add_imgPath = add.getImgUrls();
							if (add_imgPath.size() > 0) {
								for (int i = 0; i < add_imgPath.size(); i++) {
									String s = ReadLocalHtml.readLoginHtml(context,"dialog_image.html");
									s = s.replace("{images}", TextUtils.htmlEncode(add_imgPath.get(i)));
									s = s.replace("{bigImages}", TextUtils.htmlEncode(add_imgPath.get(i)));
									add_imgs += s;
								}
							}
							String add_html = ReadLocalHtml.readLoginHtml(context, "addQuestion.html");
							add_html = add_html.replace("{content}", TextUtils.htmlEncode(add_content));
							add_html = add_html.replace("{time}", add_time);
							add_html = add_html.replace("{images}", add_imgs);
							add_htmls += add_html;
						}
					}
					List<AskAndAnswer> list_qa = QuestionContentParser.parseAskAndAnswer(content);
					if (list_qa.size() > 0) {
						for (int i = 0; i < list_qa.size(); i++) {
							AskAndAnswer dialog = list_qa.get(i);
							int isQuestion = dialog.getIsQuestion();
							String dialog_content = dialog.getContent();
							String time = dialog.getTime();
							time = ParseTime.parseTime(time);
							String dialog_html = "";
							dialog_html = ReadLocalHtml.readLoginHtml(context,"addQuestion.html");
							// Entries with isQuestion 0 have every dialogue-l class swapped to
							// dialogue-r, which shows them on the other side of the conversation.
							if (isQuestion == 0) {
								dialog_html = dialog_html.replace("dialogue-l","dialogue-r");
							} 
							dialog_html = dialog_html.replace("{content}", TextUtils.htmlEncode(dialog_content));
							dialog_html = dialog_html.replace("{time}", time);
							dialog_html = dialog_html.replace("{images}", "");
							dialogues+= dialog_html;
							Log.e("dialogHtmls", dialogues);
							
						}
					}
				} else if(Config.isbaidu==1){
					List<BaiduQuestion> list_baidu = QuestionContentParser.parseBaidu(content);
					for (int j = 0; j < list_baidu.size(); j++) {
						BaiduQuestion baidu = list_baidu.get(j);
						// The first Baidu entry supplies the patient details, title and main
						// question; later entries become supplement blocks only when isAppend is
						// 1, and the rest are left out.
						if (j == 0) {
							sex = baidu.getSex();
							age = baidu.getAge();
							question_time = baidu.getTime();
							question_time = ParseTime.parseTime(question_time);
							question_content = baidu.getContent();
							String title = baidu.getTitle();
							html_content = html_content.replace("question_title",TextUtils.htmlEncode(title));
						} else {
							String baidu_time = baidu.getTime();
							String baidu_content = baidu.getContent();
							
							baidu_time = ParseTime.parseTime(baidu_time);
							
							int append = baidu.getIsAppend();
							if (append == 1) {
								String add = ReadLocalHtml.readLoginHtml(context,"addQuestion.html");
								add = add.replace("{content}", TextUtils.htmlEncode(baidu_content));
								add = add.replace("{time}", baidu_time);
								add = add.replace("{images}", "");
								add_htmls += add;
							}
						}
					}
				} else if(Config.isLightApp ==1){
					LightApp light = QuestionContentParser.parseLightApp(content);
					sex = light.getSex();
					age = light.getAge();
					question_content = light.getContent();
					question_time = light.getTime();
					question_time = ParseTime.parseTime(question_time);
					html_content = html_content.replace("<h4>问题:</h4><p>question_title</p>","");
					Log.e("html_content", html_content);
					
				} else if(Config.isWeixin ==1){
					WeixinQuestion weixin = QuestionContentParser.parseWeixinQuestion(content);
					question_content = weixin.getContent();
					// No sex or age is parsed here, so sex stays 0 and the patient line is removed
					// below.
					question_time = weixin.getTime();
					
					question_time = ParseTime.parseTime(question_time);
					
					html_content = html_content.replace("<h4>问题:</h4><p>question_title</p>", "");
					Log.e("html_content", html_content);
				}
				// Makes goback return through enterMyConsult rather than reloading the answered
				// tab.
				Config.to_dialog_unresponsed = true;
				// Only 1 and 2 map to labels; any other value leaves the label blank, so sex 0
				// with age 35 gives a blank label followed by 35.
				if (sex == 1) {
					patientSex = "男";
				} else if (sex == 2) {
					patientSex = "女";
				}
				if(Config.isWeixin==1){
					html_content = html_content.replace("<div class=\"tips-bar\"><h2>患者： patient_sex，patient_age岁</h2></div>","");
				}else{
					html_content = html_content.replace("patient_sex，patient_age岁", patientSex+"  "+age+"岁");
				}
				html_content = html_content.replace("question_deccribtion",TextUtils.htmlEncode(question_content));
				html_content = html_content.replace("question_time",question_time);
				html_content = html_content.replace("{ask_images}",images);
				// All supplements are placed before all question-and-answer entries, whatever
				// their times.
				html_content = html_content.replace("这里是补充问题和医生回答",add_htmls+dialogues);
				// The asset base URL lets relative references in the templates resolve to files in
				// the app's assets.
				view.loadDataWithBaseURL("file:///android_asset/",html_content, "text/html", "utf-8", null);
			} else {
				refresh(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void postAnswer(String answer) {
		Log.e("postAnswer", answer);
		RequestParams params = new RequestParams();
		// The question id and isadd come from the last click call, not from the page.
		params.add("questionid", questionId + "");
		Log.e("questionId", questionId + "");
		params.add("isadd", isAdd + "");
		params.add("doctorid", User.DOCTOR_ID + "");
		params.add("content", answer);

		String postUrl = Config.APK_HOST + "/center/answer/DoctorAnswer?token=YOUR_API_TOKEN";
		HttpUtil.post(postUrl, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				Log.e("postUrl", postUrl);
				Log.e("content", content);
				JSONObject AnswerMsg = null;

				try {
					AnswerMsg = new JSONObject(content);
					String msg = AnswerMsg.getString("Msg");
					// The server's Msg is shown whether or not the answer was accepted.
					Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
					// return to the list after a short delay
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							enterMyConsult();
						}
					}).start();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}

	@JavascriptInterface
	public void click2(long re_questionId) {
		Config.to_dialog_responsed = true;
		// Rewrites the stored list page so that, when goback reloads it, the answered tab is
		// highlighted and the page script starts with tabindex 1; if the markup no longer matches,
		// the string is left unchanged.
		Config.myconsult_html_responsed = Config.myconsult_html_responsed
				.replace("<a  class=\"cur\">未回复</a><a >已回复</a>",
						"<a  >未回复</a><a class=\"cur\">已回复</a>");
		Config.myconsult_html_responsed = Config.myconsult_html_responsed
				.replace("var tabindex=0", "var tabindex=1");
		String url = Config.APK_HOST + "/ask/api/askcontent?token=YOUR_API_TOKEN&questionid="
				+ re_questionId;
		HttpUtil.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				Log.e("Responsedcontent...", content);
				loadResponsedQuestion(content);
			}

		});
	}

	/**
	 * Works like loadQuestion but fills responsed_dialogue.html, takes the sex as text and parses
	 * only one response format.
	 */
	public void loadResponsedQuestion(String content) {
		ResponsedDescription data = ResponsedContentParse.parseQuestion(content);
		
		String sex = data.getPatientSex();
		int age  = data.getPatientAge();
		String question_time =data.getTime();

		question_time = ParseTime.parseTime(question_time);
		
		String question_content = data.getContent();
		String question_imagesHtml ="";
		List<String> question_images = data.getImgUrls();
		if(question_images.size()>0){
			for(int i=0;i<question_images.size();i++){
				String image = TextUtils.htmlEncode(question_images.get(i));
				String imageHtml = ReadLocalHtml.readLoginHtml(context,"dialog_image.html");
				imageHtml =imageHtml.replace("{images}",image );
				Log.e("{image}",image);
				imageHtml = imageHtml.replace("{bigImages}",image);
				question_imagesHtml+=imageHtml;
			}
		}
		List<AddQuestionDescribtion> addQuestionList =ResponsedContentParse.parseAdd(content);
		String addHtmls = "",add_imageHtmls="";
		if(addQuestionList.size()>0){
			for(int i=0;i<addQuestionList.size();i++){
				String addContent = addQuestionList.get(i).getContent();	
				String addTime = addQuestionList.get(i).getTime();
				
				addTime = ParseTime.parseTime(addTime);
				
				// Cleared for each supplement so its images do not carry over to the next block.
				add_imageHtmls = "";
				List<String> addImages  = addQuestionList.get(i).getImgUrls();
				if(addImages.size()>0){
					for(int j=0;j<addImages.size();j++){
						String image = TextUtils.htmlEncode(addImages.get(j));
						String add_imageHtml = ReadLocalHtml.readLoginHtml(context, "dialog_image.html");
						add_imageHtml = add_imageHtml.replace("{images}", image);
						add_imageHtml = add_imageHtml.replace("{bigImages}",image);
						add_imageHtmls+=add_imageHtml;
					}
				}
				String addHtml = ReadLocalHtml.readLoginHtml(context, "addQuestion.html");
				addHtml = addHtml.replace("{content}", TextUtils.htmlEncode(addContent));
				addHtml = addHtml.replace("{time}", addTime);
				addHtml = addHtml.replace("{images}", add_imageHtmls);
				addHtmls += addHtml;
			}
		}
		 List<AskAndAnswer> askAndAnswerList = ResponsedContentParse.parseAskAndAnswer(content);
		 String askAndAnswer_htmls ="";
		if (askAndAnswerList.size() > 0) {
			for (int i = 0; i < askAndAnswerList.size(); i++) {
				AskAndAnswer dialog  = askAndAnswerList.get(i);
				int isQuestion = dialog.getIsQuestion();
				String dialog_content = dialog.getContent();
				String time = dialog.getTime();
				time = ParseTime.parseTime(time);
				String dialog_html = "";
				dialog_html = ReadLocalHtml.readLoginHtml(context,"addQuestion.html");
				dialog_html = dialog_html.replace("{content}", TextUtils.htmlEncode(dialog_content));
				dialog_html = dialog_html.replace("{time}", time);
				dialog_html = dialog_html.replace("{images}", "");
				// The supplement heading in the shared template is removed from
				// question-and-answer entries.
				dialog_html= dialog_html.replace("<h4>补充问题</h4>","");
				if (isQuestion == 0) {
					dialog_html = dialog_html.replace("class=\"dialogue-l\"","class=\"dialogue-r\"");
				} 
				askAndAnswer_htmls += dialog_html;
			}
		}
		 
		 String html_content = ReadLocalHtml.readLoginHtml(context,"responsed_dialogue.html");
		 html_content = html_content.replace("patient_sex",TextUtils.htmlEncode(sex));
		 html_content = html_content.replace("patient_age",age+"");
		 html_content = html_content.replace("question_deccribtion",TextUtils.htmlEncode(question_content));
		 html_content = html_content.replace("question_time",question_time);
		 html_content = html_content.replace("{images}", question_imagesHtml);
		 // "###" in the template receives all supplements and then all question-and-answer
		 // entries.
		 html_content = html_content.replace("###", addHtmls+askAndAnswer_htmls);
		 view.loadDataWithBaseURL("file:///android_asset/", html_content,"text/html", "utf-8", null);

	}

	@JavascriptInterface
	public void goback() {
		// The unanswered check runs first; enterMyConsult clears both flags and reloads the
		// unanswered list.
		if (Config.to_dialog_unresponsed) {
			Log.e("Config.myconsult_html_unresponsed",Config.myconsult_html_unresponsed);
			enterMyConsult();
		} else if (Config.to_dialog_responsed) {
			Log.e("Config.myconsult_html_responsed",Config.myconsult_html_responsed);
			// Reloads the stored list page with the answered tab already selected by click2.
			view.post(new Runnable() {
				@Override
				public void run() {
					view.loadDataWithBaseURL("file:///android_asset/",
							Config.myconsult_html_responsed, "text/html", "utf-8", null);
				}
			});
			Config.to_dialog_responsed = false;
			// Clears the flag so a second goback does nothing, then loads page 1 of the answered
			// list.
			refresh(1);
		}

	}

	// appends the loaded list items to the page and hides the loading indicator
	private Handler loaddatahandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			for (int i = 0; i < htmlList.size(); i++) {
				// Each item is passed to the page's appendends function as a double-quoted string
				// literal.
				view.loadUrl("javascript:appendends(\""+htmlList.get(i)+"\");");
			}
			// Sets the page's stop and isLoad variables and hides the element with id loading once
			// every item has been appended.
			view.loadUrl("javascript:stop=true;document.getElementById('loading').style.display=\"none\";isLoad=true;");

		}
	};
}
