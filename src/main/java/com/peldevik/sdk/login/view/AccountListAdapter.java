/*
 * Supplies the rows of LoginView's saved-account drop-down from a raw list of AccountEntry items.
 * Each row shows the account name and gets a new AccountDeleteListener bound to its current
 * position. That listener edits this same list and then calls notifyDataSetChanged, so the adapter
 * and its delete listeners share one list.
 */
package com.peldevik.sdk.login.view;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevik.sdk.utils.ResUtil;

import java.util.ArrayList;

public class AccountListAdapter extends BaseAdapter
{
	/**
	 * The reference passed in is stored as is, and AccountDeleteListener removes items from it
	 * directly.
	 */
	ArrayList accounts; 
	final LoginView loginView;
	
	public AccountListAdapter(final LoginView view, ArrayList accountList)
	{
		super();
		loginView = view;
		accounts = accountList;
	}
	
	public void setAccounts(ArrayList accountList)
	{
		accounts = accountList;
	}
	
	@Override
	public int getCount()
	{
		return accounts.size();
	}

	
	@Override
	public Object getItem(int position)
	{
		return accounts.get(position);
	}

	
	@Override
	public long getItemId(int position)
	{
		// Ids are plain positions, so every row after a deleted one changes id.
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		AccountListViewHolder holder;
		String accountName,pw;
		
		Log.e("position", position+"");
		accountName = ((AccountEntry)accounts.get(position)).account;
		pw = ((AccountEntry)accounts.get(position)).password;

		// 如果convertView为空
		if (convertView == null)
		{
			
			// A row layout is inflated only when no recycled view is offered.
			convertView = loginView.inflater.inflate(ResUtil.getLayoutId(loginView.context, "cmge_account_list_item"), null);
			
			holder = new AccountListViewHolder(loginView);
			holder.nameView = (TextView) convertView.findViewById(ResUtil.getId(loginView.context, "cmge_account_name"));
			holder.deleteView = (RelativeLayout)convertView.findViewById(ResUtil.getId(loginView.context, "cmge_account_dele"));
			// The holder is kept as the view's tag, so a recycled row skips the findViewById
			// lookups.
			convertView.setTag(holder);
		}
		else
		{
			holder = (AccountListViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText(accountName);
		// A fresh listener is set on every bind, because a recycled row may now show a different
		// account at a different position.
		holder.deleteView.setOnClickListener(new AccountDeleteListener(this,accountName,pw,position));

		// 返回每行的实际布局
		return convertView;
	}

}
