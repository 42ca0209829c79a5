/*
 * Handles cancelling the waiting dialog: it flags the cancel, interrupts the charge-list task, and
 * backs out so a failure is reported.
 */
package com.peldevik.sdk.pay;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final PayActivity activity;

	DialogCancelListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.isCancelDialog = true;
		activity.payListTask.cancel(true);
		activity.onBackPressed();
	}
}
