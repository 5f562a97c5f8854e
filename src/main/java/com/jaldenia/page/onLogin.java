/*
 * Signs a doctor in from the login page, then shows the home page with recent questions. Page
 * JavaScript calls dologin, which stores the form values and posts them to the login endpoint.
 * When the response parses, its values fill the static User fields that other pages read. If the
 * user flag is true, enterIndex fills index.html from those fields and the credentials are saved
 * locally. loadIndexContent then fetches up to five questions and renders each one from the
 * Line.html template into htmlList. The handler passes every row to the page's loadIndexList
 * JavaScript function.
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

import com.jaldenia.entity.Question;
import com.jaldenia.entity.User;
import com.jaldenia.parse.LoginParse;
import com.jaldenia.parse.ParseTime;
import com.jaldenia.parse.QuestionParser;
import com.jaldenia.util.Config;
import com.jaldenia.util.LocalSave;
import com.jaldenia.util.ReadLocalHtml;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

//手机登陆过程。
public class onLogin{

	String username,password,lastVisit;
	boolean isRememberPwd,isSuccess;
	String Url;
	/**
	 * loadIndexContent's callback sets this list before it posts message 0, and the handler reads
	 * it.
	 */
	List<String> htmlList;
	
	User user;
	WebView view;
	Context context;
	private static AsyncHttpClient HttpUtil = new AsyncHttpClient();
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			for(int i=0;i<htmlList.size();i++){
				// Each row goes inside a double-quoted JavaScript string. That is why
				// loadIndexContent strips line breaks from titles, HTML-escapes them and turns
				// backslashes into entities.
				view.loadUrl("javascript:loadIndexList(\""+htmlList.get(i)+"\");");
			}
		}
	};
	
	@JavascriptInterface
	public void dologin(String un, String pw, boolean isSaved) {
		Log.v("name", un+":"+isSaved);
		username=un;
		password=pw;
		isRememberPwd= isSaved;
		postLogin();
	}
	public onLogin(WebView view,Context context){
		this.view = view;
		this.context = context;
	}
	public void postLogin(){
		String postUrl = Config.API_HOST + "/center/login/doctorlogin?token=YOUR_API_TOKEN";
		  RequestParams params = new RequestParams();
		  params.add("username", username);
		  params.add("password", password);
		  HttpUtil.post(postUrl, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {
				
				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onSuccess(String content) {
				Log.e("postLogin", content);
				// This is reset first, so a JSONException during parsing leaves the attempt as
				// failed and shows the error toast.
				isSuccess = false;
				try {
					user = LoginParse.parserUser(content);
					//存储的用户信息，全局共享。
					User.USER_ID = user.getId();
					User.USER_NAME = user.getName();
					User.NICK_NAME = user.getNickName();
					// The head image path from the response is appended to a fixed account host,
					// which makes an absolute URL.
					User.HEAD_URL = "http://accounts.clinicsite.example/"+user.getHeadImg();
					User.Email = user.getEmail();
					lastVisit = user.getLastVisit();
					isSuccess = user.isSuccess();
					User.DOCTOR_ID = user.getDoctorId();
					User.LAST_VISIT = ParseTime.parseTime(lastVisit);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (isSuccess) {
					enterIndex();
					LocalSave.SetValue(context, "doctor_user", "username", username);
					// The password is stored only when remember was chosen. Otherwise an empty
					// string overwrites any saved one.
					LocalSave.SetValue(context, "doctor_user", "password", isRememberPwd ? password : "");
					LocalSave.SetBooleanValue(context, "doctor_user", "rememberPwd", isRememberPwd);
					
				}
				else {
					Toast.makeText(context, "用户名或密码错误", 2000).show();
				}
			}
			  
		});
	}
	public void enterIndex(){
		Config.to_myConsult = false;//重置从首页进入我的咨询标识。
		Config.to_index_dialog = false;
		String html_content = ReadLocalHtml.readLoginHtml(context, "index.html");
		Log.e("html_content", html_content);
		html_content = html_content.replace("hello!doctor", User.USER_NAME+",您好");
		html_content = html_content.replace("lastVisitTime", User.LAST_VISIT);
		html_content = html_content.replace("headImgUrl", User.HEAD_URL);
		view.loadDataWithBaseURL("file:///android_asset/", html_content, "text/html", "utf-8",null);
        Config.index_html = html_content;
        loadIndexContent();
	}
	
	public void loadIndexContent(){
		int page = 1;
		int size = 5;
		String url = Config.API_HOST + "/center/answer/reply?token=YOUR_API_TOKEN&doctorid="
				+ User.DOCTOR_ID + "&page=" + page + "&size=" + size;
		HttpUtil.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {
				
				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onSuccess(String content) {
				htmlList = new ArrayList<String>();//存储所有动态生成的html，首页需要显示的问题列表html
				String temp = ReadLocalHtml.readLoginHtml(context, "Line.html");
				List<Question> questionList = QuestionParser.parserQuestionList(content);
				Question question;
				Log.e("questionList", questionList.size()+"");
				for(int i =0;i<questionList.size();i++){
					String line = temp;
					question = questionList.get(i);
					long questionId = question.getQuestionId();
					String title = question.getTitle().replace("\n", "").replace("\r", "");
					Log.e("title", title);
					// Each flag that is set replaces {status}. String.replace swaps every
					// occurrence, so the first matching flag fills the marker and later ones find
					// nothing. For example, isAdd 1 with isSpeed 1 shows 追问. When all three flags
					// are 0, the marker is cleared.
					int isAdd = question.getIsAdd();//isAdd==1,说明是追问问题。
					int isSpeed = question.getIsSpeed();
					int isAimed = question.getIsAimed();
					
					if(isAdd==1)
						line = line.replace("{status}", "追问");
					if(isSpeed==1)
						line = line.replace("{status}", "加急");
					if(isAimed==1)
						line = line.replace("{status}", "针对提问");
					if((isAimed==0)&(isAdd==0)
							&(isSpeed==0)){
						line = line.replace("{status}", "");
					}
					line  = line.replace("{questionId}", questionId+"");
					line = line.replace("{isAdd}", isAdd+"");
					// Escaping runs first, then backslashes become &#92;. A raw backslash would
					// act as an escape character in the handler's JavaScript string.
					line = line.replace("{title}",TextUtils.htmlEncode(title).replace("\\", "&#92;"));
					
					htmlList.add(line);
				}
				handler.sendEmptyMessage(0);
				// This is stored after the message is posted. The handler reads the htmlList
				// field, not Config.
				Config.index_list_html = htmlList;
			}

			@Override
			public void onFinish() {
				
				super.onFinish();
			}
			
			
		});
	}

}
