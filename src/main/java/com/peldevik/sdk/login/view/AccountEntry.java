package com.peldevik.sdk.login.view;

class AccountEntry {
	String account;
	String password;
	int loginType;
	final LoginView owner;
	public AccountEntry(LoginView context,String account,String password,int loginType) {
		this.owner=context;
		this.account=account;
		this.password=password;
		this.loginType=loginType;
	}
}
