/*
 * Builds one amount cell in code rather than from a layout: a centered LinearLayout with the named
 * selector drawable as background and one single-line, centered, 20sp TextView that fills it.
 * AmountAdapter sets that TextView's text.
 */
package com.peldevik.sdk.pay.common.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.sdk.utils.ResUtil;

public class AmountItemView extends LinearLayout {
    final AmountAdapter adapter;
    TextView text;

    @SuppressWarnings("deprecation")
    public AmountItemView(AmountAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
        setGravity(Gravity.CENTER);
        // The background drawable is looked up by resource name at run time through ResUtil.
        setBackgroundDrawable(context.getResources().getDrawable(
                ResUtil.getDrawableId(context, "cmge_pay_moneysel")));
        // MATCH_PARENT in both directions lets the text take the whole cell, so the centering
        // applies to the full cell area.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.text = new TextView(context);
        this.text.setGravity(Gravity.CENTER);
        this.text.setTextSize(20.0f);
        this.text.setTextColor(-11776948);
        this.text.setSingleLine();
        addView(this.text, lp);
    }
}
