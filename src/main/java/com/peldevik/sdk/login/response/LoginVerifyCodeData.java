/*
 * Pulls the verification code from key "a" inside the LoginVerifyCode child object. When that
 * child is missing, verifyCode keeps its previous value, which starts empty.
 */
package com.peldevik.sdk.login.response;

import com.peldevik.sdk.data.JsonSection;

import org.json.JSONObject;

public class LoginVerifyCodeData implements JsonSection {
    private final String sectionName = "LoginVerifyCode";

    public String verifyCode = "";

    @Override
    public JSONObject toJson() {
        // Returns null, so this section cannot be sent.
        return null;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        if(jsonObject != null) {
            JSONObject childObject = (JSONObject) jsonObject.opt(getSectionName());
            if(childObject != null) {
                verifyCode = childObject.optString("a","");
            }
        }
    }

    @Override
    public String getSectionName() {
        return sectionName;
    }
}
