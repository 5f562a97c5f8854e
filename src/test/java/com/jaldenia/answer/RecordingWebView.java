package com.jaldenia.answer;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Keeps every loadUrl("javascript:...") call, where ShadowWebView keeps only the last. */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
	static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	@Implementation
	@Override
	protected void loadUrl(String url) {
		calls.add(url);
		super.loadUrl(url);
	}
}
