/*
 * Logs in in the background with an account name, a password and the panel's current captcha text,
 * then handles the reply on the UI thread. Code 0 with the BitmapUtil.needVerifyCode flag set
 * switches the panel into captcha mode. Code 0 without the flag saves the account and finishes the
 * activity with a LoginResult. Code -1 shows the server message and asks the panel for a new
 * captcha. Other codes only show the message, and a null response shows a network error.
 */
package com.peldevik.sdk.login.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.BitmapUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.login.account.DbAccount;
import com.peldevik.sdk.login.account.LocalAccount;
import com.peldevik.sdk.login.account.LocalAccountStore;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.login.response.UserLoginResponse;
import com.peldevik.sdk.utils.ResUtil;

/**
 * 在请求登录的时候就请求验证码
 */
class VcodeLoginTask extends BackgroundTask{

	final String accountName;
	final String pwd;
	final LoginView owner;
	VcodeLoginTask(LoginView panel,String accountName,String pwd) {
		this.owner=panel;
		this.accountName=accountName;
		this.pwd=pwd;
	}

	@Override
	public Activity getActivity() {
		return owner.loginActivity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Object doInBackground() {
		return requestLogin();
	}
	protected UserLoginResponse requestLogin(){
		// The captcha text is read from the panel when the background step runs, not when the task
		// is built.
		return LoginApi.getInstance(owner.getContext()).userLogin(accountName, pwd, 1, owner.vcodeText);
	}


	@Override
	protected void onPostExecute(Object result) {
		handleLoginResult((UserLoginResponse) result);
	}
	
	protected void handleLoginResult(UserLoginResponse loginResponse) {
		owner.callback.onHide();
		if(loginResponse !=null){
			if(loginResponse.code==0){
				// needVerifyCode is a static flag on BitmapUtil, not a field of this response.
				// When it is true, the response's captcha image is shown and the submit button is
				// relabeled, and no account is saved.
				if(BitmapUtil.needVerifyCode){
					Bitmap map=BitmapUtil.toBitmap(loginResponse.userLoginData.captchaImage);
					owner.vcodeLayout.setVisibility(View.VISIBLE);
					owner.vcodeImg.setBackgroundDrawable(new BitmapDrawable(map));
					owner.submitButton.setText(ResUtil.getStringId(owner.context, "cmge_login_vcode_submit"));
					owner.callback.onMessage(owner.context.getString(ResUtil.getStringId(owner.context, "cmge_login_vcode_land_hint")));
				}else{
					DbAccount account=new DbAccount();
					account.autoLogin=1; 
					account.username=accountName;
					account.password=pwd;
					// The user id comes from stored app info, while the name and password come
					// from this task.
					account.userId=AppInfo.getUserId(owner.context);
					account.valid=LocalAccountStore.validFlag;
					account.lastLoginTime=loginResponse.userLoginData.timestamp;
					if(owner.accountDb.hasAccount(account))
					{
						owner.accountDb.updateAccount(account);
					}
					else
					{
						owner.accountDb.insertAccount(account);
					}
					LocalAccountStore.updateLocalAccounts(new LocalAccount(accountName, pwd,LocalAccountStore.validFlag,loginResponse.userLoginData.timestamp));
					// The display name here is read from app info, not taken from the typed
					// account name. SMS prices come from the response.
					LoginResult login=new LoginResult(AppInfo.getUserId(owner.context),AppInfo.getUsername(owner.context), BaseInfoPrefs.getIsVip(owner.context),loginResponse.userLoginData.supportSmsPrices,loginResponse.userLoginData.timestamp,loginResponse.userLoginData.sign);
					BaseInfoPrefs.isTestMode=false;
					owner.loginActivity.finishWithResult(login);
				}
			}else if(loginResponse.code==-1){
				Logger.info("login failed:"+loginResponse.message);
				if(loginResponse.message!=null&&!"".equals(loginResponse.message)){
					owner.callback.onMessage(loginResponse.message);
				}
				// After a -1 failure a new captcha is requested, so the next attempt uses a fresh
				// image.
				owner.getVcode();
			}else{
				Logger.info("login failed:"+loginResponse.message);
				if(loginResponse.message!=null&&!"".equals(loginResponse.message)){
					owner.callback.onMessage(loginResponse.message);
				}
			}
		}else{
			owner.callback.onMessage(MessageUtil.getString(owner.getContext(), ResUtil.getStringId(owner.context, "cmge_netwrok_error")));
		}
		
		
	}

}
