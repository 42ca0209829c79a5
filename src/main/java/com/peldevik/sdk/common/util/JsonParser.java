package com.peldevik.sdk.common.util;

import com.peldevik.sdk.data.JsonSection;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Array;

/**
 * Fills {@link JsonSection} classes from response text. Each method gives null for a null, empty or
 * broken body; failures are printed, not thrown.
 */
public class JsonParser {

	/**
	 * Fills a new cls from the whole response object.
	 */
	public static Object parse(Class cls, String text) {
		return parse(cls, text, false);
	}

	/**
	 * Fills a new cls from its own section (its getSectionName()) of the response object; null when
	 * the section is missing.
	 */
	public static Object parseData(Class cls, String text) {
		return parse(cls, text, true);
	}

	private static Object parse(Class cls, String text, boolean ownSection) {
		try {
			// cls must implement JsonSection and have a public no-argument constructor. Otherwise
			// this throws and the result is null.
			JsonSection section = (JsonSection) cls.newInstance();
			JSONObject json = new JSONObject(text);
			if (ownSection) {
				// optJSONObject is null both when the key is absent and when its value is not an
				// object.
				json = json.optJSONObject(section.getSectionName());
				if (json == null) {
					return null;
				}
			}
			// In whole-object mode the section gets the full response. AppInfo.fromJson looks up
			// its own section, so it needs this mode rather than parseData.
			section.fromJson(json);
			return section;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Fills a cls[] from JSON array text, one element per object.
	 */
	public static Object parseArray(Class cls, String text) {
		try {
			JSONArray array = new JSONArray(text);
			// The result is a real cls[], so callers can cast it to the element type.
			Object items = Array.newInstance(cls, array.length());
			for (int i = 0; i < array.length(); i++) {
				JsonSection section = (JsonSection) cls.newInstance();
				// An element that is not an object passes null to fromJson.
				section.fromJson(array.optJSONObject(i));
				Array.set(items, i, section);
			}
			return items;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void logResponse(Class cls, String text) {
		Logger.log(cls.getSimpleName(), text);
	}
}
