/*
 * Wraps a short toast of a fixed message in a Runnable, so the activity can show it whenever the
 * runnable is run.
 */
package com.peldevik.sdk.pay;

import android.widget.Toast;

class ShowToastRunnable implements Runnable{

	final PayActivity activity;
	final String message;
	
	ShowToastRunnable(final PayActivity activity, final String message){
		this.activity = activity;
		this.message = message;
	}
	
	public void run() {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

}
