package com.peldevik.sdk.data;

import org.json.JSONObject;

/**
 * The SDK's display and report switches for this version, sent by the server as the GameLoginResp
 * "u" string: a JSON object with the keys below. Until it arrives the defaults hold.
 */
public class SdkConfig {
	// a: 0 hides the logo bar and logo image
	public static int logoMode = 1;
	// b: 0 shows the plain dragon icons, otherwise the dragon's menu background
	public static int logoType = 0;
	// c: 1 hides the contact links on the login view
	public static int runMode = 0;
	// d: 0 hides the customer service contact block
	public static int contactFlag = 1;
	// e: the device environment sent as DevBase "p"
	private static int devEnv = 0;
	// f: 0 hides the pay user-service agreement
	public static int userServiceMode = 1;
	// g: above 0, a sent SMS payment is reported after reportDelaySeconds (h)
	public static int reportSwitch = 0;
	/**
	 * h: the delay in seconds used when reportSwitch is above 0.
	 */
	public static int reportDelaySeconds = 0;

	public static int getDevEnv() {
		return devEnv;
	}

	/**
	 * Takes the values the config JSON holds; an empty or broken text changes nothing.
	 */
	public static void fromString(String text) {
		JSONObject json;
		try {
			// Null, empty or broken text throws here and leaves every value as it was.
			json = new JSONObject(text);
		} catch (Exception e) {
			return;
		}
		// A missing or non-numeric key keeps the current value, not the initial one. So a later
		// config that lacks a key keeps what an earlier one set.
		logoMode = json.optInt("a", logoMode);
		logoType = json.optInt("b", logoType);
		runMode = json.optInt("c", runMode);
		contactFlag = json.optInt("d", contactFlag);
		devEnv = json.optInt("e", devEnv);
		userServiceMode = json.optInt("f", userServiceMode);
		reportSwitch = json.optInt("g", reportSwitch);
		reportDelaySeconds = json.optInt("h", reportDelaySeconds);
	}
}
