package com.peldevik.sdk.pay.sms.entity;

import org.json.JSONException;
import org.json.JSONObject;

import com.peldevik.sdk.data.JsonSection;

public class SmsPayItem implements JsonSection {

	private final String keyA = "a";
	private final String keyB = "b";
	private final String keyC = "c";
	private final String keyD = "d";
	private final String keyE = "e";
	private String itemName;
	private String itemCode;
	private int delayType;
	private int waitTime;
	private int itemStatus;
	public boolean enabled;

	public SmsPayItem() {
		enabled = false;
	}

	@Override
	public JSONObject toJson() {
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put(keyA, itemName);
			object.put(keyB, itemCode);
			object.put(keyC, delayType);
			object.put(keyD, waitTime);
			object.put(keyE, itemStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public void fromJson(JSONObject object) {
		if (object != null) {
			try {
				itemName = object.isNull(keyA) ? "" : object.getString(keyA);
				itemCode = object.isNull(keyB) ? "" : object.getString(keyB);
				delayType = object.isNull(keyC) ? 0 : object.getInt(keyC);
				waitTime = object.isNull(keyD) ? 0 : object.getInt(keyD);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String getSectionName() {

		return null;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setDelayType(int delayType) {
		this.delayType = delayType;
	}

	public void setItemStatus(int itemStatus) {
		this.itemStatus = itemStatus;
	}

	public void setWaitTime(int waitTime) {
		this.waitTime = waitTime;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemCode() {
		return itemCode;
	}

	public int getDelayType() {
		return delayType;
	}

	public int getWaitTime() {
		return waitTime;
	}

	public int getItemStatus() {
		return itemStatus;
	}
}
