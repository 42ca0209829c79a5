package com.peldevik.sdk.pay.sms.entity;

import android.view.View;

class FastPayClickListener implements View.OnClickListener {

    final FastPayDialog dialog;

    FastPayClickListener(FastPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SmsDialogHelper.dismissFastPayDialog();
    }

}
