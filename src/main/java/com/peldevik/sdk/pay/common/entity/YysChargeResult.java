package com.peldevik.sdk.pay.common.entity;

import org.json.JSONObject;

import com.peldevik.sdk.data.ResultResponse;

/**
 * 代收下单的应答：结果码、提示和订单号
 */
public class YysChargeResult extends ResultResponse {

	private final String keyTagA = "a";

	public String orderId = "";

	@Override
	public void fromJson(JSONObject json) {
		if (json != null) {
			super.fromJson(json);
			// The order ID is nested under "ChargeResp". Without that section orderId stays "".
			JSONObject chargeResp = json.optJSONObject("ChargeResp");
			if (chargeResp != null) {
				orderId = chargeResp.optString(keyTagA, "");
			}
		}
	}
}
