/*
 * Sends the bind request off the UI thread and routes the outcome back to BindPhoneView's host.
 * doInBackground calls the phone API with the bind action. onPostExecute passes the response to
 * onBindResult, which branches on three cases: a null response, a nonzero code, or success. On
 * success, the next step depends on whether the management center was opened only for binding.
 */
package com.peldevik.sdk.login.view;

import android.app.Activity;

import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.data.ResultResponse;
import com.peldevik.sdk.login.ManagementCenterActivity;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.login.request.BindInfoRequest;
import com.peldevik.sdk.login.response.BaseResponse;
import com.peldevik.sdk.utils.ResUtil;

class BindPhoneTask extends BackgroundTask {

	final BindPhoneView view;
	final String username, phone, code;

	BindPhoneTask(BindPhoneView view, String username, String phone, String code) {
		this.view = view;
		this.username = username;
		this.phone = phone;
		this.code = code;
	}

	@Override
	public Activity getActivity() {
		return this.view.managementActivity;
	}

	protected BaseResponse requestBind() {
		return LoginApi.getInstance(view.getContext()).bindOrUnbindPhone(username, phone, code, BindInfoRequest.ACTION_BIND);
	}

	protected void onBindResult(ResultResponse result) {

		// Hides the indicator shown by submitBind's onShow. It runs before any branch, so the
		// indicator is dismissed on every outcome.
		view.listener.onHide();
		
		if (result != null) {
			// A non-null result is cast to BaseResponse, so the API must return that type. A code
			// of 0 means success.
			BaseResponse br =  (BaseResponse) result;
			if (br.code == 0) {
				if (view.asyncTask != null) {
					view.asyncTask.cancel(true);
				}
				//激活成功后，调用回调函数告知游戏层
				if(ManagementCenterActivity.openForBind)
				{
					view.managementActivity.onMessage(
							MessageUtil.getString(view.context, ResUtil.getStringId(view.context,
							"cmge_directly_bind_phone_done")));
					// With a registered callback, the game receives code 0, the stored user id,
					// the trimmed stored username and the bound phone, and then the activity
					// closes. Without a callback, the activity only steps back.
					if(ManagementCenterActivity.bindPhoneCallback != null)
					{
						int userId = AppInfo.getUserId(view.context);
						String userName = AppInfo.getUsername(view.context).trim();
						
						ManagementCenterActivity.bindPhoneCallback.callback(
								0, 
								userId, 
								userName, phone);
						view.managementActivity.finish();
					}
					else
					{
						view.managementActivity.onBackPressed();
					}
				}
				else
				{
					// In the full management center, the current screen is cancelled and replaced
					// by a BindResultView showing the success title, the username and the phone.
					view.listener.onCancel();
					view.listener.onViewReady(new BindResultView(this.view.getContext(), view.listener,
							MessageUtil.getString(this.view.getContext(),
									ResUtil.getStringId(view.context,
											"cmge_bind_success_title")), username, phone));
				}
				
			} else {

				// Only a non-empty server message is shown. Otherwise the failure passes without
				// any text.
				if (br.message != null && !"".equals(br.message))
					view.listener.onMessage( br.message );
			}
		} else {
			// A null result is treated as a network error.
			view
					.listener
					.onMessage(MessageUtil
							.getString(view.getContext(), ResUtil.getStringId(
									view.context, "cmge_netwrok_error")));
		}

	}

	@Override
	protected void onPostExecute(Object object) {
		onBindResult((ResultResponse) object);
	}

	@Override
	protected Object doInBackground() {
		return requestBind();
	}

	@Override
	protected void onCancelled() {
	}

}
