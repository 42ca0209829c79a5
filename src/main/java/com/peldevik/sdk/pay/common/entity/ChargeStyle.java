package com.peldevik.sdk.pay.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

import com.peldevik.sdk.data.JsonSection;

/**
 * 获取支付方式列表的请求参数
 */
public class ChargeStyle implements JsonSection {

	private final String SECTION_NAME = "ChargeStyle";
	private final String keyA = "a";
	private final String keyB = "b";
	private final String keyC = "c";
	private final String keyD = "d";
	private final String keyE = "e";
	private double money;// 指定金额，0为不指定
	private String propsId;// 道具ID
	private String serverId;
	private String roleId;
	private int chargeSource;// 充值来源

	@Override
	public JSONObject toJson() {
		JSONObject object = null;
		try {
			object = new JSONObject();
			// org.json put throws for a NaN or infinite double. The catch then returns the object
			// without the keys after "a".
			object.put(keyA, money);
			object.put(keyB, propsId);
			object.put(keyC, serverId);
			object.put(keyD, roleId);
			object.put(keyE, chargeSource);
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

	public void setMoney(double money) {
		this.money = money;
	}

	public void setPropsId(String propsId) {
		this.propsId = propsId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setChargeSource(int chargeSource) {
		this.chargeSource = chargeSource;
	}
}
