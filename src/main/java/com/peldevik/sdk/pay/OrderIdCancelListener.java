/*
 * Cancels the activity's pending order-id task when the dialog is cancelled, and leaves the
 * activity if finishOnCancel is set.
 */
package com.peldevik.sdk.pay;

import android.content.DialogInterface;

class OrderIdCancelListener implements DialogInterface.OnCancelListener{

	final PayActivity activity;
	final boolean finishOnCancel;
	
	OrderIdCancelListener(final PayActivity activity, final boolean finishOnCancel){
		
		this.activity = activity;
		this.finishOnCancel = finishOnCancel;
	}
	
	/**
	 * Back navigation happens only when a task exists; with a null orderIdTask nothing runs, even
	 * if finishOnCancel is true.
	 */
	public void onCancel(DialogInterface dialog) {
		if (activity.orderIdTask !=null) {
			activity.orderIdTask.cancel(true);
			if (finishOnCancel) {
				activity.onBackPressed();
			}
		}
	}

}
