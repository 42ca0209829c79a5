/*
 * When the bound view is clicked, closes the fast-pay dialog held by SmsDialogHelper and then runs
 * the activity's back handling, in that order.
 */
package com.peldevik.sdk.pay;

import android.view.View;

import com.peldevik.sdk.pay.sms.entity.SmsDialogHelper;

class CloseClickListener implements View.OnClickListener{

	final PayActivity activity;
	
	CloseClickListener(final PayActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		SmsDialogHelper.dismissFastPayDialog();
		activity.onBackPressed();
	}
	
}
