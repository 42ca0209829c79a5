/*
 * Turns an account name and its old and new passwords into the UpdatePwd section body under keys
 * a, b and c. The constructor fixes the values, and the class reads nothing back from JSON.
 */
package com.peldevik.sdk.login.request;

import com.peldevik.sdk.data.JsonSection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request body for the UpdatePwd section; the account name and both passwords are sent as given.
 */
public class UpdatePwdRequest implements JsonSection {

    public static final String TYPE_NAME = "UpdatePwd";
    /**
     * These fields are private with no setters, so each password change needs a new request
     * object.
     */
    private String username = "";
    public final String usernameKey = "a";
    private String oldPassword = "";
    public final String oldPasswordKey = "b";
    private String newPassword = "";
    public final String newPasswordKey = "c";

    public UpdatePwdRequest(String username, String oldPassword, String newPassword) {
        this.username = username;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // A null value is left out of the object, because JSONObject.put with a null value
            // removes the key instead of storing it.
            jsonObject.put(usernameKey, this.username);
            jsonObject.put(oldPasswordKey, this.oldPassword);
            jsonObject.put(newPasswordKey, this.newPassword);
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
