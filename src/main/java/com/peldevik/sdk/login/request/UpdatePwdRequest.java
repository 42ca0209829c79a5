package com.peldevik.sdk.login.request;

import com.peldevik.sdk.data.JsonSection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request body for the UpdatePwd section; all three password values are sent as given.
 */
public class UpdatePwdRequest implements JsonSection {

    public static final String TYPE_NAME = "UpdatePwd";
    private String password = "";
    public final String passwordKey = "a";
    private String newPassword = "";
    public final String newPasswordKey = "b";
    private String confirmPassword = "";
    public final String confirmPasswordKey = "c";

    public UpdatePwdRequest(String password, String newPassword, String confirmPassword) {
        this.password = password;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(passwordKey, this.password);
            jsonObject.put(newPasswordKey, this.newPassword);
            jsonObject.put(confirmPasswordKey, this.confirmPassword);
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
