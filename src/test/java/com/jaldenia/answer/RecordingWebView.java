/*
 * Robolectric shadow for WebView that appends every loadUrl argument to one static list and throws
 * IllegalStateException when loadUrl or loadDataWithBaseURL runs on a thread other than the main
 * looper's.
 */
package com.jaldenia.answer;

import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Keeps every loadUrl("javascript:...") call, where ShadowWebView keeps only the last, and refuses
 * loads off the main thread, as a WebView does.
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
	/**
	 * Static, so URLs from all shadowed WebViews land in one list.
	 */
	static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	@Implementation
	@Override
	protected void loadUrl(String url) {
		// The thread check runs before the add, so a rejected call leaves calls unchanged.
		checkThread();
		calls.add(url);
		// Passing on to ShadowWebView keeps its own last-URL record working.
		super.loadUrl(url);
	}

	@Implementation
	@Override
	protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		checkThread();
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	private static void checkThread() {
		if (Looper.myLooper() != Looper.getMainLooper())
			throw new IllegalStateException("A WebView method was called on thread " + Thread.currentThread().getName());
	}
}
