/*
 * On any cancel of the dialog it is attached to, sets the static LoginView.autoLoginCancelled flag
 * to true; nothing here resets it.
 */
package com.peldevik.sdk.login;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import com.peldevik.sdk.login.view.LoginView;

class CancelListener implements OnCancelListener {

	final AutoLoginDialog dialog;

	CancelListener(AutoLoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		LoginView.autoLoginCancelled = true;
	}

}
