/*
 * Counts down for the verification-code button. Once a second it posts the seconds left, from 60
 * down to 1, to BindPhoneView's handler. It stops early when the static detached flag is set.
 */
package com.peldevik.sdk.login.view;

import android.os.Message;

import com.peldevik.sdk.common.util.Logger;

class BindCountdownThread extends Thread {
	
	final GetVerifyCodeTask task;
	
	BindCountdownThread(GetVerifyCodeTask task)
	{
		this.task = task; 
	}
	@Override
	public void run() {
		try {
			int i = 60;
			while (i > 0) {
				if (BindPhoneView.detached) {
					break;
				}
				Message msg = task.view.handler.obtainMessage();
				msg.what = BindPhoneView.MSG_COUNTDOWN;
				msg.obj = new Integer(i);
				task.view.handler.sendMessage(msg);
				--i;
				Logger.log("counting.............." + i);
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Sent after the loop finishes, breaks or is interrupted, so the handler gets a 0 and
		// resets the button.
		Message msg = task.view.handler.obtainMessage();
		msg.what = BindPhoneView.MSG_COUNTDOWN;
		msg.obj = new Integer(0);
		task.view.handler.sendMessage(msg);

	}
}
