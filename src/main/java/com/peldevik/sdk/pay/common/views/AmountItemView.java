package com.peldevik.sdk.pay.common.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.sdk.utils.ResUtil;

/**
 * One grid cell: a background that fills the cell, with a single-line centered label in it, which
 * the adapter fills in.
 */
public class AmountItemView extends LinearLayout {
    final AmountAdapter adapter;
    TextView text;

    @SuppressWarnings("deprecation")
    public AmountItemView(AmountAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
        // 17 is Gravity.CENTER, and it is used for both the layout and the text.
        setGravity(17);
        setBackgroundDrawable(context.getResources().getDrawable(
                ResUtil.getDrawableId(context, "cmge_pay_moneysel")));
        // -1 is MATCH_PARENT, so the label fills the whole cell.
        LayoutParams lp = new LayoutParams(-1, -1);
        this.text = new TextView(context);
        this.text.setGravity(17);
        this.text.setTextSize(20.0f);
        this.text.setTextColor(-11776948);
        this.text.setSingleLine();
        addView(this.text, lp);
    }
}
