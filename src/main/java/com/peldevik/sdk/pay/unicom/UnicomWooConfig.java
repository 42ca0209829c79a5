/*
 * Holds a set of string settings read from one nested JSON section, named by getSectionName, and
 * exposes them through getters and setters. fromJson fills every field from that section,
 * defaulting each missing key to an empty string, and logs the values it read.
 */
package com.peldevik.sdk.pay.unicom;

import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.data.JsonSection;

import org.json.JSONObject;

public class UnicomWooConfig implements JsonSection {

	/**
	 * Key of the nested object inside the JSON passed to fromJson; the other keys are looked up
	 * inside that object.
	 */
	private final String KEY_CONFIG = "q";

	private final String KEY_APP_ID = "a";
	private final String KEY_CP_CODE = "b";
	private final String KEY_CP_ID = "c";
	private final String KEY_COMPANY = "d";// 公司名称
	private final String KEY_PHONE = "e";// 联系电话
	private final String KEY_GAME = "f";
	private final String KEY_UID = "g";

	/**
	 * Fields start empty, so each getter returns "" on a config that was never loaded.
	 */
	private String appId = "";
	private String cpCode = "";
	private String cpId = "";
	private String company = "";
	private String phone = "";
	private String game = "";
	private String uid = "";

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}

	public void setCpId(String cpId) {
		this.cpId = cpId;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAppId() {
		return appId;
	}

	public String getCpCode() {
		return cpCode;
	}

	public String getCpId() {
		return cpId;
	}

	public String getCompany() {
		return company;
	}

	public String getPhone() {
		return phone;
	}

	public String getGame() {
		return game;
	}

	public String getUid() {
		return uid;
	}

	@Override
	public String getSectionName() {
		return KEY_CONFIG;
	}

	@Override
	public void fromJson(JSONObject json) {
		if (json != null) {
			// opt returns null for an absent key, which leaves all fields unchanged; a value that
			// is not a JSONObject fails the cast with ClassCastException.
			JSONObject jsonWooConfig = (JSONObject) json
					.opt(getSectionName());
			if (jsonWooConfig != null) {
				appId = jsonWooConfig.optString(KEY_APP_ID, "");
				cpCode = jsonWooConfig.optString(KEY_CP_CODE, "");
				cpId = jsonWooConfig.optString(KEY_CP_ID, "");
				company = jsonWooConfig.optString(KEY_COMPANY, "");
				phone = jsonWooConfig.optString(KEY_PHONE, "");
				game = jsonWooConfig.optString(KEY_GAME, "");
				uid = jsonWooConfig.optString(KEY_UID, "");
				Logger.log("Getting Unicom Woo Config - (appId="
						+ appId + ",cpCode=" + cpCode + ",cpId=" + cpId
						+ ",company=" + company + ",phone=" + phone + ",game="
						+ game + ",uid=" + uid + ")");
			}
		}
	}

	@Override
	public JSONObject toJson() {
		// Returns null; none of these fields are serialised here.
		return null;
	}
}
