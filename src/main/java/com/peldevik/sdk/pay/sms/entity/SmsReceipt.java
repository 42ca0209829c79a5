package com.peldevik.sdk.pay.sms.entity;

import org.json.JSONException;
import org.json.JSONObject;

import com.peldevik.sdk.data.JsonSection;

public class SmsReceipt implements JsonSection {

    private final String receiptKeyA = "a";
    private final String receiptKeyB = "b";
    private String receiptId;
    private String receiptMsg;

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public void fromJson(JSONObject object) {
        if (object != null) {
            try {
                receiptId = object.isNull(receiptKeyA) ? "" : object
                        .getString(receiptKeyA);
                receiptMsg = object.isNull(receiptKeyB) ? "" : object
                        .getString(receiptKeyB);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getSectionName() {

        return null;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public String getReceiptMsg() {
        return receiptMsg;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public void setReceiptMsg(String receiptMsg) {
        this.receiptMsg = receiptMsg;
    }
}
