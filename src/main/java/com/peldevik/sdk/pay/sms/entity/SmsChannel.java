package com.peldevik.sdk.pay.sms.entity;

import org.json.JSONException;
import org.json.JSONObject;

import com.peldevik.sdk.data.JsonSection;

public class SmsChannel implements JsonSection {

    private final String priceKey = "a";
    private final String tagKey = "b";
    private double customizedPrice;
    private String channelTag;

    @Override
    public JSONObject toJson() {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put(priceKey, customizedPrice);
            object.put(tagKey, channelTag);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void fromJson(JSONObject object) {
        // do nothing
    }

    @Override
    public String getSectionName() {
        return "SmsChannel";
    }

    public double getCustomizedPrice() {
        return customizedPrice;
    }

    public void setCustomizedPrice(double customizedPrice) {
        this.customizedPrice = customizedPrice;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    @Override
    public String toString() {
        return "SmsChannel [customizedPrice=" + customizedPrice + "]";
    }

}
