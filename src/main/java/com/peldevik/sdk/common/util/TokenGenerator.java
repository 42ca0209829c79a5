package com.peldevik.sdk.common.util;

import java.util.UUID;

/**
 * Makes the run token that each request carries in DevRun and its URL.
 */
public class TokenGenerator {

	/**
	 * @return a new random token of 32 hex digits, safe in a URL
	 */
	public static String generate() {
		// Dropping the four hyphens of the 36-character UUID leaves 32 lowercase hex digits.
		return UUID.randomUUID().toString().replace("-", "");
	}
}
