/*
 * Management-area page that loads a remote forum address into an embedded WebView. Link navigation
 * stays inside the WebView through BbsWebViewClient, and BbsChromeClient moves the shared progress
 * bar. Loading starts in the constructor. Attach and detach tell the host listener whether the
 * view is active and set the title bar. Detach also clears the WebView's stored data and destroys
 * it.
 */
package com.peldevik.sdk.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.ui.widget.BaseContainerView;
import com.peldevik.sdk.ui.widget.ViewCallback;
import com.peldevik.sdk.utils.ResUtil;

/**
 * Full-screen web page shown in the management area; the page address comes from
 * BaseInfoPrefs.getBbsUrl and is loaded only when a network connection exists.
 */
public class BbsView extends BaseContainerView {

	/**
	 * Kept so that the resource lookups and the host notifications can be made after construction.
	 */
	Context context;
	ViewCallback listener;
	LayoutInflater inflater;

	public LinearLayout rootLayout;
	/**
	 * Public so that BbsChromeClient can reach the progress bar through its back-reference.
	 */
	public WebView webView;
	public ProgressBar progressBar;

	public BbsView(Context context, ViewCallback listener) {
		super(context);

		this.context = context;
		this.listener = listener;

		inflater = LayoutInflater.from(this.getContext());
		// Inflated with no parent. The children found below are then taken out of this layout.
		rootLayout = (LinearLayout) inflater.inflate(ResUtil.getLayoutId(this.context, "cmge_bbs_view"), null);

		webView = (WebView) rootLayout.findViewById(ResUtil.getId(this.context, "cmge_bbs_webview"));
		webView.setBackgroundColor(Color.parseColor("#fff2ebdc"));
		// Every load goes to the network and never to the WebView cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		progressBar = (ProgressBar) rootLayout.findViewById(ResUtil.getId(this.context, "cmge_bbs_pbar"));

		// Detaches the found WebView and progress bar from the inflated layout. A view can have
		// only one parent, so they must be parentless before they are handed on below.
		rootLayout.removeAllViews();

		//启用JS
		webView.getSettings().setJavaScriptEnabled(true);
		//获取焦点
		webView.requestFocus();

		//setWebViewClient 捕获请求WebViewClient 用于接收各种notifications & requests
		webView.setWebViewClient(new BbsWebViewClient(this));
		//setWebChromeClient 捕获Javascript对话框、favicons、title、Javascript console message等
		webView.setWebChromeClient(new BbsChromeClient(this));

		this.setProgressAndWebView(progressBar, webView);

		String webUrl = BaseInfoPrefs.getBbsUrl(context);
		// With no connection, only the no-network message is shown and nothing loads. A null or
		// empty stored address also loads nothing, and shows no message.
		if (!NetworkUtil.isConnected(this.getContext()))
		{
			listener.onMessage(MessageUtil.getString(
					this.getContext(),
					ResUtil.getStringId(this.context, "cmge_no_netwrok_connected")
					));
		}
		else if (webUrl != null && !"".equals(webUrl) )
		{
			webView.loadUrl(webUrl);
		}

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onAttachedToWindow() {

		// Tells the host this view is active and shows the title text.
		listener.onResult(true);
		listener.onTitleDesc(View.VISIBLE, MessageUtil.getString(this.getContext(),
				ResUtil.getStringId(this.context, "cmge_m_title_bbs")));
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		Logger.log("BBSView onDetachedFromWindow() called");
		listener.onResult(false);
		listener.onTitleDesc(View.GONE, "");

		// Cache and database cleanup must run before destroy. WebView methods must not be called
		// after it is destroyed.
		webView.clearCache(true);
		this.getContext().deleteDatabase( "webview.db" );
		this.getContext().deleteDatabase( "webviewCache.db" );
		webView.destroy();


		super.onDetachedFromWindow();
	}


}
