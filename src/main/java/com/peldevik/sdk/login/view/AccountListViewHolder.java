/*
 * Caches one account row's name text and delete control; AccountListAdapter stores it as the row
 * view's tag.
 */
package com.peldevik.sdk.login.view;

import android.widget.RelativeLayout;
import android.widget.TextView;

class AccountListViewHolder
{
	TextView nameView;
	RelativeLayout deleteView;
	
	final LoginView loginView;
	
	AccountListViewHolder(final LoginView view)
	{
		loginView = view;
	}
}
