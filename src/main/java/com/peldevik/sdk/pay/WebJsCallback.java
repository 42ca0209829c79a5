/*
 * Object exposed to page JavaScript. Each callback turns the page's result into a Handler message
 * tagged with the configured what code, sends it, and then finishes the WebViewActivity. Because
 * the Handler delivers the message on its own looper's thread, the result is read there rather
 * than on the JavaScript bridge thread.
 */
package com.peldevik.sdk.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.peldevik.sdk.common.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebJsCallback {
	Handler handler;
	int what;
	WebViewActivity activity;

	public WebJsCallback(WebViewActivity activity, Handler handler, int what) {
		this.handler = handler;
		this.what = what;
		this.activity = activity;
	}

	/**
	 * Sends the raw string as msg.obj, with no Bundle attached.
	 */
	@JavascriptInterface
	public void onJsResult(final String result) {
		Logger.log("JS callback", "js call back executed");

		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = result;
		handler.sendMessage(msg);
		activity.finish();

	}

	/**
	 * Sends the result as a Bundle instead of msg.obj: resultCode as given and resultDes
	 * URL-decoded as UTF-8.
	 */
	@JavascriptInterface
	public void onJsResultWithDes(final String resultCode, final String resultDes) {
		Logger.log("JS callback", "js call back executed");
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle bundle = new Bundle();
		
		// If decoding fails, resultDes is left out of the bundle and only resultCode is sent.
		try {
			bundle.putString(
					"resultDes",
					URLDecoder.decode(resultDes,
							"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Logger.log("trans code", "trans form error");
		}
		
		bundle.putString("resultCode", resultCode);
		msg.setData(bundle);
		// The message is sent before finish, so the handler still gets the result after the
		// activity closes.
		handler.sendMessage(msg);
		activity.finish();
	}
}
