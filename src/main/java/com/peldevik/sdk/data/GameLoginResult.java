/*
 * Reads a game login reply in two passes: the base class reads the Result code and message, then
 * response parses the GameLoginResp section from the same JSON.
 */
package com.peldevik.sdk.data;

import org.json.JSONObject;

public class GameLoginResult extends ResultResponse {

    public GameLoginResponse response = new GameLoginResponse();

    @Override
    public void fromJson(JSONObject json) {
    	if (json != null) {
    		super.fromJson(json);
    		
    		response.fromJson(json);
    	}
    }
}
