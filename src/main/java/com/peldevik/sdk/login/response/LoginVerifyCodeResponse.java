/*
 * Fills three parts from one response object in turn: the common ResultResponse fields, the
 * verification code from its LoginVerifyCode section, and appInfo. A null object is ignored.
 */
package com.peldevik.sdk.login.response;

import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.data.ResultResponse;

import org.json.JSONObject;

public class LoginVerifyCodeResponse extends ResultResponse {
    public LoginVerifyCodeData loginVerifyCodeData = new LoginVerifyCodeData();
    public AppInfo appInfo = new AppInfo();

    @Override
    public void fromJson(JSONObject jsonObject) {
        if(jsonObject != null) {
            super.fromJson(jsonObject);
            loginVerifyCodeData.fromJson(jsonObject);
            appInfo.fromJson(jsonObject);
        }


    }
}
