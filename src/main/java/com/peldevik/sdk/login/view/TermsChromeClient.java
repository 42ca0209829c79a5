/*
 * Hides the host's progress indicator once the page reports 100 percent. Every progress value is
 * still passed on to the default handling.
 */
package com.peldevik.sdk.login.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TermsChromeClient extends WebChromeClient {
	final TermsWebView owner;
	TermsChromeClient(TermsWebView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		if (newProgress == 100) {
			owner.callback.onHide();
		}
		super.onProgressChanged(view, newProgress);
	}
	}
