package com.peldevik.sdk.pay.sms.entity;

import com.peldevik.sdk.data.SdkConfig;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.pay.purchase.SmsPayFlow;

final class ReportDelayTask implements Runnable {


    ReportDelayTask() {
    }

    @Override
    public void run() {
        try {
            if (SdkConfig.reportSwitch > 0) {
                Logger.info("send message sleep before");
                Logger.info("report time: " + SdkConfig.reportDelaySeconds);
                Thread.currentThread().sleep(SdkConfig.reportDelaySeconds * 1000);
                Logger.info("send message sleep after");
                SmsPayFlow.instance.notifySendResult(-100);
                Logger.info("send message ");
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }


    }

}
