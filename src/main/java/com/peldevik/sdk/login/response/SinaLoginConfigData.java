/*
 * Copies value "a" straight from the object passed in, not from a child named by getSectionName,
 * into the global Config.gameId. It sets Config.sinaLoginEnabled true only when that id is
 * non-empty, so "" or a missing key disables it.
 */
package com.peldevik.sdk.login.response;

import com.peldevik.sdk.config.Config;
import com.peldevik.sdk.data.JsonSection;

import org.json.JSONObject;

public class SinaLoginConfigData implements JsonSection {
    private final String sectionName = "SinaLoginConfig";

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        if(jsonObject != null) {

            Config.gameId = jsonObject.optString("a","");

            if(Config.gameId == null || Config.gameId.equals("")) {
                Config.sinaLoginEnabled = false;
            } else {
                Config.sinaLoginEnabled = true;
            }
        }
    }

    @Override
    public String getSectionName() {
        return sectionName;
    }
}
