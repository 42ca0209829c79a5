package com.peldevik.sdk.pay.sms.entity;

import android.telephony.gsm.SmsManager;

import java.util.ArrayList;

final class SmsPartSendTask implements Runnable {
    final SmsManager smsManager;
    final SmsPayItem payItem;
    final ArrayList parts;
    final ArrayList sentIntents;

    SmsPartSendTask(SmsManager smsManager, SmsPayItem payItem, ArrayList parts, ArrayList sentIntents) {
        this.smsManager = smsManager;
        this.payItem = payItem;
        this.parts = parts;
        this.sentIntents = sentIntents;
    }

    @Override
    public void run() {
        smsManager.sendMultipartTextMessage(payItem.getItemCode(), null, parts, sentIntents, null);
    }

}
