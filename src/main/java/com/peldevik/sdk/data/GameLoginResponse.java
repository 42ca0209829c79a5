/*
 * Parses the GameLoginResp section of a game login reply and spreads its contents across the SDK.
 * The values go to its own public fields, ClickGuard's SDK config, Config's timing values and
 * login flags, the two pay config objects, and the BaseInfoPrefs file. toJson returns null, so the
 * class only reads inbound data. When the object or its section is missing, fromJson changes
 * nothing, leaving fields, statics and preferences as they were.
 */
package com.peldevik.sdk.data;

import android.app.Activity;
import android.content.SharedPreferences;

import com.peldevik.sdk.config.Config;
import com.peldevik.sdk.common.util.ClickGuard;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.login.response.QqLoginConfigData;
import com.peldevik.sdk.login.response.SinaLoginConfigData;
import com.peldevik.sdk.pay.mm.MmPayConfig;
import com.peldevik.sdk.pay.unicom.UnicomWooConfig;

import org.json.JSONObject;

public class GameLoginResponse implements JsonSection {
    private final String SECTION_NAME = "GameLoginResp";
    
    /**
     * These are the key names in the reply JSON. Preference writes below use BaseInfoPrefs' own
     * constants instead, so the two key sets are independent.
     */
    private final String KEY_QQ = "a";
    private final String KEY_EMAIL = "b";
    private final String KEY_PHONE = "c";
    
    private final String KEY_BBS_URL = "d";
    private final String KEY_FIND_PASSWORD_SMS_BODY = "e";
    private final String KEY_FIND_PASSWORD_SMS_NUMBER = "f";
    private final String KEY_TERMS_URL = "g";
    private final String KEY_IS_VIP = "h";
    private final String KEY_TOKEN = "m";
    private final String KEY_SESSION_ID = "n";
    private final String KEY_SESSION_SIGN = "o";
    private final String KEY_QQ_LOGIN_CONFIG = "i";
    private final String KEY_SINA_LOGIN_CONFIG = "j";
    private final String KEY_RETRY_INTERVAL = "r";
    // 可用的计费通道，以逗号分隔
    private final String KEY_CHARGE_IDS = "s";
    private final String KEY_SESSION_LIFETIME = "t";
    
    // SDK的一些配置
    private final String KEY_SDK_CONFIG = "u";

    public static GameLoginResponse create() {
        return new GameLoginResponse();
    }

    /**
     * Comma-separated ids. The ids 25 and 26 decide whether the MM and Unicom pay configs get
     * parsed.
     */
    public String canUseTelecomChargePaymentIds = "";// 可用的计费通道，以逗号分隔
                       
