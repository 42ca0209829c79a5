package com.peldevik.sdk.login.view;

import android.app.Activity;

import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.core.util.BackgroundTask;
import com.peldevik.sdk.core.util.MessageUtil;
import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.login.account.DbAccount;
import com.peldevik.sdk.login.account.LocalAccount;
import com.peldevik.sdk.login.account.LocalAccountStore;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.login.response.OneKeyGameResponse;
import com.peldevik.sdk.utils.ResUtil;

class AccountLoginTask extends BackgroundTask{
	final LoginView panel;
	

	AccountLoginTask(LoginView panel) {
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
		return requestAccountInfo();
	}
	protected OneKeyGameResponse  requestAccountInfo(){
		return LoginApi.getInstance(panel.getContext()).requestOneKeyGame();
	}


	@Override
	protected void onPostExecute(Object result) {
		
		OneKeyGameResponse oneKeyGameResponse=(OneKeyGameResponse) result;
		handleAccountResult(oneKeyGameResponse);;
		
	}
	
	protected void handleAccountResult(OneKeyGameResponse oneKeyGameResponse) {
		panel.callback.dismissLoading();
		if(oneKeyGameResponse !=null){
			if(oneKeyGameResponse.code==0){
				if(oneKeyGameResponse.data.username!=null&&!"".equals(oneKeyGameResponse.data.username)&&
						oneKeyGameResponse.data.password!=null&&!"".equals(oneKeyGameResponse.data.password)){
					DbAccount account=new DbAccount();
					account.autoLogin=1; 
					account.username=oneKeyGameResponse.data.username;
					account.password=oneKeyGameResponse.data.password;
					account.userId=AppInfo.getUserId(panel.context);
					account.valid=LocalAccountStore.validFlag;
					account.lastLoginTime=oneKeyGameResponse.data.lastLoginTime;
					if(panel.accountDb.exists(account))
					{
						panel.accountDb.update(account);
					}
					else
					{
						panel.accountDb.insert(account);
					}
					LocalAccountStore.addAccount(new LocalAccount(oneKeyGameResponse.data.username, oneKeyGameResponse.data.password,LocalAccountStore.validFlag,oneKeyGameResponse.data.lastLoginTime));
					LoginResult login=new LoginResult(AppInfo.getUserId(panel.context),oneKeyGameResponse.data.username, AppInfo.getToken(panel.context),oneKeyGameResponse.data.uid,oneKeyGameResponse.data.lastLoginTime,oneKeyGameResponse.data.sign);
					BaseInfoPrefs.isTestMode=false;
					panel.loginActivity.onLoginSuccess(login);
				}else{
					panel.callback.showMessage(MessageUtil.getString(panel.getContext(), ResUtil.getStringId(panel.context, "cmge_netwrok_error")));
				}
				
			}else{
				if(oneKeyGameResponse.message!=null&&!"".equals(oneKeyGameResponse.message)){
					panel.callback.showMessage(oneKeyGameResponse.message);
				}
			}
		}else{
			panel.callback.showMessage(MessageUtil.getString(panel.getContext(), ResUtil.getStringId(panel.context, "cmge_netwrok_error")));
		}
		
	}

}
