package com.peldevik.sdk.common.util;

import android.content.Context;

/**
 * Texts shown to the user, looked up by string resource id.
 */
public class MessageUtil {

	public static String getString(Context context, int resId) {
		// An unknown id throws Resources.NotFoundException rather than giving null.
		return context.getString(resId);
	}
}
