package com.peldevik.sdk.pay.common.entity;

import org.json.JSONObject;

import com.peldevik.sdk.data.JsonSection;

/**
 * 支付方式列表的应答段
 */
public class ChargeListResult implements JsonSection {

	private final String SECTION_NAME = "ChargeListResp";
	private final String keyA = "a";
	private final String keyB = "b";
	private String chargeList;// 支付方式数组（JSON原文）
	private String helpInfo;// 帮助说明（HTML）

	/**
	 * Response-only section; toJson returns null.
	 */
	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public void fromJson(JSONObject object) {
		if (object != null) {
			// Kept as raw JSON text and not parsed here.
			chargeList = object.optString(keyA, "");
			helpInfo = object.optString(keyB, "");
		}
	}

	@Override
	public String getSectionName() {
		return SECTION_NAME;
	}

	public String getChargeList() {
		return chargeList;
	}

	public String getHelpInfo() {
		return helpInfo;
	}
}
