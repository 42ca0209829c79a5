/*
 * Builds the outgoing DevRun section, which carries a newly generated run token and
 * BaseInfoPrefs.RUN_MODE; fromJson is empty.
 */
package com.peldevik.sdk.data;

import com.peldevik.sdk.config.UrlConfig;
import com.peldevik.sdk.common.util.TokenGenerator;

import org.json.JSONException;
import org.json.JSONObject;

public class RuntimeInfo implements JsonSection {
	private final String SECTION_NAME = "DevRun";
    private String KEY_RUN_TOKEN = "a";
    private String KEY_RUN_MODE = "b";

	@Override
	public JSONObject toJson() {
		JSONObject object = null;
		try {
			object = new JSONObject();
			
			//产生token
			UrlConfig.runToken = TokenGenerator.generate();
			
			// Each toJson call replaces UrlConfig.runToken, and RequestType appends that shared
			// token to login and charge URLs. Only URLs built after this call carry the new token.
			object.put(KEY_RUN_TOKEN, UrlConfig.runToken);
			object.put(KEY_RUN_MODE, BaseInfoPrefs.RUN_MODE);
		} catch (JSONException e) {
			e.printStackTrace();
			object = null;
		}
		
		return object;
	}

	@Override
	public void fromJson(JSONObject object) {
	}

	@Override
	public String getSectionName() {
		return SECTION_NAME;
	}
}
