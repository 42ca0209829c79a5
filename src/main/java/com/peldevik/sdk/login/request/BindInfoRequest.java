package com.peldevik.sdk.login.request;

import com.peldevik.sdk.data.JsonSection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request body for the BindInfo section; the single-letter keys are the wire names, so renaming
 * them changes what the server receives.
 */
public class BindInfoRequest implements JsonSection { // 绑定解绑请求

    public static final String TYPE_NAME = "BindInfo";
    public final String tokenKey = "a";
    public final String appIdKey = "b";
    public final String signKey = "c";
    public final String timeKey = "d";
    /**
     * Action codes are declared here but never written by toJson.
     */
    public static final int ACTION_BIND = 1;    // 绑定
    public static final int ACTION_UNBIND = 2;  // 解绑

    public String token = "";
    public String appId = "";
    public String sign = "";
    public int timestamp = 0;

    public BindInfoRequest(String token, String appId, String sign, int timestamp) {
        this.token = token;
        this.appId = appId;
        this.sign = sign;
        this.timestamp = timestamp;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(tokenKey, token);
            jsonObject.put(appIdKey, appId);
            jsonObject.put(signKey, sign);
            // Sent as an int, unlike the long timestamps read back in responses.
            jsonObject.put(timeKey, timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {

    }

    @Override
    public String getSectionName() {
        return TYPE_NAME;
    }

}
