package com.peldevik.sdk.pay.sms.entity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.peldevik.sdk.utils.ResUtil;

public class FastPayDialog extends Dialog {

    public FastPayDialog(Activity con, String str, View.OnClickListener confirmListener) {
        super(con);
        SmsDialogHelper.currentActivity = con;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtil.getLayoutId(con, "cmge_sms_fast_pay"));
        setCancelable(false);
        TextView tv = (TextView) findViewById(ResUtil.getId(con, "cmge_fast_pay_tv"));
        Button leftBtn = (Button) findViewById(ResUtil.getId(con, "cmge_sms_dialog_left_btn"));
        Button rightBtn = (Button) findViewById(ResUtil.getId(con, "cmge_sms_dialog_right_btn"));
        leftBtn.setOnClickListener(new FastPayClickListener(this));
        rightBtn.setOnClickListener(confirmListener);
        tv.setText(Html.fromHtml(str));
    }

    public FastPayDialog(Activity con, String des, View.OnClickListener confirmListener,
                         View.OnClickListener cancelListener) {
        super(con);
        SmsDialogHelper.currentActivity = con;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtil.getLayoutId(con,
                "cmge_sms_fast_pay"));
        setCancelable(false);
        TextView tv = (TextView) findViewById(ResUtil.getId(con, "cmge_fast_pay_tv"));
        Button leftBtn = (Button) findViewById(ResUtil.getId(con, "cmge_sms_dialog_left_btn"));
        Button rightBtn = (Button) findViewById(ResUtil.getId(con, "cmge_sms_dialog_right_btn"));
        leftBtn.setOnClickListener(cancelListener);
        rightBtn.setOnClickListener(confirmListener);
        tv.setText(Html.fromHtml(des));
    }

    @Override
    public void onBackPressed() {
        SmsDialogHelper.dismissFastPayDialog();
    }

}
