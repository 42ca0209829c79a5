package com.peldevik.sdk.pay.common.entity;

import org.json.JSONObject;

import com.peldevik.sdk.data.JsonSection;

/**
 * 下单应答段：订单号和各支付方式下一步所需的数据（"e" 是微信参数，由 WxPayResponse 读取）
 */
public class OrderInfo implements JsonSection {

	private final String SECTION_NAME = "ChargeResp";
	private final String keyA = "a";
	private final String keyB = "b";
	private final String keyC = "c";
	private final String keyD = "d";
	private final String keyF = "f";
	private final String keyG = "g";
	private String orderId;
	private String orderNo;// 充值卡：查询结果的地址
	private String payParams;// 支付宝：订单信息
	private String payUrl;// 财付通：支付页面地址
	private String rechargeUrl;// 快钱：支付页面地址
	private String tradeNo;// 银联：交易流水号

	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public void fromJson(JSONObject object) {
		if (object != null) {
			// Every field reads "" when its key is absent. Fields are null only if fromJson was
			// never called.
			orderId = object.optString(keyA, "");
			orderNo = object.optString(keyB, "");
			payParams = object.optString(keyC, "");
			payUrl = object.optString(keyD, "");
			rechargeUrl = object.optString(keyF, "");
			tradeNo = object.optString(keyG, "");
		}
	}

	@Override
	public String getSectionName() {
		return SECTION_NAME;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPayParams() {
		return payParams;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public String getRechargeUrl() {
		return rechargeUrl;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	@Override
	public String toString() {
		// Prints only the order ID, so logging this object shows no pay parameters or URLs.
		return "OrderInfo [orderId=" + orderId + "]";
	}
}
