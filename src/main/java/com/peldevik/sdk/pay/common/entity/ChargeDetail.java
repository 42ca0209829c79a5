package com.peldevik.sdk.pay.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

import com.peldevik.sdk.data.JsonSection;

/**
 * 一次支付的结果记录，由 PayRecordTask 上报
 */
public class ChargeDetail implements JsonSection {

	private final String SECTION_NAME = "ChargeDetail";
	private final String keyA = "a";
	private final String keyB = "b";
	private final String keyC = "c";
	private final String keyD = "d";
	private final String keyE = "e";
	private final String keyF = "f";
	private final String keyG = "g";
	private final String keyH = "h";
	private String orderId;
	private int payType;
	private String status;// 0：成功，-1：失败，-100：未知
	private String resultStatus;// 支付宝返回的状态码
	private String result;// success/fail/unknown 或网页返回的结果
	private String response;// 查询返回的全文
	private String resultCode;
	private String resultDesc;

	/**
	 * The letters a to h are the names the server reads; changing a key changes the wire format.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put(keyA, orderId);
			// payType is an int, so "b" is always present, while String fields that are still null
			// are left out of the JSON.
			object.put(keyB, payType);
			object.put(keyC, status);
			object.put(keyD, resultStatus);
			object.put(keyE, result);
			object.put(keyF, response);
			object.put(keyG, resultCode);
			object.put(keyH, resultDesc);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * Report-only section; fromJson reads nothing.
	 */
	@Override
	public void fromJson(JSONObject object) {
	}

	@Override
	public String getSectionName() {
		return SECTION_NAME;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}
}
