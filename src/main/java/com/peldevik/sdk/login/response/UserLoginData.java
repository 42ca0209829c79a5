/*
 * Parses the UserLoginResp child object of a login response into SMS price support text, a
 * timestamp, a sign and a captcha image. It then logs the first three and derives the shared
 * captcha flag from whether an image came back.
 */
package com.peldevik.sdk.login.response;

import com.peldevik.sdk.common.util.BitmapUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.data.JsonSection;

import org.json.JSONObject;

/**
 * Reads the UserLoginResp child object and also switches the global BitmapUtil.needVerifyCode flag.
 */
public class UserLoginData implements JsonSection {
    private final String sectionName = "UserLoginResp";

    private final String supportSmsPricesKey = "a";
    private final String timestampKey = "b";
    private final String signKey = "c";
    private final String captchaImageKey = "e";
    public String supportSmsPrices = "";
    public long timestamp = 0;
    public String sign = "";
    public String captchaImage = "";

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        if(jsonObject != null) {
            // If the response has no UserLoginResp object, neither these fields nor
            // BitmapUtil.needVerifyCode change, so the flag keeps whatever an earlier login set.
            JSONObject childJson = (JSONObject) jsonObject.opt(getSectionName());
            if(childJson != null) {
                supportSmsPrices = childJson.optString(supportSmsPricesKey, "");
                // optLong returns 0 for an absent or non-numeric timestamp.
                timestamp = childJson.optLong(timestampKey);
                sign = childJson.optString(signKey,"");
                // captchaImage keeps the text exactly as received; nothing here decodes it.
                captchaImage = childJson.optString(captchaImageKey,"");

                // Any non-empty captchaImage turns needVerifyCode on, so the login asks for the captcha;
                // an empty or missing one turns it off.
                if(captchaImage == null || captchaImage.equals("")) {
                    BitmapUtil.needVerifyCode = false;
                } else {
                    BitmapUtil.needVerifyCode = true;

                }

                // The captcha image is left out of the log line; only prices, timestamp and sign
                // are written.
                Logger.log("UserLoginRespResult - ,supportSmsPrices=" + supportSmsPrices + ",timestamp=" + timestamp + ",sign=" + sign);
            }
        }
    }

    @Override
    public String getSectionName() {
        return sectionName;
    }
}
