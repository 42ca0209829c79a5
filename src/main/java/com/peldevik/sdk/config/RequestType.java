package com.peldevik.sdk.config;

public enum RequestType {
	/** 游戏登录 */
	GAME_LOGIN(1),
	/** 获取生成的账号 */
	GET_GENERATED_ACCOUNT(2),
	/** 用户登录 */
	USER_LOGIN(3),
	/** 用户注册 */
	USER_REGISTER(4),
	/** 一键游戏 */
	ONE_KEY_GAME(5),
	/** 获取验证码 */
	GET_VERIFY_CODE(6),
	/** 修改密码 */
	MODIFY_PASSWORD(7),
	/** 绑定或解绑号码 */
	BIND_UNBIND_PHONE(8),
	/** 获取更多游戏 */
	GET_MORE_GAME(9),
	/** 获取更多游戏详情 */
	MORE_GAME_DETAIL(10),
	/** 更多游戏操作 */
	MORE_GAME_OPER(11),
	/** 校验是否为有效用户 */
	VALID_USER(12),

	/** 获取计费信息 */
	GET_PAYLIST(51),
	/** 获取计费 */
	GET_CHARGE(52),
	/** 交易状态回调 */
	RETURN_CHARGERESULT(53),
	/**获取短信通道信息*/
	GET_SMS_CHANNELINFO(54), 
	/**获取第三方命令*/
	GET_THIRD_COMMAND(55),
	/** 获取账号验证码 */
	GET_ACCOUNT_VERIFY_CODE(65);
	
	private int code;
	
	RequestType(int code) {
		this.code = code;
	}
	
	/**
	 * For USER_LOGIN this gives LOGIN_URL + "&r=3&z=" + runToken. runToken is read when the URL is
	 * built, so it holds the value from the last RuntimeInfo.toJson call.
	 */
	public String getLoginUrl() {
		return UrlConfig.LOGIN_URL + "&r=" + code + "&z="+UrlConfig.runToken;
	}

	public String getChargeUrl() {
		return UrlConfig.CHARGE_URL + "&r=" + code + "&z="+UrlConfig.runToken;
	}
}
