/*
 * Builds the login and charge base URLs once, at class load, from SDK_VERSION. Also holds the
 * runToken that RuntimeInfo replaces.
 */
package com.peldevik.sdk.config;

import com.peldevik.sdk.data.BaseInfoPrefs;

public class UrlConfig {

	public static final String LOGIN_URL = "http://lo.api.example/a?v=" + BaseInfoPrefs.SDK_VERSION;
	public static final String CHARGE_URL = "http://c.api.example/a?v=" + BaseInfoPrefs.SDK_VERSION;
	public static String runToken = "";
}
