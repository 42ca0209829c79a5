/*
 * Reads the SDK's private SharedPreferences file, with one getter per stored key.
 * GameLoginResponse.fromJson writes these same keys after parsing a reply, using the KEY_
 * constants defined here. A missing key and a null context both give back "" or Integer.MIN_VALUE.
 * The class also carries three mutable process-wide globals: SDK_VERSION, RUN_MODE and isTestMode.
 */
package com.peldevik.sdk.data;

import android.content.Context;
import android.content.SharedPreferences;

public class BaseInfoPrefs {
	
	public final static String BASE_INFO_PREFS_NAME = "csdkbaseinfo";
	// qq
	public final static String KEY_CONTACT_QQ = "a";
	// email
	public final static String KEY_CONTACT_EMAIL = "b";
	// phone
	public final static String KEY_CONTACT_PHONE = "c";
	// 论坛地址
	public final static String KEY_BBS_URL = "d";
	// 找回密码短信内容
	public final static String KEY_FIND_PASSWORD_SMS_BODY = "e";
	// 找回密码短信号码
	public final static String KEY_FIND_PASSWORD_SMS_NUMBER = "f";
	// 用户协议地址
	public final static String  KEY_TERMS_URL = "g";
	// vip信息
	public final static String KEY_IS_VIP =  "h";
	// token
	public final static String KEY_TOKEN =  "m";
	// 会话id
	public final static String KEY_SESSION_ID =  "n";
	// 会话签名
	public final static String KEY_SESSION_SIGN =  "o";
	// 启用的计费通道
	public final static String KEY_CAN_USE_TELECOM_CHARGE_IDS = "s";
	/**
	 * Returns "" when the context is null, when the preferences object is null, or when the key
	 * has never been written.
	 */
	public static String getString(Context context, String key) {
		String retStr = "";
		
		if (context != null) {
			SharedPreferences sharedPreferences = context.getSharedPreferences(
					BASE_INFO_PREFS_NAME, Context.MODE_PRIVATE);
			
			if (sharedPreferences != null) {
				retStr = sharedPreferences.getString(key, "");
			}
		}
		
		return retStr;
	}
	
	/**
	 * Integer.MIN_VALUE marks "no value". A stored MIN_VALUE looks exactly the same, which is what
	 * GameLoginResponse stores for isVip when the reply omits it.
	 */
	public static int getInt(Context context, String key) {
		int retId = Integer.MIN_VALUE;
		
		if (context != null) {
			SharedPreferences sharedPreferences = context.getSharedPreferences(
					BASE_INFO_PREFS_NAME, Context.MODE_PRIVATE);
			
			if (sharedPreferences != null) {
				retId = sharedPreferences.getInt(key, Integer.MIN_VALUE);
			}
		}
		
		return retId;
	}
	
	public static String getQq(Context context) {
		return getString(context, KEY_CONTACT_QQ);
	}
	
	public static String getEmail(Context context) {
		return getString(context, KEY_CONTACT_EMAIL);
	}
	
	public static String getPhone(Context context) {
		return getString(context, KEY_CONTACT_PHONE);
	}
	
	public static String getBbsUrl(Context context) {
		return getString(context, KEY_BBS_URL);
	}
	
	public static String getFindPasswordSmsBody(Context context) {
		return getString(context, KEY_FIND_PASSWORD_SMS_BODY);
	}
	
	public static String getFindPasswordSmsNumber(Context context) {
		return getString(context, KEY_FIND_PASSWORD_SMS_NUMBER);
	}
	
	public static String getTermsUrl(Context context) {
		return getString(context, KEY_TERMS_URL);
	}
	
	/**
	 * Integer.MIN_VALUE here means the VIP state is unknown rather than false.
	 */
	public static int getIsVip(Context context) {
		return getInt(context, KEY_IS_VIP);
	}

	public static String getToken(Context context) {
		return getString(context, KEY_TOKEN);
	}
	
	public static String getSessionId(Context context) {
		return getString(context, KEY_SESSION_ID);
	}
	
	public static String getSessionSign(Context context) {
		return getString(context, KEY_SESSION_SIGN);
	}
	
	/**
	 * Non-final, but UrlConfig reads it only once when its URLs are built at class load.
	 * DeviceInfo reads it again each time it is constructed.
	 */
	public static int SDK_VERSION = 41110;
	/**
	 * Sent as the run mode in RuntimeInfo's DevRun section.
	 */
	public static int RUN_MODE = 0;
	public static boolean isTestMode = false;
    /**
     * Comma-separated channel id list, exactly as GameLoginResponse stored it.
     */
    public static String getCanUseChargeIds(Context context) {
        return getString(context, KEY_CAN_USE_TELECOM_CHARGE_IDS);
    }
}
