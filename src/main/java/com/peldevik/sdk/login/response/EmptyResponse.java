/*
 * Parses only the fields ResultResponse reads, with no extra section, and ignores a null object.
 */
package com.peldevik.sdk.login.response;

import com.peldevik.sdk.data.ResultResponse;

import org.json.JSONObject;

public class EmptyResponse extends ResultResponse {
    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject != null){
            super.fromJson(jsonObject);
        }
    }

}
