/*
 * Turns countdown messages from UnbindCountdownThread into text on UnbindPhoneView's
 * verification-code button. A count of "0" restores the button through `resetVcodeButton`. Any
 * other count becomes the number followed by the "get again" string; for example, 42 shows "42"
 * plus that label. Messages with another `what` value go to the default handling.
 */
package com.peldevik.sdk.login.view;

import android.os.Handler;
import android.os.Message;

import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.utils.ResUtil;

class CountdownHandler extends Handler {
	final UnbindPhoneView owner;
	CountdownHandler(UnbindPhoneView owner){
		super();
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == UnbindPhoneView.COUNTDOWN_MSG) {
			// `obj` is an Integer sent by the countdown thread, so `toString` yields plain digits
			// such as "0" or "60".
			String obj = msg.obj.toString();
			if ("0".equals(obj)) {
				owner.resetVcodeButton();
			} else {
				// The null check keeps a message that arrives without a button from updating the
				// text.
				if (owner.vcodeButton != null)
					owner.vcodeButton
							.setText(obj
									+ MessageUtil
											.getString(
													owner.getContext(),
													ResUtil.getStringId(owner.context,
															"cmge_get_vcode_again")));
			}
		} else {
			super.handleMessage(msg);
		}
	}
};
