/*
 * Background thread that drives the 60-second resend countdown. Each second it posts the remaining
 * count to UnbindPhoneView's handler and stops early when `countdownStopped` is set. It always
 * ends by posting 0 so the button is reset. Uninterrupted, the messages are 60, 59, down to 1,
 * then 0.
 */
package com.peldevik.sdk.login.view;

import android.os.Message;

import com.peldevik.sdk.common.util.Logger;

class UnbindCountdownThread extends Thread {
	final VcodeTask owner;
	UnbindCountdownThread(VcodeTask owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		int sec = 60;
		try {
			while (sec > 0) {
				// The static flag is checked before each message, so a detach stops the loop
				// within about one second.
				if(UnbindPhoneView.countdownStopped)
					break;
				// `owner.owner` is the UnbindPhoneView reached through the VcodeTask that started
				// this thread.
				Message m = owner.owner.handler.obtainMessage();
				m.what = UnbindPhoneView.COUNTDOWN_MSG;
				m.obj = new Integer(sec);
				owner.owner.handler.sendMessage(m);
				sec--;
				Logger.log("counting.............." + sec);
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// a count of 0 resets the verification code button
		Message m = owner.owner.handler.obtainMessage();
		m.what = UnbindPhoneView.COUNTDOWN_MSG;
		m.obj = new Integer(0);
		owner.owner.handler.sendMessage(m);
	}
}
