/*
 * Parses the OneKeyGameResp child object of a response into a token, user id, extra text,
 * timestamp and sign, then logs the timestamp and sign. toJson returns null, so the class is only
 * read from JSON.
 */
package com.peldevik.sdk.login.response;

import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.data.JsonSection;

import org.json.JSONObject;

public class OneKeyGameData implements JsonSection {
    private static final String SECTION_NAME = "OneKeyGameResp";
    private final String tokenKey = "a";
    private final String userIdKey = "b";
    private final String extraKey = "c";
    private final String timestampKey = "d";
    private final String signKey = "e";


    public String token = "";
    public String userId = "";
    public String extra = "";

    public long timestamp = 0;
    public String sign = "";

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {

        if(jsonObject != null) {
            // Without this child object every field keeps its prior value.
            JSONObject childJson = (JSONObject) jsonObject.opt(getSectionName());
            if(childJson != null) {
                userId = childJson.optString(userIdKey, "");
                token = childJson.optString(tokenKey, "");
                extra = childJson.optString(extraKey, "");

                // optLong yields 0 when the key is absent or not numeric, which is also the
                // field's default, so a sent 0 cannot be told apart from a missing timestamp.
                timestamp = childJson.optLong(timestampKey);
                sign = childJson.optString(signKey,"");
                Logger.log("OneKeyGameRespResult - ,timestamp=" + timestamp + ",sign="+sign);
            }
        }

    }
    @Override
    public String getSectionName() {
        return SECTION_NAME;
    }

}
