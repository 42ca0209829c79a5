/*
 * Sends a password change away from the UI thread and applies the answer. doInBackground calls
 * LoginApi.modifyPassword with the values captured when the task was built. onPostExecute then
 * passes the response to handleModifyResult. That method hides the progress ModifyPasswordView
 * showed and, on success, saves the new password in both the view's AccountDatabase and
 * LocalAccountStore before leaving the screen.
 */
package com.peldevik.sdk.login.view;

import android.app.Activity;

import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.login.account.DbAccount;
import com.peldevik.sdk.login.account.LocalAccount;
import com.peldevik.sdk.login.account.LocalAccountStore;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.login.response.BaseResponseWithAck;
import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.utils.ResUtil;

class ModifyPasswordTask extends BackgroundTask 
{
	final ModifyPasswordView modifyView;
	final String username, oldPassword, newPassword;
	

	ModifyPasswordTask(final ModifyPasswordView view,String username,String oldPassword, String newPassword)
	{
		super();
		this.modifyView = view;
		this.username = username;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	@Override
	protected void onPreExecute() 
	{
	}
	
	@Override
	public Activity getActivity() 
	{
		return modifyView.activity;
	}

	protected BaseResponseWithAck requestModify()
	{
		return LoginApi.getInstance(modifyView.getContext()).modifyPassword(username, oldPassword, newPassword);
	}
	
	protected void handleModifyResult(BaseResponseWithAck response)
	{
		// Progress is hidden first, so it goes away on success, on server error and on a null
		// response.
		modifyView.host.onHide();
		
		// A null response is reported as a network error. A non-zero code shows the server's
		// message only when it is not empty.
		if (response != null)
		{
			if (response.code == 0)
			{
				DbAccount account = new DbAccount();
				account.autoLogin = 1;
				account.username = username;
				account.password = newPassword;
				account.userId = AppInfo.getUserId(modifyView.hostContext);
				account.valid = LocalAccountStore.validFlag;
				account.lastLoginTime = System.currentTimeMillis();
				
				
				
				
				// An existing record is updated and a missing one inserted, so either way the
				// account ends up stored with the new password and autoLogin 1.
				if(modifyView.accountStore.hasAccount(account)){
					modifyView.accountStore.updateAccount(account);
				}else{
					modifyView.accountStore.insertAccount(account);
				}
				LocalAccount localAccount = new LocalAccount(username,newPassword,LocalAccountStore.validFlag,System.currentTimeMillis());
				
				LocalAccountStore.updateLocalAccounts(localAccount);

				modifyView.host.onMessage(MessageUtil.getString(modifyView.getContext(), 
						ResUtil.getStringId(modifyView.hostContext, "cmge_modify_password_ok")));
				// The screen is left only on success; after a failure the user stays on the form
				// to retry.
				modifyView.host.onBack();
			}
			else
			{
				if (response.message!=null && !"".equals(response.message))
				{
					modifyView.host.onMessage(response.message);
				}
			}
		}
		else
		{
			modifyView.host.onMessage(MessageUtil.getString(modifyView.getContext(), 
					ResUtil.getStringId(modifyView.hostContext, "cmge_netwrok_error")));
		}
	}
	
	@Override
	protected Object doInBackground() 
	{
		return requestModify();
	}

	@Override
	protected void onPostExecute(Object result) 
	{
		handleModifyResult((BaseResponseWithAck) result);
	}
	
}
