/*
 * Handles a tap on a price button. After a one-second debounce, it makes the chosen order the
 * flow's current SMS order, resets that order's send progress and records the price. Then,
 * depending on the order's confirm mode, it either asks for confirmation in a dialog or starts
 * loading and sending at once.
 */
package com.peldevik.sdk.pay.purchase;

import android.view.View;

import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.pay.sms.entity.SmsDialogHelper;

class PriceClickListener implements View.OnClickListener {
    final PriceButtonAdapter adapter;
    final int position;
    final double price;

    PriceClickListener(PriceButtonAdapter priceButtonAdapter, int pos, double price) {
        this.adapter = priceButtonAdapter;
        this.position = pos;
        this.price = price;
    }

    @Override
    public void onClick(View view) {
        // ignore clicks that follow the previous one within a second
        if (System.currentTimeMillis() - this.adapter.flow.lastSendTime >= 1000) {
            // The order object from the adapter's array is reset in place, so its progress fields
            // start over each time it is chosen.
            this.adapter.flow.smsInfo = this.adapter.orderList[this.position];
            this.adapter.flow.smsInfo.sendState = 0;
            this.adapter.flow.smsInfo.currentStep = 1;
            this.adapter.flow.smsInfo.successCount = 0;
            this.adapter.flow.smsInfo.finished = false;
            this.adapter.flow.money = this.price;
            Logger.debug("+++++++++++++++++pos ----------: ", "" + this.position);
            Logger.debug("---------------money ----------: ", "" + this.adapter.flow.money);
            if (this.adapter.flow.canPay() && this.adapter.flow.smsInfo != null) {
                // With confirm mode 1, loading and sending are left to SmsConfirmListener. Mode 0
                // starts them straight away. Any other mode, or canPay() returning false, sends
                // nothing.
                if (this.adapter.flow.smsInfo.getConfirmMode() == 1) {
                    SmsDialogHelper.showFastPayDialog(this.adapter.flow.activity, this.adapter.flow.smsInfo.getExtraInfo(), new SmsConfirmListener(this));
                } else if (this.adapter.flow.smsInfo.getConfirmMode() == 0) {
                    this.adapter.flow.startLoading();
                    this.adapter.flow.restartSend();
                }
            }
            // The timestamp is updated even when nothing was sent, so every accepted click
            // restarts the one-second window.
            this.adapter.flow.lastSendTime = System.currentTimeMillis();
        }
    }
}
