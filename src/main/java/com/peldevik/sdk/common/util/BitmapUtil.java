package com.peldevik.sdk.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Decodes the captcha image the server sends, and holds the flag UserLoginResp sets when a captcha
 * is required.
 */
public class BitmapUtil {

	/**
	 * Static, so it holds one value for the whole process until it is set again.
	 */
	public static boolean needVerifyCode = false;

	/**
	 * @return the image in the Base64 text, or null when it holds none
	 */
	public static Bitmap toBitmap(String base64) {
		try {
			// Bad Base64 throws and is caught below. Bytes that are not an image make
			// decodeByteArray return null.
			byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
