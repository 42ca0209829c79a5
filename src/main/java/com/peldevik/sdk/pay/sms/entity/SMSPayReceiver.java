package com.peldevik.sdk.pay.sms.entity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.pay.purchase.SmsPayFlow;

public class SMSPayReceiver extends BroadcastReceiver {

    public static final String ACTION_SMS_TRIGGER = "action_sms_trigger";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int cmdType = intent.getExtras().getInt("cmdType");
        Logger.debug("receiver action -> " + action);
        Logger.debug("receiver cmdType -> " + cmdType);
        if (ACTION_SMS_TRIGGER.equals(action)) {
            int resultCode = getResultCode();
            Logger.info("resultCode: " + resultCode);
            if (resultCode == Activity.RESULT_OK) {
                if (SmsPayFlow.instance != null) {
                    Logger.debug("receiver ***************************************");
                    if (1 == cmdType || cmdType == 0) {
                        SmsPayFlow.instance.notifySendResult(0);
                    } else {
                        SmsPayFlow.instance.onReportResult(0);
                    }

                } else {
                    Logger.debug("payActivity instance is null");
                }
            } else if (SmsPayFlow.instance != null) {
                SmsPayFlow.instance.notifySendResult(-1);
            }

        }
    }
}
