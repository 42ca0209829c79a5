/*
 * Registers an account off the UI thread and applies the result on it. `doInBackground` calls
 * `LoginApi.registerUser` with the entered username and password, plus `owner.username`.
 * `onPostExecute` hides progress and, on code 0, stores the account in the local store and through
 * `LocalAccountStore.updateLocalAccounts`. It then shows a success message and finishes the
 * activity with a LoginResult. A non-zero code shows the server message, and a null response shows
 * a network error.
 */
package com.peldevik.sdk.login.view;

import android.app.Activity;

import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.login.account.DbAccount;
import com.peldevik.sdk.login.account.LocalAccount;
import com.peldevik.sdk.login.account.LocalAccountStore;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.login.response.UserRegResponse;
import com.peldevik.sdk.utils.ResUtil;

class RegisterTask extends BackgroundTask {

	final String username;
	final String password;
	final RegisterView owner;

	RegisterTask(RegisterView owner, String username, String password) {
		this.owner = owner;
		this.username = username;
		this.password = password;
	}

	@Override
	public Activity getActivity() {
		return owner.activity;
	}

	protected void onRegisterResult(UserRegResponse result) {
		// Progress is hidden first on every path, including failures.
		owner.host.onHide();
		if (result != null) {
			if (result.code == 0) {
				// The new record is marked for auto-login and valid, and its last login time is
				// the server's registration timestamp.
				DbAccount account = new DbAccount();
				account.autoLogin = 1;
				account.username = username;
				account.password = password;
				account.userId = AppInfo.getUserId(owner.context);
				account.valid = LocalAccountStore.validFlag;
				account.lastLoginTime = result.userRegData.timestamp;
				// Updates the stored row when `hasAccount` finds one for this account, otherwise
				// inserts a new one.
				if (owner.accountStore.hasAccount(account))
					owner.accountStore.updateAccount(account);
				else {
					owner.accountStore.insertAccount(account);
				}
				LocalAccountStore.updateLocalAccounts(new LocalAccount(
						username, password, LocalAccountStore.validFlag,
						result.userRegData.timestamp));
				owner.host.onMessage(MessageUtil.getString(owner.getContext(),
						ResUtil.getStringId(owner.context,
								"cmge_reg_succeeded")));
				// The user id and username come from AppInfo rather than the entered name. The
				// fourth argument is an empty string, and the timestamp and sign come from the
				// registration response.
				LoginResult l = new LoginResult(
						AppInfo.getUserId(owner.context),
						AppInfo.getUsername(owner.context),
						BaseInfoPrefs.getIsVip(owner.context),
						"", result.userRegData.timestamp,
						result.userRegData.sign);
				// Test mode is switched off before the result is handed back and the activity
				// finishes.
				BaseInfoPrefs.isTestMode = false;
				owner.activity.finishWithResult(l);

			} else {
				// A null or empty server message leaves the user with no text, only the hidden
				// progress.
				if (result.message != null && !"".equals(result.message))
					owner.host.onMessage(result.message);
			}
		} else {
			owner.host.onMessage(MessageUtil.getString(owner.getContext(),
					ResUtil.getStringId(owner.context,
							"cmge_netwrok_error")));
		}
	}

	@Override
	protected void onPreExecute() {
	}

	protected UserRegResponse fetchRegister() {
		return LoginApi.getInstance(owner.getContext()).registerUser(username,
				password, owner.username);
	}

	@Override
	protected Object doInBackground() {
		return fetchRegister();
	}

	@Override
	protected void onPostExecute(Object obj) {
		onRegisterResult((UserRegResponse) obj);
	}

}
