/*
 * Parses the common ResultResponse fields, then the generated account id from the
 * GenerateAccountResp section of the same object; null input changes nothing.
 */
package com.peldevik.sdk.login.response;

import com.peldevik.sdk.data.ResultResponse;

import org.json.JSONObject;

public class GenerateAccountResponse extends ResultResponse {
    public GenerateAccountData generateAccountData = new GenerateAccountData();
    @Override
    public void fromJson(JSONObject jsonObject) {
        if(jsonObject != null){
            super.fromJson(jsonObject);
            generateAccountData.fromJson(jsonObject);
        }
    }

}
