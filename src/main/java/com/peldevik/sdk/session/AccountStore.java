/*
 * Moves saved sessions out of the SessionDb singleton and copies them into two other account
 * stores. loadAccounts reads the sessions and returns them in reverse order. The save methods take
 * such a raw list and cast each element to SessionInfo, so any other element type fails with
 * ClassCastException. saveAccountsLocal turns each session into a LocalAccount for
 * LocalAccountStore, and saveAccountsToDb turns each into a DbAccount for the given
 * AccountDatabase. clearAccounts empties the same session store that loadAccounts reads.
 */
package com.peldevik.sdk.session;

import android.content.Context;

import com.peldevik.sdk.login.account.AccountDatabase;
import com.peldevik.sdk.login.account.DbAccount;
import com.peldevik.sdk.login.account.LocalAccount;
import com.peldevik.sdk.login.account.LocalAccountStore;
import com.peldevik.sdk.common.util.Logger;

import java.util.Collections;
import java.util.List;

public class AccountStore {

	/**
	 * Returns null, not an empty list, when the db yields nothing, so callers must check for null.
	 */
	public static List loadAccounts(Context c) {
		SessionDb sessionDb = SessionDb.getInstance(c);
		List storedAccounts = sessionDb.getSessions();
		if (null == storedAccounts) {
			Logger.log(
					"No Accounts Found in Portal DB");
			return null;
		}

		Logger.log(
				"Find Accounts in Portal DB:"
						+ storedAccounts.toString());
		// Reverses the order the db returned: sessions A, B, C come back as C, B, A.
		Collections.reverse(storedAccounts);
		return storedAccounts;
	}

	public static void saveAccountsLocal(List accounts) {

		// A null or empty list does nothing. Only userName, password and lastLoginTime are carried
		// over here; unlike saveAccountsToDb, sessionId and autoLogin are dropped.
		if (accounts != null && accounts.size() != 0) {
			for (int i = 0; i < accounts.size(); i++) {

				LocalAccount account = new LocalAccount();
				account.username = ((SessionInfo) accounts.get(i)).userName;
				account.password = ((SessionInfo) accounts.get(i)).password;
				account.valid = 1;
				account.lastLoginTime = ((SessionInfo) accounts.get(i)).lastLoginTime;
				Logger.log("addtoVendorLocalFs() account:"
						+ account.toString());
				LocalAccountStore.updateLocalAccounts(account);
			}
		}

	}

	public static void saveAccountsToDb(List accounts, AccountDatabase mAccountDb) {
		// Returns quietly on empty input or a missing database.
		if (accounts == null || accounts.size() == 0 || mAccountDb == null) {
			return;
		}
		
		for (int i = 0; i < accounts.size(); i++) {
			DbAccount account = new DbAccount();
			account.username = ((SessionInfo) accounts.get(i)).userName;
			account.password = ((SessionInfo) accounts.get(i)).password;
			// The session id is stored as the account's userId.
			account.userId = ((SessionInfo) accounts.get(i)).sessionId;
			account.autoLogin = ((SessionInfo) accounts.get(i)).autoLogin;
			account.valid = 1;
			account.lastLoginTime = ((SessionInfo) accounts.get(i)).lastLoginTime;
			Logger.log("addtoVendorDb() account:" + account.toString());
			mAccountDb.insertAccount(account);
		}
	}

	/**
	 * Empties the sessions held by SessionDb, the store that loadAccounts reads.
	 */
	public static void clearAccounts(Context c) {
		SessionDb sessionDb = SessionDb
				.getInstance(c);
		sessionDb.clearSessions();
	}
}
