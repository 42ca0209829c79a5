/*
 * On click, closes the fast-pay dialog, then puts the activity's SMS pay view into its loading
 * state and restarts its send, in that order.
 */
package com.peldevik.sdk.pay;

import android.view.View;

import com.peldevik.sdk.pay.sms.entity.SmsDialogHelper;

class SmsPayConfirmClickListener implements View.OnClickListener{

	final PayActivity activity;

	SmsPayConfirmClickListener(final PayActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		SmsDialogHelper.dismissFastPayDialog();
		activity.mSmsPayView.startLoading();
		activity.mSmsPayView.restartSend();
	}
	
}
