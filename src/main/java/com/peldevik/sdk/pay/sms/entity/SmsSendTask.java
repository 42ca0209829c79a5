package com.peldevik.sdk.pay.sms.entity;

import android.telephony.gsm.SmsManager;

import java.util.ArrayList;

import com.peldevik.sdk.common.util.Logger;

final class SmsSendTask implements Runnable {
    final SmsOrderInfo orderInfo;
    final ArrayList parts;
    final SmsManager smsManager;
    final ArrayList sentIntents;

    SmsSendTask(SmsOrderInfo orderInfo, ArrayList parts, SmsManager smsManager, ArrayList sentIntents) {
        this.orderInfo = orderInfo;
        this.parts = parts;
        this.smsManager = smsManager;
        this.sentIntents = sentIntents;
    }

    @Override
    public void run() {
        Logger.debug("new thread to send message");
        Logger.debug("spcode: " + orderInfo.getSpCode());
        Logger.debug("msg: " + parts);
        smsManager.sendMultipartTextMessage(orderInfo.getSpCode(), null,
                parts, sentIntents, null);
    }

}
