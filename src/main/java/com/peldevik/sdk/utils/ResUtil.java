package com.peldevik.sdk.utils;

import android.content.Context;

/**
 * Looks the SDK's resources up by type and name in the host context's package, so the SDK needs no
 * generated R class of its own. Each getter gives 0 when there is no such resource.
 */
public class ResUtil {

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getStringId(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getAnimId(Context context, String name) {
		return getIdentifier(context, name, "anim");
	}

	public static int getStyleId(Context context, String name) {
		return getIdentifier(context, name, "style");
	}

	/**
	 * Names resolve in the host's own package, so the SDK's resources must be merged into the host
	 * app under these exact names. getIdentifier is a by-name lookup, slower than reading an R
	 * field.
	 */
	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
