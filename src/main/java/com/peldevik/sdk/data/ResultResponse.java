/*
 * Reads the common Result section, a code and a message, from a reply. If the section or a key is
 * missing, code stays Integer.MIN_VALUE and message stays "", so a missing section never matches
 * SUCCEEDED (0). toJson returns null.
 */
package com.peldevik.sdk.data;

import org.json.JSONObject;

public class ResultResponse implements JsonSection {
    public final static int SUCCEEDED = 0;
    private final String SECTION_NAME = "Result";
	private final String KEY_CODE = "a";
	private final String KEY_MESSAGE = "b";

	public int code = Integer.MIN_VALUE;
	public String message = "";
	
	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public void fromJson(JSONObject json) {
		if (json != null) {
			JSONObject sectionObject = (JSONObject) json.opt(getSectionName());

			if (sectionObject != null) {
				code = sectionObject.optInt(KEY_CODE, Integer.MIN_VALUE);
				message = sectionObject.optString(KEY_MESSAGE, "");
	        }
        }
	}

	@Override
	public String getSectionName() {
		return SECTION_NAME;
	}

}
