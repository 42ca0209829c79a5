package com.peldevik.sdk.pay.sms.entity;

import org.json.JSONException;
import org.json.JSONObject;

import com.peldevik.sdk.data.JsonSection;

public class ThirdPartyCommand implements JsonSection {

	private final String keyA = "a";
	private String content;

	@Override
	public JSONObject toJson() {
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put(keyA, content);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public void fromJson(JSONObject object) {
		// do nothing
	}

	@Override
	public String getSectionName() {
		return "ThirdCommand";
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
