/*
 * Captures the default display's density in dpi and its width and height in pixels once, at
 * construction, and sends them as the DevExt section. fromJson is empty, so this section only goes
 * out.
 */
package com.peldevik.sdk.data;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备屏幕信息对象.
 * 
 */
public class DisplayInfo implements JsonSection {
	private final String SECTION_NAME = "DevExt";
    private final String KEY_DENSITY = "a";
    private final String KEY_WIDTH = "b";
    private final String KEY_HEIGHT = "c";

    public int density = 0;
    public int width = 0;
    public int height = 0;

	public DisplayInfo(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// widthPixels and heightPixels follow the orientation at this moment, so building the
		// object on a rotated device swaps them.
		wm.getDefaultDisplay().getMetrics(displayMetrics);

		density = displayMetrics.densityDpi;
		width = displayMetrics.widthPixels;
		height = displayMetrics.heightPixels;
	}

	/**
	 * Like DeviceInfo, it returns null instead of a partial object if put throws.
	 */
	@Override
	public JSONObject toJson() {
		JSONObject object = null;
		
		try {
			object = new JSONObject();
			
			object.put(KEY_DENSITY, density);
			object.put(KEY_WIDTH, width);
			object.put(KEY_HEIGHT, height);
		} catch (JSONException e) {
			e.printStackTrace();
			object = null;
		}
		
		return object;
	}

	@Override
	public void fromJson(JSONObject object) {
	}

	@Override
	public String getSectionName() {
		return SECTION_NAME;
	}
}
