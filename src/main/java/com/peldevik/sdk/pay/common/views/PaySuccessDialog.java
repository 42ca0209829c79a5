/*
 * Non-cancelable, title-less popup confirming a payment. It fills its message from a string
 * resource formatted with the stored phone number, and hands its confirm button to the caller's
 * listener, which is therefore the only way it closes.
 */
package com.peldevik.sdk.pay.common.views;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.utils.ResUtil;

public class PaySuccessDialog extends Dialog {
	private PayActivity activity;
	private Drawable backgroundDrawable;

	@SuppressWarnings("deprecation")
	public PaySuccessDialog(PayActivity payActivity, View.OnClickListener clickListener) {
		super(payActivity);
		this.activity = payActivity;
		// A transparent window background lets the layout's own shape show without the default
		// frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// requestWindowFeature has to come before setContentView, or the window rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResUtil.getLayoutId(payActivity, "cmge_pay_success_dialog"));
		// The back key can't close the dialog, so the caller's listener decides when it goes away.
		this.setCancelable(false);
		TextView chargeRes = (TextView) findViewById(ResUtil.getId(payActivity, "cmge_paysuccess_des"));
		Button confirm = (Button) findViewById(ResUtil.getId(payActivity, "cmge_paysuccess_comfirm"));
		confirm.setOnClickListener(clickListener);
		// The resource is used as a format pattern with one argument, the phone number.
		String hint = getContext().getResources().getString(ResUtil.getStringId(payActivity, "cmge_pay_success"));

		String phone = BaseInfoPrefs.getPhone(this.activity.getBaseContext());
		// A stored phone is put into the message; when none is stored an empty string is used
		// instead.
		if (phone != null) {
			chargeRes.setText(String.format(hint, phone == null ? "" : phone));
		} else {
			chargeRes.setText(String.format(hint, ""));
		}
	}
}
