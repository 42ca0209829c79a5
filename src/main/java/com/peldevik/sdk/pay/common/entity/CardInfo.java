package com.peldevik.sdk.pay.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

import com.peldevik.sdk.data.JsonSection;

/**
 * 充值卡信息（卡号、密码），随订单一起发送
 */
public class CardInfo implements JsonSection {

	private final String SECTION_NAME = "CardInfo";
	private final String keyA = "a";
	private final String keyB = "b";
	private String cardNumber;
	private String cardPwd;

	@Override
	public JSONObject toJson() {
		JSONObject object = null;
		try {
			object = new JSONObject();
			// org.json drops a key put with a null value, so an unset number or password is left
			// out of the JSON.
			object.put(keyA, cardNumber);
			object.put(keyB, cardPwd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * Send-only section; nothing is read back.
	 */
	@Override
	public void fromJson(JSONObject object) {
	}

	@Override
	public String getSectionName() {
		return SECTION_NAME;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setCardPwd(String cardPwd) {
		this.cardPwd = cardPwd;
	}
}
