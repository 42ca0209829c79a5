/*
 * A one-shot timer that sleeps for a given number of seconds and then reports a send result of
 * -100 to the flow, unless it was disabled in the meantime. Callers cancel it through
 * setReportEnabled(false) rather than by interrupting it.
 */
package com.peldevik.sdk.pay.purchase;

import com.peldevik.sdk.common.util.Logger;

public class ReportTimerThread extends Thread {
    private int delaySeconds;
    final SmsPayFlow flow;
    private String threadName;
    private boolean reportEnabled;

    public ReportTimerThread(SmsPayFlow smsPayFlow, int delaySeconds, boolean reportEnabled, String threadName) {
        this.flow = smsPayFlow;
        this.delaySeconds = delaySeconds;
        this.reportEnabled = reportEnabled;
        this.threadName = threadName;
        Logger.debug("create controle thread " + threadName + " and delay time:" + delaySeconds + "---");
    }

    /**
     * Called from other code while run() sleeps. The flag is read only once, after the sleep ends,
     * so a change takes effect only if it comes before then.
     */
    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(this.delaySeconds * 1000);
            if (!this.reportEnabled) {
                Logger.debug("---Thread " + this.threadName + "stop--");
            } else {
                Logger.debug("---Thread " + this.threadName + " report result to server---");
                this.flow.notifySendResult(-100);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
