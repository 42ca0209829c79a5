/*
 * Runs one-key login in the background and, on the UI thread, turns the response into a finished
 * login. A code-0 response is acted on only when the stored username and password are both
 * non-empty. The account is then saved to the panel's database and to the shared local account
 * list. The activity finishes with a LoginResult built from stored preferences plus the response's
 * timestamp and sign. Otherwise a network error or the server's own message is shown.
 */
package com.peldevik.sdk.login.view;

import android.app.Activity;

import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.login.account.DbAccount;
import com.peldevik.sdk.login.account.LocalAccount;
import com.peldevik.sdk.login.account.LocalAccountStore;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.login.response.OneKeyGameResponse;
import com.peldevik.sdk.utils.ResUtil;

class OneKeyLoginTask extends BackgroundTask{
	final LoginView panel;
	

	OneKeyLoginTask(LoginView panel) {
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
		return requestOneKeyGame();
	}
	protected OneKeyGameResponse  requestOneKeyGame(){
		return LoginApi.getInstance(panel.getContext()).requestOneKeyGame();
	}


	@Override
	protected void onPostExecute(Object result) {
		
		handleOneKeyResult((OneKeyGameResponse) result);
		
	}
	
	protected void handleOneKeyResult(OneKeyGameResponse oneKeyGameResponse) {
		// The waiting state is hidden before any branch, so every outcome ends it, including a
		// null response.
		panel.callback.onHide();
		if(oneKeyGameResponse !=null){
			if(oneKeyGameResponse.code==0){
				// Credentials are read from stored app info, not from the response. If either is
				// null or empty, a code-0 response is still reported as a network error.
				if(AppInfo.getUsername(panel.context)!=null&&!"".equals(AppInfo.getUsername(panel.context))&&
						AppInfo.getPassword(panel.context)!=null&&!"".equals(AppInfo.getPassword(panel.context))){
					DbAccount account=new DbAccount();
					account.autoLogin=1; 
					account.username=AppInfo.getUsername(panel.context);
					account.password=AppInfo.getPassword(panel.context);
					account.userId=AppInfo.getUserId(panel.context);
					account.valid=LocalAccountStore.validFlag;
					account.lastLoginTime=oneKeyGameResponse.oneKeyGameData.timestamp;
					// Update when the database already reports this account, insert otherwise, so
					// a repeat login does not add a second row.
					if(panel.accountDb.hasAccount(account))
					{
						panel.accountDb.updateAccount(account);
					}
					else
					{
						panel.accountDb.insertAccount(account);
					}
					LocalAccountStore.updateLocalAccounts(new LocalAccount(AppInfo.getUsername(panel.context), AppInfo.getPassword(panel.context),LocalAccountStore.validFlag,oneKeyGameResponse.oneKeyGameData.timestamp));
					LoginResult login=new LoginResult(AppInfo.getUserId(panel.context),AppInfo.getUsername(panel.context), BaseInfoPrefs.getIsVip(panel.context),"",oneKeyGameResponse.oneKeyGameData.timestamp,oneKeyGameResponse.oneKeyGameData.sign);
					BaseInfoPrefs.isTestMode=false;
					panel.loginActivity.finishWithResult(login);
				}else{
					panel.callback.onMessage(MessageUtil.getString(panel.getContext(), ResUtil.getStringId(panel.context, "cmge_netwrok_error")));
				}
				
			}else{
				// A non-zero code shows the server message only when it is non-empty; otherwise
				// nothing is shown beyond hiding the waiting state.
				if(oneKeyGameResponse.message!=null&&!"".equals(oneKeyGameResponse.message)){
					panel.callback.onMessage(oneKeyGameResponse.message);
				}
			}
		}else{
			panel.callback.onMessage(MessageUtil.getString(panel.getContext(), ResUtil.getStringId(panel.context, "cmge_netwrok_error")));
		}
		
	}

}
