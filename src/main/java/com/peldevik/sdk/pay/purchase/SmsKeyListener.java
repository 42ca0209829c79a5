/*
 * Returns true for every key, so each key event it receives, back included, is marked consumed; a
 * back press is also logged.
 */
package com.peldevik.sdk.pay.purchase;

import android.view.KeyEvent;
import android.view.View;

import com.peldevik.sdk.common.util.Logger;

class SmsKeyListener implements View.OnKeyListener {

	final SmsInfoView owner;

	SmsKeyListener(SmsInfoView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Logger.debug("sssssssssssssssssssssssssssssssssssss");
		}
		return true;
	}
}
