/*
 * Drives the owning BbsView's progress bar from page-load progress: it is shown on every update
 * and hidden once the WebView reports 100.
 */
package com.peldevik.sdk.login.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BbsChromeClient extends WebChromeClient {
	final BbsView view;
	BbsChromeClient(BbsView view) {
		this.view = view;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {

		this.view.progressBar.setVisibility(View.VISIBLE);
		this.view.progressBar.setProgress(progress);
		if (progress == 100) {
			this.view.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, progress);
	}
}
