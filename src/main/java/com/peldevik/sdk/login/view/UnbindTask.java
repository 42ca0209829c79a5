/*
 * Sends the unbind request off the UI thread, then routes the result. On code 0 it cancels
 * `owner.vcodeTask` if set and calls `onCancel`. In `changeMode` it shows a success message and
 * opens BindPhoneView with the same username and phone; otherwise it opens BindResultView with the
 * unbind success title. A non-zero code shows the server message, and a null response shows a
 * network error.
 */
package com.peldevik.sdk.login.view;

import android.app.Activity;

import com.peldevik.sdk.data.ResultResponse;
import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.login.request.BindInfoRequest;
import com.peldevik.sdk.login.response.BaseResponse;
import com.peldevik.sdk.utils.ResUtil;

class UnbindTask extends BackgroundTask{
	final String username;
	final String phone ;
	final String code ;
	final UnbindPhoneView owner;
	
	UnbindTask(UnbindPhoneView owner,String username, String phone, String code){
		this.owner = owner;
		this.username = username;
		this.phone = phone;
		this.code = code;
	}
		
		@Override
		public Activity getActivity() {
			return owner.activity;
		}
		protected void onUnbindResult(ResultResponse result) {
			owner.callback.onHide();
			if (result != null) {
				// The response is read as a BaseResponse to get its code and message.
				BaseResponse pr = (BaseResponse) result;
				if (pr.code == 0) {
					if (owner.vcodeTask != null) {
						owner.vcodeTask.cancel(true);
					}
					if (owner.changeMode) {
						owner.callback.onCancel();
						owner.callback.onMessage("解绑成功");
						owner.callback.onViewReady(new BindPhoneView(owner
								.getContext(), owner.callback,
								true, username, phone));
					} else {
						owner.callback.onCancel();
						// This title string must equal the one BindResultView compares `state`
						// against, or that page shows neither wording.
						owner.callback
								.onViewReady(new BindResultView(
										owner.getContext(), owner.callback,
										MessageUtil
												.getString(owner.getContext(),
														ResUtil.getStringId(owner.context,
																"cmge_unbind_success_title")),
										username, phone));
					}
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

		protected ResultResponse fetchUnbind() {
			// 2 requests unbinding
			return LoginApi.getInstance(owner.getContext()).bindOrUnbindPhone(username, phone, code, BindInfoRequest.ACTION_UNBIND);
		}
		
		@Override
		protected Object doInBackground() {
			return fetchUnbind();
		}
		
		@Override
		protected void onPostExecute(Object obj) {
			onUnbindResult((ResultResponse) obj);
		}
		
	};
