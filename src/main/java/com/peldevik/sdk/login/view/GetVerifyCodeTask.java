/*
 * Requests a verification code for a username and phone off the UI thread. onPostExecute passes
 * the response to onVerifyCodeResult, which hides the loading indicator. On code 0 it shows a
 * success message, clears the detached flag, starts a BindCountdownThread and puts the code button
 * into its countdown state.
 */
package com.peldevik.sdk.login.view;

import android.app.Activity;

import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.data.ResultResponse;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.login.response.EmptyResponse;
import com.peldevik.sdk.utils.ResUtil;

class GetVerifyCodeTask extends BackgroundTask {

	final BindPhoneView view;
	final String username, phone;

	GetVerifyCodeTask(BindPhoneView view, String username, String phone) {
		this.view = view;
		this.username = username;
		this.phone = phone;
	}

	protected ResultResponse requestVerifyCode() {
		return LoginApi.getInstance(view.getContext()).requestVerifyCode(username,
				phone);
	}

	protected void onVerifyCodeResult(ResultResponse result) {
		// Dismisses the indicator shown by requestVerifyCode's onShow before any branch.
		view.listener.onHide();
		
		Logger.log("Getting VCODE response is received");
		if (result != null) {
			// A non-null result is cast to EmptyResponse, so the API must return that type here.
			EmptyResponse er = (EmptyResponse) result;
			if (er.code == 0) {
				view.listener.onMessage(MessageUtil.getString(view.getContext(),
						ResUtil.getStringId(view.context,
								"cmge_get_vcode_succeeded")));
				// Cleared before the thread starts. Otherwise a flag left set by an earlier detach
				// would stop the new countdown at once.
				BindPhoneView.detached = false;
				new BindCountdownThread(this).start();
				view.startCountdown();
			} else {
				if (er.message != null && !"".equals(er.message))
					view.listener.onMessage( er.message );
				if (view.asyncTask != null) {
					view.asyncTask.cancel(true);
				}
			}
		} else {
			// A null result counts as a network error. No countdown starts, so the button stays
			// enabled.
			view
					.listener
					.onMessage(MessageUtil
							.getString(view.getContext(), ResUtil.getStringId(
									view.context, "cmge_netwrok_error")));
			if (view.asyncTask != null) {
				view.asyncTask.cancel(true);
			}
		}
	}

	@Override
	protected void onPostExecute(Object o) {
		onVerifyCodeResult((ResultResponse) o);
	}

	@Override
	protected Object doInBackground() {
		return requestVerifyCode();
	}

	@Override
	protected void onCancelled() {

	}

	@Override
	public Activity getActivity() {
		return view.managementActivity;
	}

}
