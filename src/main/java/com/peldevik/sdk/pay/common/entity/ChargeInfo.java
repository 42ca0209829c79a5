package com.peldevik.sdk.pay.common.entity;

import org.json.JSONObject;

import com.peldevik.sdk.common.util.JsonParser;
import com.peldevik.sdk.data.JsonSection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 支付方式列表中的一项
 */
public class ChargeInfo implements JsonSection {

	private final String keyA = "a";
	private final String keyB = "b";
	private final String keyC = "c";
	private final String keyD = "d";
	private final String keyE = "e";
	private final String keyF = "f";
	private final String keyG = "g";
	private int payType;// 支付方式
	private String name;// 显示名称
	private String helpInfo;// 帮助说明（HTML）
	private String amounts;// 可选金额，逗号分隔
	private String channelInfo;// 短信计费点（JSON数组原文）
	private String appId;// 微信 appId
	/** 代收计费选项 */
	public List<PayChannelInfo> payChannelList = new ArrayList<PayChannelInfo>();

	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public void fromJson(JSONObject object) {
		if (object != null) {
			// Integer.MIN_VALUE marks a missing pay type, the same value PayMessageUtil returns
			// for no selection.
			payType = object.optInt(keyA, Integer.MIN_VALUE);
			name = object.optString(keyB, "");
			helpInfo = object.optString(keyC, "");
			amounts = object.optString(keyD, "");
			channelInfo = object.optString(keyE, "");
			appId = object.optString(keyG, "");
			// "f" arrives as JSON array text and is parsed again here. If parsing returns null,
			// the list keeps its previous contents, which are empty on a new object.
			if (!object.isNull(keyF)) {
				PayChannelInfo[] options = (PayChannelInfo[]) JsonParser.parseArray(
						PayChannelInfo.class, object.optString(keyF));
				if (options != null) {
					// Copied into an ArrayList because Arrays.asList is fixed-size, so the list
					// can be added to or removed from.
					payChannelList = new ArrayList<PayChannelInfo>(Arrays.asList(options));
				}
			}
		}
	}

	@Override
	public String getSectionName() {
		return null;
	}

	public int getPayType() {
		return payType;
	}

	public String getName() {
		return name;
	}

	public String getHelpInfo() {
		return helpInfo;
	}

	public String getAmounts() {
		return amounts;
	}

	public String getChannelInfo() {
		return channelInfo;
	}

	public String getAppId() {
		return appId;
	}
}
