/*
 * Finishes the WebViewActivity whenever the dialog this listener is set on is cancelled.
 */
package com.peldevik.sdk.pay;

import android.content.DialogInterface;

class WebViewCancelListener implements DialogInterface.OnCancelListener{

	final WebViewActivity activity;
	
	WebViewCancelListener(final WebViewActivity activity){
		this.activity = activity;
	}
	
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}

}
