/*
 * Holds one saved account's name, password and login type, tied to the login view that owns it.
 */
package com.peldevik.sdk.login.view;

class AccountEntry {
	String account;
	String password;
	int loginType;
	final LoginView owner;
	public AccountEntry(LoginView owner,String account,String password,int loginType) {
		this.owner=owner;
		this.account=account;
		this.password=password;
		this.loginType=loginType;
	}
}
