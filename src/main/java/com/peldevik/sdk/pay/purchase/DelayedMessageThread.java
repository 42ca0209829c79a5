/*
 * Posts one message with a given what-code to a handler after a delay, from whichever thread runs
 * it.
 */
package com.peldevik.sdk.pay.purchase;

import android.os.Handler;

class DelayedMessageThread implements Runnable {
    final SmsPayFlow flow;
    Handler handler;
    int delaySeconds;
    int messageWhat;

    public DelayedMessageThread(SmsPayFlow smsPayFlow, int delaySeconds, int messageWhat, Handler handler) {
        this.flow = smsPayFlow;
        this.delaySeconds = delaySeconds;
        this.messageWhat = messageWhat;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // The delay is given in seconds, so 3 becomes a 3000 ms sleep. If the sleep is
            // interrupted, the stack trace is printed and the message is never sent.
            Thread.sleep(this.delaySeconds * 1000);
            this.handler.obtainMessage(this.messageWhat).sendToTarget();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
