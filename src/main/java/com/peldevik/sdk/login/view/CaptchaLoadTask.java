/*
 * Fetches a fresh captcha image for the login panel off the UI thread and shows it. The background
 * step asks the login API for a verification code. The post step hides the panel's progress
 * spinner. On code 0 with non-empty image data, it decodes the data into a bitmap and sets it as
 * the captcha image's background. Any other code posts a localized error message. A null response
 * only hides the spinner.
 */
package com.peldevik.sdk.login.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.BitmapUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.login.response.LoginVerifyCodeResponse;
import com.peldevik.sdk.utils.ResUtil;

class CaptchaLoadTask extends BackgroundTask{

	final LoginView panel;
	CaptchaLoadTask(LoginView panel) {
		this.panel=panel;
	}

	@Override
	public Activity getActivity() {
		return panel.loginActivity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Object doInBackground() {
		return requestCaptcha();
	}
	protected LoginVerifyCodeResponse requestCaptcha(){
		return LoginApi.getInstance(panel.context).requestAccountVerifyCode();
	}


	@Override
	protected void onPostExecute(Object result) {
		handleCaptchaResult((LoginVerifyCodeResponse) result);
	}
	protected void handleCaptchaResult(LoginVerifyCodeResponse result) {
		// This logs on every result, not only on errors.
		Logger.debug("result is error");
		panel.vcodeProgress.setVisibility(View.GONE);
		if(result!=null){
			
			if(result.code==0){
				if(result.loginVerifyCodeData.verifyCode!=null&&!result.loginVerifyCodeData.verifyCode.equals("")){
					Bitmap bitmap=BitmapUtil.toBitmap(result.loginVerifyCodeData.verifyCode);
					panel.vcodeImg.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			}else{
				panel.callback.onMessage(MessageUtil.getString(panel.getContext(), ResUtil.getStringId(panel.context, "cmge_login_vcode_error")));
			}
		}
		
	}

}