    public String token = "";
    public String sessionId = "";
    public String sessionSign = "";
    public String qq = "";
    public String email = "";
    public String phone = "";
    public String bbsUrl = "";
    public String findPasswordSmsBody = "";
    public String findPasswordSmsNumber = "";
    public String termsUrl = "";
    public int isVip = Integer.MIN_VALUE;
    /**
     * The sub-config objects are created up front so that fromJson can fill them in place. The two
     * pay configs are filled only when their id is listed.
     */
    public QqLoginConfigData qqLoginConfig = new QqLoginConfigData();
    public SinaLoginConfigData sinaLoginConfig = new SinaLoginConfigData();
    public MmPayConfig mmPayConfig = new MmPayConfig();
    public UnicomWooConfig unicomPayInfo = new UnicomWooConfig();
    public String sdkConfig = "";// 当前版本sdk特殊控制配置

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public void fromJson(JSONObject object) {
    	if (object != null) {
    		// opt returns null when the section is absent, which skips everything below.
    		JSONObject sectionObject = (JSONObject) object.opt(getSectionName());
    		 
            if (sectionObject != null) {
	            qq = sectionObject.optString(KEY_QQ, "");
	            email = sectionObject.optString(KEY_EMAIL, "");
	            phone = sectionObject.optString(KEY_PHONE, "");
	            
	            bbsUrl = sectionObject.optString(KEY_BBS_URL,"");
	            token = sectionObject.optString(KEY_TOKEN, "");
	            sessionId = sectionObject.optString(KEY_SESSION_ID, "");
	            sessionSign = sectionObject.optString(KEY_SESSION_SIGN, "");
	            findPasswordSmsBody = sectionObject.optString(KEY_FIND_PASSWORD_SMS_BODY, "");
	            findPasswordSmsNumber = sectionObject.optString(KEY_FIND_PASSWORD_SMS_NUMBER, "");
	            termsUrl = sectionObject.optString(KEY_TERMS_URL, "");
	            isVip = sectionObject.optInt(KEY_IS_VIP, Integer.MIN_VALUE);
	            sdkConfig = sectionObject.optString(KEY_SDK_CONFIG, "");
	            // ClickGuard receives the raw string on every parse, even when it is empty.
	            ClickGuard.setSdkConfig(sdkConfig);
	            
	            // A reply without these keys resets the values to 30 and 180 rather than keeping
	            // the previous ones.
	            Config.retryIntervalSec = sectionObject.optInt(KEY_RETRY_INTERVAL, 30);
	            Config.sessionLifetimeSec = sectionObject.optInt(KEY_SESSION_LIFETIME, 3 * 60);
	            
	            canUseTelecomChargePaymentIds = sectionObject.optString(KEY_CHARGE_IDS, "");
	            Logger.debug("canUseTelecomChargePaymentIds="+canUseTelecomChargePaymentIds);
	            // Both pay configs read from the same section object. For example, "25,26" fills
	            // both, "25" fills only mmPayConfig, and "" fills neither.
	            if(!"".equals(canUseTelecomChargePaymentIds)){
		            String[] payIds =  canUseTelecomChargePaymentIds.split(",");
		            if(StringUtil.contains(payIds,"25")){
		            	mmPayConfig.fromJson(sectionObject);
		            }
		            if(StringUtil.contains(payIds,"26")){
		            	unicomPayInfo.fromJson(sectionObject);
		            }
	            }
	            
	            JSONObject qqLoginConfigObject = (JSONObject) sectionObject.opt(KEY_QQ_LOGIN_CONFIG);
	            // When the block is present, this method leaves Config.qqLoginEnabled alone and
	            // hands the block to qqLoginConfig.fromJson.
	            if (qqLoginConfigObject != null) {
		            qqLoginConfig.fromJson(qqLoginConfigObject);
	            } else {
	            	Config.qqLoginEnabled = false;
	            }
	            
	            JSONObject sinaLoginConfigObject = (JSONObject) sectionObject.opt(KEY_SINA_LOGIN_CONFIG);
	            if (sinaLoginConfigObject != null) {
		            sinaLoginConfig.fromJson(sinaLoginConfigObject);
	            } else {
	            	Config.sinaLoginEnabled = false;
	            }
	            
	            // With no appContext set, fields and statics still update, but BaseInfoPrefs keeps
	            // its old values.
	            if (LoginApi.appContext != null) {
		            SharedPreferences sharedPreferences = LoginApi.appContext
		    				.getSharedPreferences(BaseInfoPrefs.BASE_INFO_PREFS_NAME,
		    						Activity.MODE_PRIVATE);
		            if (sharedPreferences != null) {
		            	Logger.debug("-------更新SDKBaseInfo-------");
		            	
		            	// Every key is overwritten, so a value the reply omitted replaces the
		            	// stored one with "" (or Integer.MIN_VALUE for isVip).
		            	SharedPreferences.Editor editor = sharedPreferences.edit();
		            	editor.putString(BaseInfoPrefs.KEY_CONTACT_QQ, qq);
		            	editor.putString(BaseInfoPrefs.KEY_CONTACT_EMAIL, email);
		            	editor.putString(BaseInfoPrefs.KEY_CONTACT_PHONE, phone);
		            	editor.putString(BaseInfoPrefs.KEY_BBS_URL, bbsUrl);
		            	editor.putString(BaseInfoPrefs.KEY_FIND_PASSWORD_SMS_BODY, findPasswordSmsBody);
		            	editor.putString(BaseInfoPrefs.KEY_FIND_PASSWORD_SMS_NUMBER, findPasswordSmsNumber);
		            	editor.putString(BaseInfoPrefs.KEY_TERMS_URL, termsUrl);
		            	editor.putInt(BaseInfoPrefs.KEY_IS_VIP, isVip);
		            	editor.putString(BaseInfoPrefs.KEY_TOKEN, token);
		            	editor.putString(BaseInfoPrefs.KEY_SESSION_ID, sessionId);
		            	editor.putString(BaseInfoPrefs.KEY_SESSION_SIGN, sessionSign);
		            	
		            	editor.putString(BaseInfoPrefs.KEY_CAN_USE_TELECOM_CHARGE_IDS, canUseTelecomChargePaymentIds);
		            	
		            	// commit writes synchronously; its boolean result is ignored.
		            	editor.commit();
		            }
		        }
            }
    	}
    }

    @Override
    public String getSectionName() {
        return SECTION_NAME;
    }
}
