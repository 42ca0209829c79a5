/*
 * Confirm button of the fast-pay dialog: it closes the dialog, then starts loading and restarts
 * sending for the order that the price click already set on the flow.
 */
package com.peldevik.sdk.pay.purchase;

import android.view.View;

import com.peldevik.sdk.pay.sms.entity.SmsDialogHelper;

class SmsConfirmListener implements View.OnClickListener {
    final PriceClickListener clickListener;

    SmsConfirmListener(PriceClickListener priceClickListener) {
        this.clickListener = priceClickListener;
    }

    @Override
    public void onClick(View view) {
        SmsDialogHelper.dismissFastPayDialog();
        this.clickListener.adapter.flow.startLoading();
        this.clickListener.adapter.flow.restartSend();
    }
}
