package com.peldevik.sdk.pay.sms.entity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.peldevik.sdk.utils.ResUtil;

public class SmsSuccessDialog extends Dialog {

    int closeMode;

    public SmsSuccessDialog(Activity con, String des, int closeMode) {
        super(con);
        SmsDialogHelper.currentActivity = con;
        this.closeMode = closeMode;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtil.getLayoutId(con,
                "cmge_pay_success_dialog"));
        setCancelable(false);
        TextView tv = (TextView) findViewById(ResUtil.getId(con,
                "cmge_paysuccess_des"));
        Button sureBtn = (Button) findViewById(ResUtil.getId(con,
                "cmge_paysuccess_comfirm"));
        sureBtn.setOnClickListener(new SmsSuccessClickListener(this));
        tv.setText(des);
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

}
