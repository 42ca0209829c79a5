/*
 * Deletes one saved account from the login drop-down when its delete control is clicked. It
 * removes the row from the adapter's list and clears the login fields if they show that account.
 * It then deactivates the account in LoginView's database and updates LocalAccountStore, closes
 * the drop-down once no rows remain, and refreshes the list.
 */
package com.peldevik.sdk.login.view;

import android.view.View;

import com.peldevik.sdk.login.account.LocalAccount;
import com.peldevik.sdk.login.account.LocalAccountStore;

class AccountDeleteListener implements View.OnClickListener
{
	final AccountListAdapter adapter;
	final String accountName;
	final String password;
	final int position;
	
	
	AccountDeleteListener(final AccountListAdapter adapter,String accountName, String password, int position)
	{
		super();
		this.adapter = adapter;
		this.accountName = accountName;
		this.password = password;
		this.position = position;
	}


	@Override
	public void onClick(View v) 
	{
		LocalAccount account = new LocalAccount(accountName,password,0);
		
		
		adapter.accounts.remove(position);
		
		// Only the account shown on screen is cleared; a field holding " bob " matches account
		// "bob" after trimming.
		if (adapter.loginView.usernameEdit.getText().toString().trim().equals(account.username))
		{
			adapter.loginView.usernameEdit.setText("");
			adapter.loginView.passwordEdit.setText("");
		}
		
		
		
		adapter.loginView.accountDb.deactivateAccount(accountName);
		
		LocalAccountStore.updateLocalAccounts(account);
		
		if (adapter.accounts.size() == 0)
		{
			adapter.loginView.dismissDropDown();
		}
		
		adapter.notifyDataSetChanged();
	}
}
