/*
 * Forwards a click to the dialog's cancel(), so the button runs the same cancel listener as any
 * other cancel.
 */
package com.peldevik.sdk.login;

import android.view.View;
import android.view.View.OnClickListener;

class CancelClickListener implements OnClickListener {

	final AutoLoginDialog dialog;

	CancelClickListener(AutoLoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.cancel();
	}
	
}
