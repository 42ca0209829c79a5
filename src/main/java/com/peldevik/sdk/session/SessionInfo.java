/*
 * Holds one user's profile and login state as public mutable fields. Its toString is the form
 * written to logs by AccountStore.
 */
package com.peldevik.sdk.session;

public class SessionInfo {
	public int sessionId;
	public String userName;
	public String password;
	public String email;
	public double money;
	public int autoLogin;
	public String timestamp;
	public String key;
	public String sign;
	public String newPassword;
	public String mobile;
	public String nickName;
	public int sex;
	public String birthday;
	public String nMobile;
	public String nEmail;
	public String qq;

	/**
	 * Kept as a long and copied unchanged into LocalAccount and DbAccount.
	 */
	public long lastLoginTime;

	/**
	 * A null password or newPassword prints as null rather than ***, so the output still shows
	 * whether one is set. Fields are not printed in declaration order: lastLoginTime comes after
	 * sign.
	 */
	@Override
	public String toString() {
		// passwords are masked so they never reach the logs
		return "Session [" + "sessionId=" + this.sessionId + ", userName="
				+ this.userName + ", password=" + (this.password == null ? null : "***") + ", email="
				+ this.email + ", money=" + this.money + ", autoLogin="
				+ this.autoLogin + ", timestamp=" + this.timestamp + ", key="
				+ this.key + ", sign=" + this.sign + ", lastLoginTime="
				+ this.lastLoginTime + ", newPassword=" + (this.newPassword == null ? null : "***")
				+ ", mobile=" + this.mobile + ", nickName=" + this.nickName
				+ ", sex=" + this.sex + ", birthday=" + this.birthday
				+ ", nMobile=" + this.nMobile + ", nEmail=" + this.nEmail
				+ ", qq=" + this.qq + "]";
	}

}
