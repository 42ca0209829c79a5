package com.peldevik.sdk.common.util;

/**
 * String checks used on response and input text.
 */
public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean contains(String[] values, String value) {
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				// Entries are trimmed but value is not. Entry " a " matches "a", but no entry
				// matches " a".
				if (values[i] != null && values[i].trim().equals(value)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @return the text after start up to the next end (or to the end of src), or null when src does
	 *         not hold start
	 */
	public static String extractValue(String src, String start, String end) {
		int from = src == null ? -1 : src.indexOf(start);
		if (from < 0) {
			return null;
		}
		from += start.length();
		int to = src.indexOf(end, from);
		// extractValue("k=v&x", "k=", "&") gives "v". Without an "&" after "k=" it gives the rest
		// of the text.
		return to < 0 ? src.substring(from) : src.substring(from, to);
	}

	/**
	 * @return whether s is a whole number of digits only, as amounts must be
	 */
	public static boolean isNumber(String s) {
		// Signs and decimal points fail, as does "". "06" passes. Long digit strings pass even
		// past the int range.
		return s != null && s.matches("[0-9]+");
	}
}
