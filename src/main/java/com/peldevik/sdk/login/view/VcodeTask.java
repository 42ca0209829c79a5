/*
 * Requests a verification code off the UI thread. On code 0 it shows a success message, clears
 * `countdownStopped`, starts UnbindCountdownThread and puts the button into its countdown state. A
 * non-zero code shows the server message, and a null response shows a network error.
 */
package com.peldevik.sdk.login.view;

import android.app.Activity;

import com.peldevik.sdk.data.ResultResponse;
import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.login.response.EmptyResponse;
import com.peldevik.sdk.utils.ResUtil;

class VcodeTask extends BackgroundTask{
	final String username;
	final String phone;
	final UnbindPhoneView owner;
	
	VcodeTask(UnbindPhoneView owner,String username,String phone){
		this.owner = owner;
		this.username = username;
		this.phone = phone;
	}

		@Override
		public Activity getActivity() {
			return owner.activity;
		}
				
		protected void onVcodeResult(ResultResponse result) {
			owner.callback.onHide();
			if (result != null) {
				// The result is read as an EmptyResponse; only its code and message are used.
				EmptyResponse pr = (EmptyResponse) result;
				if (pr.code == 0) {
					// 开始倒计时
					owner.callback.onMessage(MessageUtil.getString(owner.getContext(),
						ResUtil.getStringId(owner.context,
								"cmge_get_vcode_succeeded")));
					// Cleared before the thread starts; a flag left true by an earlier detach
					// would make the thread skip the loop and post 0 at once.
					UnbindPhoneView.countdownStopped = false;
					// The thread receives this task so it can reach `owner.handler`.
					new UnbindCountdownThread(this).start();
					// Runs on the UI thread before that thread's first message can be handled, so
					// the handler's "60" text follows this label.
					owner.startCountdown();
				} else {
					// A null or empty server message shows nothing beyond hiding progress.
					if (pr.message != null && !"".equals(pr.message))
						owner.callback.onMessage(pr.message);
				}
			} else {
				owner.callback.onMessage(MessageUtil.getString(
						owner.getContext(),
						ResUtil.getStringId(owner.context,
								"cmge_netwrok_error")));
			}
		}
		@Override
		protected void onPreExecute() {
		}

		protected ResultResponse fetchVcode() {
			return LoginApi.getInstance(owner.getContext()).requestVerifyCode(username, phone);
		}
		
		@Override
		protected Object doInBackground() {
			return fetchVcode();
		}
		
		@Override
		protected void onPostExecute(Object obj) {
			onVcodeResult((ResultResponse) obj);
		}
		
		
	};
