/*
 * Hosts the whole app inside one WebView: local HTML pages call into Java through objects
 * registered under JavaScript names, and every link a page follows is intercepted and rendered by
 * a page class chosen from a substring of the URL. A stack of visited URL strings, together with
 * flags in Config, decides what the hardware back key shows. On start the activity reads the
 * installed version code and asks a server for the newest build. The login page is filled with
 * saved credentials and loaded only after that request fails, finds no newer build, or the update
 * prompt is declined.
 */
package com.jaldenia.answer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldenia.page.AccountInfo;
import com.jaldenia.page.AnswerCondition;
import com.jaldenia.page.ChangePwd;
import com.jaldenia.page.ConsultDetails;
import com.jaldenia.page.ConsultSet;
import com.jaldenia.page.DeleteDetail;
import com.jaldenia.page.PersonCenter;
import com.jaldenia.page.PersonalInfo;
import com.jaldenia.page.QuestionContentPage;
import com.jaldenia.page.Responsed;
import com.jaldenia.page.SelectKeshi;
import com.jaldenia.page.onLogin;
import com.jaldenia.page.toMyconsult;
import com.jaldenia.util.Config;
import com.jaldenia.util.IPage;
import com.jaldenia.util.LocalSave;
import com.jaldenia.util.ReadLocalHtml;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class MainActivity extends Activity {

	WebView web;
	Context context;

	String htmlContent;
	// Back history of visited URL strings. It starts as login then index, so a back press from the
	// index page pops "index" and reaches the exit prompt.
	Stack<String> stack;

	// 存储账号密码
	String username;
	String password;
	boolean isRemember;

	// app版本更新
	private UpdateManager mUpdateManager;
	PackageManager manager;
	String packageName;
	// currentVersionCode stays 0 if the package lookup fails, so any published build above 0
	// triggers the update prompt.
	int currentVersionCode, newVersionCode;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	@SuppressLint("JavascriptInterface")
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		web = findViewById(R.id.webView1);
		context = this;
		stack = new Stack<String>();
		stack.add("login");
		stack.add("index");

		WebSettings wSet = web.getSettings();
		// 设置支持JavaScript;
		wSet.setJavaScriptEnabled(true);
		// 设置自动加载图片
		wSet.setLoadsImagesAutomatically(true);
		// 设置js可以直接打开窗口，如window.open()，默认为false,如果不设置那么就不会
		wSet.setJavaScriptEnabled(true);
		wSet.setJavaScriptCanOpenWindowsAutomatically(false);

		// Each object is exposed to page scripts under the quoted name, so these names must match
		// the ones the HTML assets call.
		web.addJavascriptInterface(new onLogin(web, context), "login");
		web.addJavascriptInterface(new Responsed(web, context), "Responsed");
		web.addJavascriptInterface(new toMyconsult(web, context), "UnResponsed");
		web.addJavascriptInterface(new ChangePwd(web, context), "changePassword");
		web.addJavascriptInterface(new ConsultDetails(web, context),"ConsultMoney");
		web.addJavascriptInterface(new PersonCenter(web, context),"personalCenter");
		web.addJavascriptInterface(new AnswerCondition(web, context),"consult");
		web.addJavascriptInterface(new SelectKeshi(web, context), "selectKeshi");
		web.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		// Read before the version check starts, because every path out of that check that loads
		// the login page calls getNameAndPwd, which edits htmlContent.
		htmlContent = ReadLocalHtml.readLoginHtml(context, "login.html");
		Log.e("htmlContent", htmlContent);

		// 版本更新
		packageName = this.getPackageName();
		PackageManager manager = this.getPackageManager();

		try {
			PackageInfo info = manager.getPackageInfo(packageName,
					PackageManager.GET_META_DATA);
			currentVersionCode = info.versionCode;
			Log.e("currentVersionCode", currentVersionCode + "");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Asynchronous: it returns at once, and the login page is loaded later from its callbacks.
		loadNewversionCode();

		web.setWebChromeClient(new WebChromeClient() {
			public void onConsoleMessage(String message, int lineNumber,
					String sourceID) {
				Log.d("FromHtml", message + " -- From line " + lineNumber
						+ " of " + sourceID);
			}
		});

		web.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
				Log.v("onReceivedSslError", "onReceivedSslError");
			}

			public void onPageFinished(WebView view, String url) {
				// After each load, hands the full markup of the page to local_obj.showSource
				// through a javascript: URL.
				view.loadUrl("javascript:window.local_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);");
				super.onPageFinished(view, url);
			};

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e("url", url);
				// The test is a substring search on the whole stack printed as text, so a URL is
				// not pushed when it already appears anywhere, including inside a longer entry.
				// URLs that no branch below handles are still pushed.
				if (!stack.toString().contains(url)) {
					stack.push(url);
					Log.e("stack url", stack.toString());
				}
				onLogin login;
				IPage l;
				// Branches are tried in order and the first substring match wins. Any URL
				// containing "index" goes here, and entering the index resets history to login,
				// index. Because "answer.html" is checked before "answer2", "answer2.html" (which
				// does not contain "answer.html") reaches the answer2 branch.
				if (url.indexOf("index") >= 0) {
					login = new onLogin(view, context);
					login.enterIndex();
					stack.clear();
					stack.add("login");
					stack.add("index");
				} else if (url.indexOf("personal-center") >= 0) {
					l = new PersonCenter(view, context);
					l.goUrl(url, view, context);
				} else if (url.indexOf("myconsult") >= 0) {
					toMyconsult myconsult = new toMyconsult(view, context);
					myconsult.enterMyConsult();
				} else if (url.indexOf("personal-info") >= 0) {
					l = new PersonalInfo();
					l.goUrl(url, view, context);
				} else if (url.indexOf("dialogue") >= 0) {
					l = new QuestionContentPage();
					l.goUrl(url, view, context);
				} else if (url.indexOf("setting.html") >= 0) {
					ConsultSet set = new ConsultSet(view, context);
					set.loadConsultMoney();
				} else if (url.indexOf("setting2") >= 0) {
					ConsultDetails details = new ConsultDetails(view, context);
					details.loadConsultDetailsHtml();
				} else if (url.indexOf("account-info") >= 0) {
					l = new AccountInfo();
					l.goUrl(url, view, context);
				} else if (url.indexOf("answer.html") >= 0) {
					// Config.in_answer2 records which of the two cached answer pages is shown.
					// Following answer.html from the second page restores the first from its
					// cached HTML instead of rebuilding it.
					if (Config.in_answer2) {
						web.loadDataWithBaseURL("file:///android_asset/",
								Config.answer_html, "text/html", "utf-8", null);
						Config.in_answer2 = false;
					} else {
						l = new AnswerCondition(view, context);
						l.goUrl(url, view, context);
					}
				} else if (url.indexOf("answer2") >= 0) {
					web.loadDataWithBaseURL("file:///android_asset/",
							Config.answer2_html, "text/html", "utf-8", null);
					Config.in_answer2 = true;
				} else if (url.indexOf("password") >= 0) {
					l = new ChangePwd(view, context);
					l.goUrl(url, view, context);
				} else if (url.indexOf("delete-detail") >= 0) {
					DeleteDetail deleteDetail = new DeleteDetail(view, context);
					deleteDetail.loadDeleteDetail();
				} else if (url.indexOf("select-keshi.html") >= 0) {
					SelectKeshi keshi1 = new SelectKeshi(view, context);
					keshi1.loadkeshi1();
				}
				// Always true, so the WebView never loads the URL itself; only the branch above
				// changes what is shown.
				return true;
			}
		});
	}

	public void getNameAndPwd() {
		username = LocalSave.GetValue(this, "doctor_user", "username");
		// An empty or missing saved name becomes the placeholder text itself, which makes the
		// replacement below a no-op.
		if (username == null || "".equals(username))
			username = "请输入账号";
		isRemember = LocalSave.GetBooleanValue(this, "doctor_user",
				"rememberPwd");
		if (isRemember) {
			password = LocalSave.GetValue(this, "doctor_user", "password");
			// The password is filled in only when the remember flag is set. Values are
			// HTML-encoded so quotes or angle brackets stay inside the value attribute.
			htmlContent = htmlContent.replace("value=\"请输入密码\"", "value=\""
					+ TextUtils.htmlEncode(password) + "\"");
		}
		// Replaces every occurrence of the placeholder text in the page, not only the input's
		// value. htmlContent is changed in place, so a second call would find no placeholders
		// left.
		htmlContent = htmlContent.replace("请输入账号", TextUtils.htmlEncode(username));
		Log.e("NameAndPwd", username);
		web.loadDataWithBaseURL("file:///android_asset/", htmlContent,
				"text/html", "utf-8", null);
	}

	final class InJavaScriptLocalObj {
		public void showSource(String html) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.e("stack00", stack.toString());
			// Pops the current page; if that empties the stack, index is pushed so a later peek or
			// pop still has an entry. Example: with only index left, one back press pops it,
			// pushes index again, and takes the index branch.
			String popurl, backurl;
			popurl = stack.pop();
			Log.e("popurl", popurl);
			if (stack.isEmpty())
				stack.push("index");
			// Leaving the index either returns to the consult list, when
			// Config.to_dialog_unresponsed is set, or asks whether to quit. Cancelling pushes
			// index again, so the next back press reaches this branch once more.
			if (popurl.contains("index")) {
				if (Config.to_dialog_unresponsed) {
					new toMyconsult(web, context).enterMyConsult();
					Config.to_dialog_unresponsed = false;
					stack.push("index");
					stack.push("myconsult");
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("确定退出吗？");
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									stack.push("index");
								}
							});
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									System.exit(0);
								}
							});
					builder.create().show();
				}
			} else if (popurl.contains("myconsult")
					|| popurl.contains("personal-center")) {
				// The flag that is set decides which cached list page is reloaded. page is reset
				// to 0 before AppendNext so items are appended from the first page, with argument
				// 0 for the unresponsed list and 1 for the responsed one. With neither flag set,
				// back goes to the index and history is reset.
				if (Config.to_dialog_unresponsed) {
					web.loadDataWithBaseURL("file:///android_asset/",
							Config.myconsult_html_unresponsed, "text/html",
							"utf-8", null);
					toMyconsult.page = 0;
					new toMyconsult(web, context).AppendNext(0);
					Config.to_dialog_unresponsed = false;
					stack.push("myconsult");
				} else if (Config.to_dialog_responsed) {
					web.loadDataWithBaseURL("file:///android_asset/",
							Config.myconsult_html_responsed, "text/html",
							"utf-8", null);
					toMyconsult.page = 0;
					new toMyconsult(web, context).AppendNext(1);
					Config.to_dialog_responsed = false;
					stack.push("myconsult");
				} else {
					Log.e("enterIndex", "enterIndex");
					onLogin login = new onLogin(web, context);
					login.enterIndex();
					stack.clear();
					stack.push("index");
					Config.to_myConsult = false;
				}
			} else if (popurl.contains("delete-detail.html")) {
				// Shows the answer page opposite to the one in_answer2 marks, and flips the flag
				// to match.
				if (Config.in_answer2) {
					web.loadDataWithBaseURL("file:///android_asset/",
							Config.answer_html, "text/html", "utf-8", null);
					Config.in_answer2 = false;
				} else {
					web.loadDataWithBaseURL("file:///android_asset/",
							Config.answer2_html, "text/html", "utf-8", null);
					Config.in_answer2 = true;
				}
			} else if (popurl.contains("answer.html")) {
				if (Config.in_answer2) {
					// From the second answer page, answer.html is pushed back so the next back
					// press lands here again, now showing the first page. From the first page,
					// back falls to the personal center.
					stack.push("answer.html");
					web.loadDataWithBaseURL("file:///android_asset/",
							Config.answer_html, "text/html", "utf-8", null);
					Config.in_answer2 = false;
				} else {
					web.loadDataWithBaseURL("file:///android_asset/",
							Config.personal_center_html, "text/html", "utf-8",
							null);
				}
			} else if (popurl.indexOf("select-keshi.html") >= 0) {
				// Config.to_keshi2 keeps the user in the selection flow by reloading the first
				// level. Otherwise back returns to the consult list, or to the index when neither
				// dialog flag is set under to_myConsult.
				if (Config.to_keshi2) {
					stack.push("select-keshi.html");
					SelectKeshi keshi1 = new SelectKeshi(web, context);
					keshi1.loadkeshi1();
				} else if (Config.to_myConsult) {
					if (Config.to_dialog_unresponsed
							|| Config.to_dialog_responsed) {
						toMyconsult myconsult = new toMyconsult(web, context);
						myconsult.enterMyConsult();
					} else {
						onLogin login = new onLogin(web, context);
						login.enterIndex();
						stack.clear();
						stack.push("index");
						Config.to_myConsult = false;
					}
				} else {
					toMyconsult myconsult = new toMyconsult(web, context);
					myconsult.enterMyConsult();
				}
			} else {
				// For other pages, the entry now on top is the destination. Only personal-center
				// and account-info have cached HTML to restore; any other top leaves the current
				// page showing.
				backurl = stack.peek();
				Log.e("backurl", backurl);
				if (backurl.indexOf("personal-center") >= 0) {
					web.loadDataWithBaseURL("file:///android_asset/",
							Config.personal_center_html, "text/html", "utf-8",
							null);
				} else if (backurl.indexOf("account-info") >= 0) {
					web.loadDataWithBaseURL("file:///android_asset/",
							Config.account_info_html, "text/html", "utf-8",
							null);
				}
			}
		}
		// Returns false for every key, the back key included.
		return false;
	}

	// Static, so one client is shared by all instances of this activity.
	private static AsyncHttpClient HttpUtil = new AsyncHttpClient();

	private void loadNewversionCode() {
		String url = Config.VERSION_HOST + "/Clientinterface/GetVersion?appcode=ASK_doctor&&type=0";
		HttpUtil.get(url, new AsyncHttpResponseHandler() {
			// A failed request still proceeds to the login page.
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
				getNameAndPwd();
			};

			@Override
			public void onSuccess(String content) {

				Log.e("loadNewversionCode", content);
				try {
					parseNewVersionCode(content);
				} catch (JSONException e) {
					e.printStackTrace();
					// Malformed JSON or a missing build or savaAddress field lands here and also
					// proceeds to login.
					getNameAndPwd();
				}
			}
		});
	}

	protected void parseNewVersionCode(String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		newVersionCode = obj.getInt("build");
		Log.e("newVersionCode", newVersionCode + "");
		// Stored in Config before the comparison, so it is set whether or not the prompt is shown.
		Config.AppAdress = obj.getString("savaAddress");

		// Example: with 5 installed, server build 6 shows the prompt, while server build 5 or
		// lower goes straight to login.
		if (newVersionCode > currentVersionCode) {
			showDialog();
		} else {
			getNameAndPwd();
		}
	}

	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("发现新版本，是否立即更新？");
		builder.setNegativeButton("暂不更新",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						getNameAndPwd();
					}
				});
		builder.setPositiveButton("立即更新",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Choosing update hands over to UpdateManager and does not load the login
						// page.
						mUpdateManager = new UpdateManager(context);
						mUpdateManager.checkUpdateInfo();
					}
				});
		builder.create().show();
	}
}
