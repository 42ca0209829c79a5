/*
 * Reads value "a" straight from the object it is given, not from a child named by getSectionName,
 * and stores it in the global Config.appId. It turns Config.qqLoginEnabled on only when that id is
 * non-empty, so a missing key or "" disables it.
 */
package com.peldevik.sdk.login.response;

import com.peldevik.sdk.config.Config;
import com.peldevik.sdk.data.JsonSection;

import org.json.JSONObject;

public class QqLoginConfigData implements JsonSection {
    private final String sectionName = "QqLoginConfig";

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        if(jsonObject != null) {

            Config.appId = jsonObject.optString("a","");

            if(Config.appId == null || Config.appId.equals("")) {
                Config.qqLoginEnabled = false;
            } else {
                Config.qqLoginEnabled = true;
            }
        }
    }

    @Override
    public String getSectionName() {
        return sectionName;
    }
}
