/*
 * Takes a one-time snapshot of device, SIM, network and app identity in the constructor and
 * serializes it as the DevBase section; fromJson does nothing, so the data only goes out. The
 * constructor needs a Context that provides telephony, Wi-Fi and package services. Most
 * identifiers are normalized so that null becomes "". deviceParams holds StringCodec's encoding of
 * MAC plus IMEI, and only when both are present.
 */
package com.peldevik.sdk.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.peldevik.sdk.common.util.ClickGuard;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.session.StringCodec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备数据封装对象，包含设备相关信息
 * 
 */
public class DeviceInfo implements JsonSection {
    /**
     * The section name and one-letter keys are the wire names toJson writes; changing one changes
     * the JSON the receiver sees.
     */
    private final String SECTION_NAME = "DevBase";
	private final String KEY_IMSI = "a";
	private final String KEY_IMEI = "b";
	private final String KEY_GAME_VER_NAME = "c";
	private final String KEY_GAME_VER_CODE = "d";
	private final String KEY_NETWORK_INFO = "e";
	private final String KEY_PROJECT_ID = "f";
	private final String KEY_PACKAGE_NAME = "g";
	private final String KEY_SDK_VERSION = "h";
	private final String KEY_DEVICE_PARAMS = "i";
	private final String KEY_CURRENT_IMSI = "j";
	private final String KEY_ICC_ID = "k";
	private final String KEY_MAC = "l";
	private final String KEY_PHONE_MODEL = "n";
	private final String KEY_OS = "o";
	private final String KEY_DEV_ENV = "p";
	private final String KEY_GAME_NAME = "q";
	private final String KEY_PHONE_RADIO = "s";

	private String imsi;
	private String imei;
	private String gameVerName;
	private int gameVerCode;
	private String networkInfo;
	private String projectId;
	private String packageName;
	private String gameName;
	private int sdkVersion;
	private String deviceParams;
	private String currentImsi;
	private String iccId;
	private String mac;
	private String phoneModel;
	private String osVersion;
	private int devEnv;
	/**
	 * 是否有电话模块，1：有，0：无
	 */
	private int hasPhoneRadio = Integer.MIN_VALUE;

	public DeviceInfo(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// currentImsi is the subscriber id read from the SIM now. imsi comes separately from
		// ClickGuard.getImsi, and both are sent.
		currentImsi = telephonyManager.getSubscriberId();
		// JSONObject.put with a null value removes the key, so replacing null with "" keeps these
		// keys present in toJson.
		if (currentImsi == null || currentImsi.equals("")) {
			currentImsi = "";
		}

		imei = telephonyManager.getDeviceId();
		if (imei == null || imei.equals("")) {
			imei = "";
		}
		
		imsi = ClickGuard.getImsi(context);
		if (imsi == null || imsi.equals("")) {
			imsi = "";
		}
		

		iccId = telephonyManager.getSimSerialNumber();
		if (iccId == null || iccId.equals("")) {
			iccId = "";
		}
		
		packageName = context.getPackageName();
		if (packageName == null || packageName.equals("")) {
			packageName = "";
		}

		sdkVersion = BaseInfoPrefs.SDK_VERSION;

		// If the package lookup throws, the version name, version code and app label fall back to
		// "", 0 and "".
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			gameVerName = packageInfo.versionName;
			gameVerCode = packageInfo.versionCode;
			
			ApplicationInfo applicationInfo = pm.getApplicationInfo(
					context.getPackageName(), 0);
			gameName = String.valueOf(pm.getApplicationLabel(applicationInfo));
		} catch (PackageManager.NameNotFoundException e) {
			gameVerName = "";
			gameVerCode = 0;
			gameName = "";
		}
		// versionName can be null even when the lookup succeeds.
		if (gameVerName == null || "".equals(gameVerName)) {
			gameVerName = "";
		}

		// No network name gives "unknown". On Wi-Fi the name gets a prefix: for example, "abc"
		// with isWifi true becomes "wifi_abc".
		networkInfo = NetworkUtil.getNetworkName(context);
		if (networkInfo == null) {
			networkInfo = "unknown";
		} else {
			if (NetworkUtil.isWifi(context)) {
				networkInfo = "wifi_" + networkInfo;
			}
		}

		// Surrounding whitespace is trimmed off the project id before it is sent.
		projectId = ClickGuard.getProjectId(context).trim();

		phoneModel = android.os.Build.MODEL;
		if (phoneModel == null || "".equals(phoneModel)) {
			phoneModel = "";
		}

		// For example, a RELEASE value of "4.4" becomes "Android_4.4".
		osVersion = "Android_" + android.os.Build.VERSION.RELEASE;

		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		mac = wifiInfo.getMacAddress();
		if (mac == null || "".equals(mac)) {
			mac = "";
		}

		// 设备参数
		if (mac != null && !"".equals(mac) && (imei != null
				&& !"".equals(imei))) {
			deviceParams = StringCodec.encode(mac + imei);
		} else {
			deviceParams = "";
		}

		devEnv = SdkConfig.getDevEnv();
		
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// GSM, CDMA and SIP phone types all map to 1; only PHONE_TYPE_NONE maps to 0.
		int phoneType = tm.getPhoneType();
		if (phoneType == TelephonyManager.PHONE_TYPE_NONE){
			// PHONE_TYPE_NONE == 0
			hasPhoneRadio = 0;
		} else {
			hasPhoneRadio = 1;
		}
	}

	/**
	 * On JSONException it prints the trace and returns null rather than a partial object, so
	 * callers must handle null.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject object = null;

		try {
			object = new JSONObject();

			object.put(KEY_IMSI, imsi);
			object.put(KEY_IMEI, imei);
			object.put(KEY_GAME_VER_NAME, gameVerName);
			object.put(KEY_GAME_VER_CODE, gameVerCode);
			object.put(KEY_NETWORK_INFO, networkInfo);
			object.put(KEY_PROJECT_ID, projectId);
			object.put(KEY_PACKAGE_NAME, packageName);
			object.put(KEY_SDK_VERSION, sdkVersion);
			object.put(KEY_DEVICE_PARAMS, deviceParams);
			object.put(KEY_CURRENT_IMSI, currentImsi);
			object.put(KEY_ICC_ID, iccId);
			object.put(KEY_MAC, mac);
			object.put(KEY_PHONE_MODEL, phoneModel);
			object.put(KEY_OS, osVersion);
			object.put(KEY_DEV_ENV, devEnv);
			object.put(KEY_GAME_NAME, gameName);
			object.put(KEY_PHONE_RADIO, hasPhoneRadio);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
			object = null;
		}

		return object;
	}

	@Override
	public void fromJson(JSONObject object) {
	}

	@Override
	public String getSectionName() {
		return SECTION_NAME;
	}

	/**
	 * Intended for logging. Its labels are readable names, unlike the one-letter keys in toJson.
	 */
	@Override
	public String toString() {
		return "DevBase [imsi=" + imsi + ", imei=" + imei + ", gameVerName=" + gameVerName + ", gameVerCode="
				+ gameVerCode + ", networkInfo=" + networkInfo + ", projectId=" + projectId + ", packageName="
				+ packageName  + ",gameName" + gameName + ", sdkVersion=" + sdkVersion + ", deviceParams="
				+ deviceParams + ", currentImsi=" + currentImsi + ", iccId=" + iccId + ", mac=" + mac + ", phoneMod="
				+ phoneModel + ", os=" + osVersion + ",devEnv=" + devEnv+",hasPhoneRadio="+hasPhoneRadio
				+ "]";
	}
}
