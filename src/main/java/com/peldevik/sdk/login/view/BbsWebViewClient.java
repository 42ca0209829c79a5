/*
 * Keeps link navigation inside the BbsView's WebView: each requested URL is loaded into that same
 * view and reported as handled.
 */
package com.peldevik.sdk.login.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BbsWebViewClient extends WebViewClient {

	final BbsView view;

	BbsWebViewClient(BbsView view) {
		this.view = view;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView v, String url) {
		// 在当前WebView中打开链接
		v.loadUrl(url);
		return true;
	}
}
