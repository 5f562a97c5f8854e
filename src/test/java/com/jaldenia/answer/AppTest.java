/*
 * Base class for the app's Robolectric tests. Before each test it starts ClinicServer on
 * stubs/clinic.json and points every Config host at it. Helpers then start MainActivity, drive its
 * WebView through link clicks and the registered JavaScript interfaces, and wait on the main
 * looper. RecordingWebView supplies the javascript: URLs that calls, listLines and assertIds read,
 * and page reads the last HTML loaded with a base URL. start, link and js clear that record, so
 * each later check sees only what came after the most recent of them.
 */
package com.jaldenia.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.jaldenia.page.onLogin;
import com.jaldenia.util.Config;

import clinic.ClinicServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Starts the stand-in clinic server, points the app's hosts at it and drives MainActivity. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = RecordingWebView.class)
public abstract class AppTest {
	ClinicServer server;
	MainActivity activity;
	WebView web;

	@Before
	public void startServer() throws Exception {
		serve(new File("stubs/clinic.json"));
		// Config's static flags are put back to false before each test, so navigation state from
		// an earlier test does not carry over.
		Config.from_keshi = Config.in_answer2 = Config.to_myConsult = Config.to_keshi2 = false;
		Config.to_dialog_unresponsed = Config.to_dialog_responsed = false;
	}

	void serve(File data) throws Exception {
		// Stops a server started earlier, so serveChanged can replace the one from startServer.
		if (server != null)
			server.stop();
		server = ClinicServer.start(data, 0);
		// All four host settings get the same URL, so every request the app makes reaches this one
		// server.
		Config.VERSION_HOST = Config.API_HOST = Config.APK_HOST = Config.SERVICE_HOST = server.url();
	}

	/** Serves a copy of stubs/clinic.json with one text replaced, its package beside it. */
	void serveChanged(String text, String replacement) throws Exception {
		File dir = Files.createTempDirectory("clinic").toFile();
		String data = new String(Files.readAllBytes(new File("stubs/clinic.json").toPath()), "UTF-8");
		// replace changes every occurrence of text, not just the first; if text is absent, the
		// file is served unchanged.
		Files.write(new File(dir, "clinic.json").toPath(), data.replace(text, replacement).getBytes("UTF-8"));
		Files.copy(new File("stubs/answer.apk").toPath(), new File(dir, "answer.apk").toPath());
		serve(new File(dir, "clinic.json"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	void start() {
		// Clears the record before building, so it holds only this activity's calls; setup() takes
		// the activity through create, start and resume.
		RecordingWebView.calls.clear();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		web = (WebView) activity.findViewById(R.id.webView1);
	}

	void launch() {
		start();
		await(() -> page().contains("医生登录"));
	}

	void login(String name, String password) {
		launch();
		// true asks the app to remember the password. The waits end once home shows the last-login
		// line and at least one loadIndexList call has been recorded.
		js("login", onLogin.class).dologin(name, password, true);
		await(() -> page().contains("上次登录"));
		await(() -> calls("loadIndexList").size() > 0);
	}

	String page() {
		// Returns an empty string, not null, when nothing has been loaded yet, so contains checks
		// fail instead of throwing.
		return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	void link(String name) {
		RecordingWebView.calls.clear();
		// Simulates the page following a link by handing the asset URL to the app's WebViewClient,
		// then drains the main looper so the resulting load is done before returning.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/" + name);
		idle();
	}

	<T> T js(String name, Class<T> type) {
		RecordingWebView.calls.clear();
		// Resetting the toasts here lets toast() see only a toast caused by the next call. cast
		// returns null if nothing is registered under name.
		ShadowToast.reset();
		return type.cast(shadowOf(web).getJavascriptInterface(name));
	}

	/** Runs a page's call as the WebView does, on its own bridge thread, and waits for it. */
	void bridge(Runnable call) throws InterruptedException {
		// A one-element array lets the lambda hand back an exception from the other thread; join
		// waits for the call, and any exception is rethrown as an AssertionError.
		Throwable[] error = new Throwable[1];
		Thread thread = new Thread(call, "JavaBridge");
		thread.setUncaughtExceptionHandler((t, e) -> error[0] = e);
		thread.start();
		thread.join();
		if (error[0] != null)
			throw new AssertionError(error[0]);
	}

	/** The javascript: calls of this function since the last link or js call. */
	List<String> calls(String function) {
		List<String> found = new ArrayList<String>();
		// Iterating a synchronizedList needs a lock on the list, because app threads may add calls
		// meanwhile.
		synchronized (RecordingWebView.calls) {
			for (String url : RecordingWebView.calls)
				if (url.startsWith("javascript:" + function + "("))
					found.add(url);
		}
		return found;
	}

	/** Waits for the list whose lines arrive through appendends, then returns them. */
	List<String> listLines() {
		// The list counts as complete once some recorded call sets the loading element's display
		// style.
		await(() -> RecordingWebView.calls.stream().anyMatch(u -> u.contains("getElementById('loading').style.display")));
		return calls("appendends");
	}

	/** Checks that the list lines open these questions, in this order, through this call. */
	static void assertIds(List<String> lines, String call, long... ids) {
		// On a count mismatch, the message shows the whole list, for example ten ids expected
		// against three lines.
		assertEquals(lines.toString(), ids.length, lines.size());
		for (int i = 0; i < ids.length; i++)
			assertTrue(lines.get(i), lines.get(i).contains("window.UnResponsed." + call + ids[i]));
	}

	void toast(String text) {
		// Waits for any toast, then requires the latest one to equal text exactly.
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void await(BooleanSupplier condition) {
		// Polls up to 2000 times with 5 ms sleeps, about ten seconds plus idle time. The looper is
		// drained before each check, so replies posted back to the main thread get processed.
		for (int i = 0; i < 2000; i++) {
			idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// On timeout, the failure message carries the current page HTML.
		fail("timed out; page: " + page());
	}
}
