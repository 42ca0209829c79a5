/*
 * Wraps one integer login mode as the GameLogin section, which toJson writes as {"a": mode}, so
 * mode 2 gives {"a":2}; fromJson leaves the object unchanged.
 */
package com.peldevik.sdk.login.request;

import com.peldevik.sdk.data.JsonSection;

import org.json.JSONException;
import org.json.JSONObject;

public class GameLoginRequest implements JsonSection {
    public static final String TYPE_NAME = "GameLogin";
    private final String modeKey = "a";
    /**
     * Sent as given; no range is enforced here.
     */
    public int mode = 0;

    public GameLoginRequest(int mode) {
        this.mode = mode;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(modeKey, mode);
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
