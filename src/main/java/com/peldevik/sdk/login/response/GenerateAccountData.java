/*
 * Reads the account id from the GenerateAccountResp child object of a response. toJson returns
 * null, so the class serves parsing only.
 */
package com.peldevik.sdk.login.response;

import com.peldevik.sdk.data.JsonSection;

import org.json.JSONObject;

public class GenerateAccountData implements JsonSection {
    private static final String SECTION_NAME = "GenerateAccountResp";
    public static final String ACCOUNT_ID_KEY = "a";
    public String accountId = "";

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        if(jsonObject != null) {
            // A missing section leaves accountId at its previous value; a section value that is
            // not a JSON object fails this cast.
            JSONObject childJson = (JSONObject) jsonObject.opt(getSectionName());
            if(childJson != null) {
                accountId = childJson.optString(ACCOUNT_ID_KEY,"");
            }
        }
    }
    @Override
    public String getSectionName() {
        return SECTION_NAME;
    }
}
