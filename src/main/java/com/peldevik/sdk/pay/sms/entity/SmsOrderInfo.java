package com.peldevik.sdk.pay.sms.entity;

import org.json.JSONException;
import org.json.JSONObject;

import com.peldevik.sdk.data.JsonSection;

/**
 *         短信订单信息
 *
 */

public class SmsOrderInfo implements JsonSection {

    private final String keyA = "a";
    private final String keyB = "b";
    private final String keyC = "c";
    private final String keyD = "d";
    private final String keyE = "e";
    private final String keyF = "f";
    private final String keyG = "g";
    private final String keyH = "h";
    private final String keyI = "i";
    private String channelId; // 通道ID
    private String transId;// 交易ID
    private String productId;// 商品ID
    private String spCode;// 所发送的号码
    private String extraInfo;// 额外信息
    private int confirmMode;// 1 先弹确认框再发送，0 直接发送
    private int sendMode;// 发送方式
    private double price;// 订单所对应的价格
    private int priority;// 优先级

    public int sendState;
    public int successCount;
    public int currentStep;
    public boolean finished ;
    public SmsOrderInfo() {
        sendState = 0;
        successCount = 0;
        currentStep = 1;
        finished = false;
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public void fromJson(JSONObject object) {
        if (object != null) {
            try {
                channelId = object.isNull(keyA) ? "" : object.getString(keyA);
                transId = object.isNull(keyB) ? "" : object.getString(keyB);
                productId = object.isNull(keyC) ? "" : object.getString(keyC);
                spCode = object.isNull(keyD) ? "" : object.getString(keyD);
                extraInfo = object.isNull(keyE) ? "" : object.getString(keyE);
                confirmMode = object.isNull(keyF) ? 0 : object.getInt(keyF);
                sendMode = object.isNull(keyG) ? 0 : object.getInt(keyG);
                price = object.isNull(keyH) ? 0 : object.getDouble(keyH);
                priority = object.isNull(keyI) ? 0 : object.getInt(keyI);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getSectionName() {

        return null;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTransId() {
        return transId;
    }

    public String getProductId() {
        return productId;
    }

    public String getSpCode() {
        return spCode;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getConfirmMode() {
        return confirmMode;
    }

    public int getSendMode() {
        return sendMode;
    }

    public double getPrice() {
        return price;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return "[price: " + price
                + ",  transId" + transId + "]";
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSpCode(String spCode) {
        this.spCode = spCode;
    }
}
