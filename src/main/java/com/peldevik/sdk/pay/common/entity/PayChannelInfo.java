package com.peldevik.sdk.pay.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

import com.peldevik.sdk.data.JsonSection;

/**
 * 代收支付的一个计费选项：随支付方式列表下发，下单时发回
 */
public class PayChannelInfo implements JsonSection {

	private final String SECTION_NAME = "PayChannel";
	private final String keyA = "a";
	/** 价格（元），按钮上显示的金额也是下单的金额 */
	public double price;

	@Override
	public JSONObject toJson() {
		JSONObject object = null;
		try {
			object = new JSONObject();
			// A NaN or infinite price makes put throw, so the method returns an empty object.
			object.put(keyA, price);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public void fromJson(JSONObject object) {
		if (object != null) {
			// A missing or non-numeric price reads as 0.
			price = object.optDouble(keyA, 0);
		}
	}

	@Override
	public String getSectionName() {
		return SECTION_NAME;
	}
}
