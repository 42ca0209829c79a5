/*
 * Value object passed to ILoginCallback.callback with the logged-in user's data. The single
 * constructor assigns every field, so the MIN_VALUE and null defaults stay only if a caller later
 * resets nothing else. toString prints all six fields, with null fields shown as "null".
 */
package com.peldevik.sdk;

/**
 * 登录结果类
 */
public class LoginResult {
	/**
	 * 捆绑用户id
	 */
	public int userId = Integer.MIN_VALUE;
	/**
	 * 捆绑用户昵称
	 */
	public String userName = null;
	/**
	 * 得到玩家是否为VIP
	 */
	public int isVIP = Integer.MIN_VALUE;
	/**
	 * 得到玩家短信支付相关信息
	 */
	public String supportSmsPrices = null;

	/**
	 * 时间戳
	 */
	public long timestamp = Long.MIN_VALUE;
	
	/**
	 * 签名
	 */
	public String sign = null;

	public LoginResult(int userId, String userName, int isVIP, String supportSmsPrices, long timestamp, String sign) {
		this.userId = userId;
		this.userName = userName;
		this.isVIP = isVIP;
		this.supportSmsPrices = supportSmsPrices;
		this.timestamp = timestamp;
		this.sign = sign;
	}

	/**
	 * 输出显示
	 */
	@Override
	public String toString() {
		return "LoginResult(userId=" + userId + ",userName=" + userName + ",isVIP=" + isVIP + ",supportSmsPrices="
				+ supportSmsPrices + ",timestamp=" + timestamp + ",sign=" + sign + ")";
	}
}
