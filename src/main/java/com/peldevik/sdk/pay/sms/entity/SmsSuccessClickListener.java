package com.peldevik.sdk.pay.sms.entity;

import android.view.View;

class SmsSuccessClickListener implements View.OnClickListener {

	final SmsSuccessDialog dialog;
	
	SmsSuccessClickListener(SmsSuccessDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		// close mode 2 also ends the hosting activity, as its back key does
		if (dialog.closeMode == 2) {
			SmsDialogHelper.currentActivity.onBackPressed();
		}
	}

}
