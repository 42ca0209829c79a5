/*
 * Shows a web page for a payment step in a full-screen activity. start keeps a handler and message
 * code in static fields and passes the URL and title as extras. onCreate binds the bars and hides
 * the web bar when a handler is set. It then loads the page and shows a cancelable waiting dialog.
 * Page scripts reach Java through a JavaScript bridge built with the same handler and code.
 * Backing out posts a cancelled message to that handler.
 */
package com.peldevik.sdk.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.sdk.ui.widget.WaitingDialogUtil;
import com.peldevik.sdk.data.SdkConfig;
import com.peldevik.sdk.utils.ResUtil;

public class WebViewActivity extends Activity implements OnClickListener {

	Dialog loadingDialog;
	WebView webView;
	String url;
    private LinearLayout logoBar;
    private LinearLayout webBar;
    private TextView titleText;
    private ImageView backIv;

	/**
	 * Static so that start can pass them to the new instance; they stay set across launches until
	 * start runs again.
	 */
	static Handler pageHandler;
	static int messageWhat;
	private static String URL_EXTRA_KEY = "url";
	private static String TITLE_EXTRA_KEY = "title";

	private void initWebView() {
		// Caching and web storage are turned off, while JavaScript stays on for the bridge below.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setDatabaseEnabled(false);
		webView.getSettings().setDomStorageEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.loadUrl(url);
		// Page scripts see the bridge as the global object JsAndroid.
		webView.addJavascriptInterface(new WebJsCallback(this,pageHandler,messageWhat),"JsAndroid");
		webView.setWebViewClient(new WebViewClientImpl(this));
	}
	
	public static void start(Context context,Handler handler,int what,String url,String title){
		pageHandler = handler;
		messageWhat = what;
    	Intent intent = new Intent();
    	intent.putExtra(URL_EXTRA_KEY,url);
    	intent.putExtra(TITLE_EXTRA_KEY,title);
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	intent.setClass(context, WebViewActivity.class);
    	context.startActivity(intent);
    }
	
	@Override
	public void onBackPressed() {
		// Does not call super. With a handler set, the localized cancel text is sent under
		// messageWhat before closing; without one, the activity just closes.
		if (pageHandler != null) {
			Message msg = pageHandler.obtainMessage();
	 		msg.what = messageWhat;
	 		msg.obj = getResources().getString(ResUtil.getStringId(this, "cmge_operate_cancelled"));
	 		pageHandler.sendMessage(msg);
	 		finish();
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResUtil.getId(this, "cmge_pay_back")) {
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(ResUtil.getLayoutId(this, "cmge_pay_web_activity"));

        logoBar = (LinearLayout)findViewById(ResUtil.getId(this, "cmge_logo_bar"));
        webBar = (LinearLayout)findViewById(ResUtil.getId(this, "cmge_pay_web_bar"));
        titleText = (TextView)findViewById(ResUtil.getId(this, "cmge_pay_title"));
        backIv = (ImageView)findViewById(ResUtil.getId(this, "cmge_pay_back"));
        if (0==SdkConfig.logoMode) {
        	logoBar.setVisibility(View.GONE);
        }
        // A launch with a handler hides the web bar; a launch without one keeps it.
        if (pageHandler != null) {
        	webBar.setVisibility(View.GONE);
        }
		backIv.setOnClickListener(this);
		
		webView = (WebView)findViewById(ResUtil.getId(this, "cmge_pay_wv"));
		Intent intent = getIntent();
		url = intent.getStringExtra(URL_EXTRA_KEY);
		String title = intent.getStringExtra(TITLE_EXTRA_KEY);
		titleText.setText(title);
		initWebView();
		// The waiting dialog is shown after loading has started, and WebViewCancelListener
		// receives this activity to handle its cancel.
		loadingDialog = WaitingDialogUtil.showCancelableWaitingDialog(this,
				new WebViewCancelListener(this));
	}
}
