package com.peldevik.sdk.pay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldevik.sdk.ui.widget.WaitingDialogUtil;

/**
 * 网页加载完后关闭等待框
 */
class WebViewClientImpl extends WebViewClient {

	final WebViewActivity activity;

	WebViewClientImpl(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Runs after each finished page load, so this dismissal can repeat during one visit.
		WaitingDialogUtil.dismissDialog(activity.loadingDialog);
	}
}
