/*
 * Parses a login response from one object in order: ResultResponse's common fields, then the
 * UserLoginResp section, which also updates BitmapUtil.needVerifyCode, then appInfo. Null input is
 * ignored.
 */
package com.peldevik.sdk.login.response;

import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.data.ResultResponse;

import org.json.JSONObject;

public class UserLoginResponse extends ResultResponse {
    public AppInfo appInfo = new AppInfo();
    public UserLoginData userLoginData = new UserLoginData();

    @Override
    public void fromJson(JSONObject jsonObject) {
        if(jsonObject != null) {
            super.fromJson(jsonObject);
            userLoginData.fromJson(jsonObject);
            appInfo.fromJson(jsonObject);
        }
    }
}
