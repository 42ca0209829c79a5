/*
 * Serialises a username and a phone number into the VerifyCode section body as {"a": username,
 * "b": phone}. The key constants are public and static, and fromJson does nothing.
 */
package com.peldevik.sdk.login.request;

import com.peldevik.sdk.data.JsonSection;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeRequest implements JsonSection {

    public static final String TYPE_NAME = "VerifyCode";

    public static final String USERNAME_KEY= "a";
    public static final String PHONE_KEY = "b";

    private String username = "";
    private String phone = "";

    public VerifyCodeRequest(String username, String phone) {
        this.username = username;
        this.phone = phone;
    }
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(USERNAME_KEY, this.username);
            // Both values are written even when empty; a null value drops its key, because put
            // with null removes the mapping.
            jsonObject.put(PHONE_KEY, this.phone);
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
