// Stand-in for the kinside game framework's utility class (the framework is not in this tree):
// the MD5 that KinsideParamUtil.getVERIFY signs with.
package com.dorvazo.kinside.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KUtils {

	/** MD5 of the text's bytes in the given charset (UTF-8 when null), as lowercase hex. */
	public static String getMD5Str(String str, String charset) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(charset == null ? "UTF-8" : charset));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
