// Stand-in for the kinside game framework's user bean (the framework is not in this tree): what
// an adapter hands back to the game after a login.
package com.dorvazo.kinside.platform.bean;

public class KUserInfo {
	public final String uid;
	public final String userName;
	public final String token;
	public final String sign;
	public final String nickName;
	public final String extra;

	public KUserInfo(String uid, String userName, String token, String sign, String nickName, String extra) {
		this.uid = uid;
		this.userName = userName;
		this.token = token;
		this.sign = sign;
		this.nickName = nickName;
		this.extra = extra;
	}
}
