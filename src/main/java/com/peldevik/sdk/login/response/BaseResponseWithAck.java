/*
 * Parses like BaseResponse: ResultResponse's fields first, then appInfo from the same object. A
 * null object leaves appInfo and the inherited fields untouched.
 */
package com.peldevik.sdk.login.response;

import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.data.ResultResponse;

import org.json.JSONObject;

public class BaseResponseWithAck extends ResultResponse{

    // App信息
    public AppInfo appInfo = new AppInfo();

    @Override
    public void fromJson(JSONObject jsonObject) {

        if (jsonObject != null){
            super.fromJson(jsonObject);
            // App信息
            appInfo.fromJson(jsonObject);
        }

    }
}
