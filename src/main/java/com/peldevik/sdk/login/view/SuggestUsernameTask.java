/*
 * Fetches a generated account name for RegisterView away from the UI thread. onPostExecute hides
 * the view's progress. On code 0 it stores the name in owner.username and writes it into the
 * username field. Otherwise it shows the server message, or a network-error text when the response
 * is null.
 */
package com.peldevik.sdk.login.view;

import android.app.Activity;

import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.login.response.GenerateAccountResponse;
import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.utils.ResUtil;

//自动获取用户名

class SuggestUsernameTask extends BackgroundTask 
{
	final RegisterView owner;
	
	SuggestUsernameTask(final RegisterView owner)
	{
		super();
		
		this.owner = owner;
	}
	
	@Override
	protected void onPreExecute() 
	{
	}

	@Override
	public Activity getActivity() 
	{
		return owner.activity;
	}
	
	protected GenerateAccountResponse requestSuggestedUsername()
	{
		return LoginApi.getInstance(owner.getContext()).requestGeneratedAccount();
	}
	
	protected void handleAccountInfo(GenerateAccountResponse response)
	{
		owner.host.onHide();
		
		if (response != null)
		{
			if (response.code == 0)
			{
				// Replaces whatever the user may already have typed in the username field.
				owner.username = response.generateAccountData.accountId;
				owner.usernameInput.setText(owner.username);
			}
			else
			{
				// An empty or null server message on failure shows nothing at all.
				if (response.message!=null && !"".equals(response.message))
				{
					owner.host.onMessage(response.message);
				}
			}
		}
		else
		{
			owner.host.onMessage(MessageUtil.getString(owner.getContext(), 
					ResUtil.getStringId(owner.context, "cmge_netwrok_error")));
		}
	}
	
	@Override
	protected Object doInBackground() 
	{
		return requestSuggestedUsername();
	}

	@Override
	protected void onPostExecute(Object result) 
	{
		handleAccountInfo((GenerateAccountResponse) result);
	}
	
}
