/*
 * Reversibly scrambles text by adding a fixed key, byte by byte, to its UTF-8 bytes and writing
 * each sum as "%" followed by decimal digits. decode reads the digit runs back and subtracts the
 * same key.
 */
package com.peldevik.sdk.session;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringCodec {
	
	private static final Pattern NUMBER_PATTERN = Pattern.compile("\\d+");
	private static final String KEY = "www.portal.example";
	
	/**
	 * src must not be null. Each sum lies in 0..510 and the key repeats every KEY.length() bytes;
	 * for example, "A" is 65 and the first key byte 'w' is 119, giving "%184".
	 */
	public static String encode(String src) {
		try {
			byte[] bytes = src.getBytes("utf-8");
			byte[] key = KEY.getBytes();
			StringBuilder sb = new StringBuilder();
			for(int i = 0; i < bytes.length; i++) {
				int b = (bytes[i] & 0xFF) + (key[i % key.length] & 0xFF);
				sb.append("%" + b);
			}
			return sb.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only if UTF-8 is unsupported; the input is returned unchanged.
		return src;
	}
	
	public static String decode(String code) {
		if(code == null || code.length() == 0) {
			return code;
		}
		Matcher matcher = NUMBER_PATTERN.matcher(code);
		List<Integer> list = new ArrayList<Integer>();
		// Non-digit text only separates numbers, so "%184" and "x184" decode alike. A digit run
		// too large for an int returns the input as it was.
		while(matcher.find()) {
			try {
				list.add(Integer.valueOf(matcher.group()));
			} catch(Exception e) {
				e.printStackTrace();
				return code;
			}
		}
		if(list.size() > 0) {
			try {
				byte[] bytes = new byte[list.size()];
				byte[] key = KEY.getBytes();
				for(int i = 0; i < bytes.length; i++) {
					// The byte cast keeps the low 8 bits, so 184 minus 119 gives 65 back.
					bytes[i] = (byte) (list.get(i) - (key[i % key.length] & 0xFF));
				}
				return new String(bytes, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Input with no digits comes back unchanged.
		return code;
	}
}
