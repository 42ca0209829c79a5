/*
 * Parses a registration reply from the same top-level object: ResultResponse's common fields
 * first, then the UserRegResp section into userRegData, then appInfo. Null input leaves everything
 * unchanged.
 */
package com.peldevik.sdk.login.response;

import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.data.ResultResponse;

import org.json.JSONObject;

public class UserRegResponse extends ResultResponse {
    public AppInfo appInfo = new AppInfo();
    public UserRegData userRegData = new UserRegData();

    @Override
    public void fromJson(JSONObject jsonObject) {
        if(jsonObject != null) {
            super.fromJson(jsonObject);
            userRegData.fromJson(jsonObject);
            appInfo.fromJson(jsonObject);
        }
    }
}
