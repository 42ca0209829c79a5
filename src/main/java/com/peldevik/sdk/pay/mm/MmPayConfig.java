/*
 * Holds MM payment settings read from a JSON section named "p". fromJson reads the app id, app key
 * and skin from that object's "a", "b" and "c" entries and logs them with the key masked. Missing
 * entries fall back to "" or Integer.MIN_VALUE, and a missing section leaves earlier values
 * untouched. toJson returns no data, so the settings only flow in.
 */
package com.peldevik.sdk.pay.mm;

import com.peldevik.sdk.data.JsonSection;
import com.peldevik.sdk.common.util.Logger;

import org.json.JSONObject;

public class MmPayConfig implements JsonSection {



	private final String appIdKey = "p";

	private final String appKeyKey = "a";

	private final String skinKey = "b";

	private final String skinKeyAlt = "c";

	private String appId = "";

	private String appKey = "";

	private int mmSkin = Integer.MIN_VALUE;

	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public void fromJson(JSONObject json) {
		if (json != null) {
			// opt returns null for a missing section, which is then skipped; the section must be a
			// JSON object, or the cast fails.
			JSONObject obj = (JSONObject) json.opt(this.getSectionName());
			if (obj != null) {
				appId = obj.optString("a", "");
				appKey = obj.optString("b","");
				mmSkin = obj.optInt("c",Integer.MIN_VALUE);
				Logger.log("Getting MM Config - (" +
						"appId=" + appId + "," +
						"appKey=***," +
						"mmSkin=" + mmSkin + ")");
			}
		}
	}

	@Override
	public String getSectionName() {
		return "p";
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(final String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return this.appKey;
	}

	public void setAppKey(final String appKey) {
		this.appKey = appKey;
	}

	public int getMmSkin() {
		return mmSkin;
	}

	public void setMmSkin(final int mmSkin) {
		this.mmSkin = mmSkin;
	}
}
