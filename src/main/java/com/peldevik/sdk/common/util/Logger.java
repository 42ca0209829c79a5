package com.peldevik.sdk.common.util;

import android.util.Log;

/**
 * The SDK's log, at three levels: log (verbose), debug and info. Objects are written through
 * String.valueOf, so null messages and tags are logged as "null" rather than thrown on.
 */
public class Logger {

	/**
	 * The default tag used by the one-argument methods.
	 */
	private static final String TAG = "CmgeSdk";

	public static void log(Object msg) {
		print(Log.VERBOSE, TAG, msg);
	}

	public static void log(String tag, String msg) {
		print(Log.VERBOSE, tag, msg);
	}

	public static void debug(Object msg) {
		print(Log.DEBUG, TAG, msg);
	}

	public static void debug(String tag, String msg) {
		print(Log.DEBUG, tag, msg);
	}

	public static void info(Object msg) {
		print(Log.INFO, TAG, msg);
	}

	private static void print(int priority, String tag, Object msg) {
		// Every level goes through Log.println with the tag as given, so a call with its own tag
		// does not use TAG.
		Log.println(priority, String.valueOf(tag), String.valueOf(msg));
	}
}
