package com.peldevik.sdk.pay.common.entity;

/**
 * 游戏传入的支付参数和当前登录用户，只在本地使用
 */
public class CpPayment {

	private String sessionId;
	private String userId;
	private String userName;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String productName;
	private int money;// 金额（元）
	private String title;
	private String callbackInfo;// 透传参数（游戏方订单号）
	private int type;// 支付类型，非0且有金额时金额不可改

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * Whole yuan as an int. PayOrder and ChargeStyle hold money as double, so copying widens it
	 * without loss.
	 */
	public int getMoney() {
		return money;
	}

	/**
	 * No range check: zero or negative amounts are stored as given.
	 */
	public void setMoney(int money) {
		this.money = money;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCallbackInfo() {
		return callbackInfo;
	}

	public void setCallbackInfo(String callbackInfo) {
		this.callbackInfo = callbackInfo;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
