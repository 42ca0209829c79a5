/*
 * Shows the terms page in a WebView created in code. The constructor disables caching and enables
 * JavaScript, then installs TermsWebViewClient so links stay in the view, and TermsChromeClient so
 * progress hides at 100 percent. It loads the terms URL from BaseInfoPrefs only when the network
 * is up. Attach and detach report to the ViewCallback and set or clear the title. Detaching also
 * clears the cache, deletes two WebView databases and destroys the WebView, so the page cannot be
 * reused after that.
 */
package com.peldevik.sdk.login.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.ui.widget.BaseContainerView;
import com.peldevik.sdk.ui.widget.ViewCallback;
import com.peldevik.sdk.utils.ResUtil;

public class TermsWebView extends BaseContainerView {
	WebView webView;
	Context context;
	ViewCallback callback;
	LayoutInflater inflater;
	LinearLayout shadowLayout;

	@SuppressLint("SetJavaScriptEnabled")
	public TermsWebView(Context context, ViewCallback callback) {
		super(context);
		this.context = context;
		this.callback = callback;

		inflater = LayoutInflater.from(context);
		shadowLayout = (LinearLayout) inflater.inflate(
				ResUtil.getLayoutId(this.context, "cmge_line_and_shadow"),
				null);

		webView = new WebView(getContext());
		webView.setBackgroundColor(Color.parseColor("#fff2ebdc"));
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebViewClient(new TermsWebViewClient(this));

		webView.setWebChromeClient(new TermsChromeClient(this));

		// Puts the WebView in as this container's main content.
		setMainViewAsWebView(webView);

		String termsUrl = BaseInfoPrefs.getTermsUrl(this.context);

		// When offline, only a message is shown and `onShow` is never called, so there is no
		// progress to hide later.
		if (!NetworkUtil.isConnected(getContext())) {
			callback.onMessage(MessageUtil.getString(getContext(),
					ResUtil.getStringId(this.context,
							"cmge_no_netwrok_connected")));
		} else {
			// A null or empty URL loads nothing and shows no progress.
			if (termsUrl != null && !"".equals(termsUrl)) {
				callback.onShow();
				webView.loadUrl(termsUrl);

			}
		}
	}

	@Override
	public void setShowing(boolean value) {
		// Ignores `value` and only hides the host's progress.
		callback.onHide();
	}

	@Override
	protected void onAttachedToWindow() {
		callback.onResult(true);
		callback.onTitleDesc(View.VISIBLE,
				MessageUtil.getString(getContext(),
						ResUtil.getStringId(context, "cmge_terms_title")));
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDetachedFromWindow() {
		Logger.log("BBSView onDetachedFromWindow() called");
		// Cache and databases are cleared before `destroy`, because the WebView cannot be used
		// once destroyed.
		webView.clearCache(true);
		getContext().deleteDatabase("webview.db");
		getContext().deleteDatabase("webviewCache.db");
		webView.destroy();
		callback.onResult(false);
		callback.onTitleDesc(View.GONE, "");
		super.onDetachedFromWindow();
	}

}
