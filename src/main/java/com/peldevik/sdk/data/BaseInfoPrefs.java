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
	// 用户ID
	public final static String KEY_USER_ID = "d";
	// 用户名
	public final static String KEY_USER_NAME = "e";
	// 用户签名
	public final static String KEY_SIGN = "f";
	// 透传参数
	public final static String  KEY_EXTRA_INFO = "g";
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
	
	public static String getUserId(Context context) {
		return getString(context, KEY_USER_ID);
	}
	
	public static String getUserName(Context context) {
		return getString(context, KEY_USER_NAME);
	}
	
	public static String getSign(Context context) {
		return getString(context, KEY_SIGN);
	}
	
	public static String getExtraInfo(Context context) {
		return getString(context, KEY_EXTRA_INFO);
	}
	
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
	
	public static int SDK_VERSION = 41110;
	public static int RUN_MODE = 0;
	public static boolean isTestMode = false;
    public static String getCanUseChargeIds(Context context) {
        return getString(context, KEY_CAN_USE_TELECOM_CHARGE_IDS);
    }
}
