/*
 * Parses a response by letting ResultResponse read its common fields, then filling appInfo from
 * the same top-level object.
 */
package com.peldevik.sdk.login.response;

import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.data.ResultResponse;

import org.json.JSONObject;

public class BaseResponse extends ResultResponse {
    public AppInfo appInfo = new AppInfo();
    @Override
    public void fromJson(JSONObject jsonObject) {
        // A null object leaves every field at its default.
        if (jsonObject != null){
            super.fromJson(jsonObject);
            appInfo.fromJson(jsonObject);
        }

    }

}
