/*
 * Parses a one-key game response in a fixed order, all from the same top-level object:
 * ResultResponse's common fields, then the OneKeyGameResp section into oneKeyGameData, then
 * appInfo. Null input is ignored.
 */
package com.peldevik.sdk.login.response;

import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.data.ResultResponse;

import org.json.JSONObject;

public class OneKeyGameResponse extends ResultResponse{

    public AppInfo appInfo = new AppInfo();
    public OneKeyGameData oneKeyGameData = new OneKeyGameData();

    @Override
    public void fromJson(JSONObject jsonObject) {

        if(jsonObject != null) {
            super.fromJson(jsonObject);
            oneKeyGameData.fromJson(jsonObject);
            appInfo.fromJson(jsonObject);
        }
    }
}
