/*
 * Click handler for the payment success dialog. It cancels the dialog, passes the stored result to
 * the static pay listener if one is set, and closes the activity.
 */
package com.peldevik.sdk.pay;

import android.view.View;

import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;

class SuccessClickListener implements View.OnClickListener {
	final PayActivity activity;
	final PayCallbackInfo info;
	SuccessClickListener(PayActivity activity,PayCallbackInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		activity.successDialog.cancel();
		if (PayActivity.listener != null) {
			
			PayActivity.listener.onPayFinish(info);
			
		}
		activity.finish();
	}
}
