/*
 * Reads the registration result (user id, timestamp and sign) from the UserRegResp child object
 * under keys a, b and c. It sends nothing, since toJson returns null.
 */
package com.peldevik.sdk.login.response;

import com.peldevik.sdk.data.JsonSection;

import org.json.JSONObject;

public class UserRegData implements JsonSection {
    private final String sectionName = "UserRegResp";

    private final String userIdKey = "a";
    private final String timestampKey = "b";
    private final String signKey = "c";
    public String userId = "";
    public long timestamp = 0;
    public String sign = "";

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            // With no such child the fields keep their previous values, which are empty strings
            // and 0 on a new object; a non-object value here fails the cast.
            JSONObject childObject = (JSONObject) jsonObject.opt(getSectionName());
            if (childObject != null) {
                userId = childObject.optString(userIdKey, "");
                timestamp = childObject.optLong(timestampKey);
                sign = childObject.optString(signKey,"");
            }
        }
    }

    @Override
    public String getSectionName() {
        return sectionName;
    }
}
