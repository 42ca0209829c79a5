package com.peldevik.sdk.pay.sms.entity;

import android.app.Activity;
import android.view.View;

import com.peldevik.sdk.common.util.Logger;

public class SmsDialogHelper {

	static FastPayDialog fastPayDialog;

	static Activity currentActivity;

	public static void dismissFastPayDialog() {
		Logger.debug("fast dialog cancel fun enter");
		if (fastPayDialog != null && fastPayDialog.isShowing()) {
			fastPayDialog.cancel();
			Logger.debug("fast dialog cancel finished");
		}
	}

	public static void showSuccessDialog(Activity con, String des, int closeMode) {
		SmsSuccessDialog mSuccessDialog = new SmsSuccessDialog(con, des, closeMode);
		mSuccessDialog.setCancelable(false);
		mSuccessDialog.setCanceledOnTouchOutside(false);
		mSuccessDialog.show();
	}

	public static void showFastPayDialog(final Activity con, final String str,
			final View.OnClickListener confirmListener) {

		if (fastPayDialog == null || !fastPayDialog.isShowing()) {
			fastPayDialog = new FastPayDialog(con, str, confirmListener);
		}
		fastPayDialog.setCancelable(false);
		fastPayDialog.setCanceledOnTouchOutside(false);
		fastPayDialog.show();
	}

	public static void showFastPayDialogDual(final Activity con,
			final String str, final View.OnClickListener confirmListener,
			final View.OnClickListener cancelListener) {

		if (fastPayDialog == null || !fastPayDialog.isShowing()) {
			fastPayDialog = new FastPayDialog(con, str, confirmListener,
					cancelListener);
		}
		fastPayDialog.setCancelable(false);
		fastPayDialog.setCanceledOnTouchOutside(false);
		fastPayDialog.show();

	}

}
