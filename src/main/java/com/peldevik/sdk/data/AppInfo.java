package com.peldevik.sdk.data;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The current account, as the "AppInfo" section of each user response sends it: a userId, b user
 * name, c token, d password, e bound phone, f user type. Parsing a response replaces it; the static
 * getters read it and never give null.
 */
public class AppInfo implements JsonSection {
	/**
	 * An instance field, but it never changes.
	 */
	private final String SECTION_NAME = "AppInfo";

	/**
	 * The account fields are static, so all instances share one account per process.
	 */
	private static int userId = 0;
	private static String username = "";
	private static String token = "";
	private static String password = "";
	private static String phone = "";
	private static int userType = 0;

	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public void fromJson(JSONObject json) {
		// A response without the section leaves the previous account as it was. A present section
		// overwrites all six fields, and missing keys fall back to 0 or "".
		JSONObject section = json == null ? null : json.optJSONObject(getSectionName());
		if (section != null) {
			userId = section.optInt("a", 0);
			username = section.optString("b", "");
			token = section.optString("c", "");
			password = section.optString("d", "");
			phone = section.optString("e", "");
			userType = section.optInt("f", 0);
		}
	}

	@Override
	public String getSectionName() {
		return SECTION_NAME;
	}

	/**
	 * @return the "Session" section of requests made for the current account, {a: userId, b:
	 *         token}, or null before a login
	 */
	public static JSONObject getSession() {
		// An empty token means no login, whatever userId holds.
		if ("".equals(token)) {
			return null;
		}
		try {
			return new JSONObject().put("a", userId).put("b", token);
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Forgets the current account.
	 */
	public static void clear(Context context) {
		// Only these fields are cleared; the context is not used.
		userId = 0;
		username = token = password = phone = "";
		userType = 0;
	}

	public static int getUserId(Context context) {
		return userId;
	}

	public static String getUsername(Context context) {
		return username;
	}

	public static String getToken(Context context) {
		return token;
	}

	public static String getPassword(Context context) {
		return password;
	}

	public static String getPhone(Context context) {
		return phone;
	}

	public static int getUserType(Context context) {
		return userType;
	}
}
