package com.peldevik.sdk.pay.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

import com.peldevik.sdk.data.JsonSection;

/**
 * 订单请求：下单、短信下单、第三方指令和支付结果记录都带上这一段
 */
public class PayOrder implements JsonSection {

	private final String SECTION_NAME = "PayOrder";
	private final String keyA = "a";
	private final String keyB = "b";
	private final String keyC = "c";
	private final String keyD = "d";
	private final String keyE = "e";
	private final String keyF = "f";
	private final String keyG = "g";
	private final String keyH = "h";
	private final String keyI = "i";
	private final String keyJ = "j";
	private final String keyK = "k";
	private String sessionId;
	private String userId;
	private String userName;
	private int payType;// 支付方式
	private String serverId;
	private String roleId;
	private String roleName;
	private String productName;
	private String cpOrderId;// 游戏方订单号
	private String callbackInfo;// 透传参数
	private double money;// 金额（元）

	@Override
	public JSONObject toJson() {
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put(keyA, sessionId);
			object.put(keyB, userId);
			object.put(keyC, userName);
			// payType is an int, so "d" is always present. String fields left null are dropped
			// from the JSON.
			object.put(keyD, payType);
			object.put(keyE, serverId);
			object.put(keyF, roleId);
			object.put(keyG, roleName);
			object.put(keyH, productName);
			object.put(keyI, cpOrderId);
			object.put(keyJ, callbackInfo);
			// money goes in last, so a NaN or infinite value throws only here. The object is
			// returned with every key except "k".
			object.put(keyK, money);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * Request-only section; fromJson reads nothing.
	 */
	@Override
	public void fromJson(JSONObject object) {
	}

	@Override
	public String getSectionName() {
		return SECTION_NAME;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setCallbackInfo(String callbackInfo) {
		this.callbackInfo = callbackInfo;
	}

	public void setMoney(double money) {
		this.money = money;
	}
}
