/*
 * Builds the JSON body of the BindInfo section from a username, phone, verification code and bind
 * type fixed by the constructor. toJson writes them under one-letter keys, fromJson reads nothing
 * back, and getSectionName gives the name the body is filed under.
 */
package com.peldevik.sdk.login.request;

import com.peldevik.sdk.data.JsonSection;

import org.json.JSONException;
import org.json.JSONObject;

public class BindInfoRequest implements JsonSection { // 绑定解绑请求

    public static final String TYPE_NAME = "BindInfo";
    public final String usernameKey = "a";
    public final String phoneKey = "b";
    public final String verifyCodeKey = "c";
    public final String bindTypeKey = "d";
    /**
     * The values of bindType.
     */
    public static final int ACTION_BIND = 1;    // 绑定
    public static final int ACTION_UNBIND = 2;  // 解绑

    public String username = "";
    public String phone = "";
    public String verifyCode = "";
    /**
     * Zero matches neither ACTION_BIND nor ACTION_UNBIND, but the constructor always overwrites it
     * with the caller's value, which is sent without any range check.
     */
    public int bindType = 0;

    public BindInfoRequest(String username, String phone, String verifyCode, int bindType) {
        this.username = username;
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.bindType = bindType;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(usernameKey, username);
            jsonObject.put(phoneKey, phone);
            jsonObject.put(verifyCodeKey, verifyCode);
            jsonObject.put(bindTypeKey, bindType);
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
