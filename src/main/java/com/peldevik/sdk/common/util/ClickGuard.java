package com.peldevik.sdk.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.data.ContactInfo;
import com.peldevik.sdk.data.SdkConfig;

/**
 * Guards repeated taps, and keeps the contact details, the SDK config and the device values the
 * requests carry.
 */
public class ClickGuard {

	private static final String KEY_CONTACT_INFO = "contact_info";

	/**
	 * Shared by every caller, so a tap on one button also blocks taps on any other for two
	 * seconds.
	 */
	private static long lastClickTime = 0;

	/**
	 * @return true at most once every two seconds, so a tapped button sends one request
	 */
	public static boolean canClick() {
		long now = System.currentTimeMillis();
		// The gap must exceed 2000 ms. Taps at 0 and 2000 pass only the first; a tap at 2001
		// passes. Starting from 0 makes the first call always pass.
		if (now - lastClickTime > 2000) {
			lastClickTime = now;
			return true;
		}
		return false;
	}

	public static void setContactInfo(Context context, ContactInfo info) {
		// Stored as info.toString() and read back through ContactInfo.parse, so those two must
		// stay in step. commit writes synchronously.
		context.getSharedPreferences(BaseInfoPrefs.BASE_INFO_PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(KEY_CONTACT_INFO, info.toString()).commit();
	}

	/**
	 * @return the contact details last set, or null when none were
	 */
	public static ContactInfo getContactInfo(Context context) {
		String text = BaseInfoPrefs.getString(context, KEY_CONTACT_INFO);
		// An empty stored text counts as none set.
		return "".equals(text) ? null : ContactInfo.parse(text);
	}

	/**
	 * Fills {@link SdkConfig} from the "u" string of GameLoginResp.
	 */
	public static void setSdkConfig(String config) {
		SdkConfig.fromString(config);
	}

	/**
	 * @return the PROJECT_ID meta-data of the host app, or "" when it has none
	 */
	public static String getProjectId(Context context) {
		try {
			Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Numeric meta-data comes back as a number, so toString turns it into text.
			if (bundle != null && bundle.get("PROJECT_ID") != null) {
				return bundle.get("PROJECT_ID").toString();
			}
		} catch (Exception e) {
			Logger.log(e.getMessage());
		}
		return "";
	}

	/**
	 * @return the SIM's subscriber id, or "" when it cannot be read
	 */
	public static String getImsi(Context context) {
		try {
			// A missing permission or a null manager throws, and both cases give "".
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}
}
