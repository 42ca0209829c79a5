/*
 * Keeps every link inside the same WebView: it loads the URL there and returns true, so the system
 * does not open it elsewhere.
 */
package com.peldevik.sdk.login.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TermsWebViewClient extends WebViewClient {
	final TermsWebView owner;
	TermsWebViewClient(TermsWebView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
