/*
 * Supplies one button per SMS order option to a list view. Each button shows the option's price as
 * a whole number followed by a unit string, and carries a click listener that passes its position
 * and price back into the shared payment flow. Portrait orientation adds a fixed height, full
 * width and padding.
 */
package com.peldevik.sdk.pay.purchase;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.peldevik.sdk.common.util.DensityUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.pay.sms.entity.SmsOrderInfo;
import com.peldevik.sdk.utils.ResUtil;

/**
 * The adapter reads straight from the array passed to the constructor. Count, item and ID all
 * index into it, and the ID is simply the position.
 */
class PriceButtonAdapter extends BaseAdapter {
    final SmsPayFlow flow;
    Context context;
    SmsOrderInfo[] orderList;

    public PriceButtonAdapter(SmsPayFlow smsPayFlow, Context context, SmsOrderInfo[] orderList) {
        this.flow = smsPayFlow;
        this.context = context;
        this.orderList = orderList;
    }

    @Override
    public int getCount() {
        return this.orderList.length;
    }

    @Override
    public Object getItem(int position) {
        return this.orderList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Button button;
        for (int index = 0; index < this.orderList.length; index++) {
            Logger.debug(this.orderList[index].toString());
        }
        double price = this.orderList[position].getPrice();
        // A view passed in is reused as a Button; otherwise a new one is created. Background,
        // text, colour and listener are set again on every call, so a recycled button always shows
        // its current position.
        if (view != null) {
            button = (Button) view;
        } else {
            button = new Button(this.context);
            // Only new buttons in portrait get full width and a height
            // of 35 dip, and a recycled view keeps whatever parameters it already had.
            if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                button.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.context, 35)));
            }
        }
        button.setBackgroundDrawable(this.context.getResources().getDrawable(ResUtil.getDrawableId(this.context, "cmge_login_bt_s")));
        // The 5 dip padding on every side is applied in portrait only, to new and recycled buttons
        // alike.
        if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            button.setPadding(DensityUtil.dip2px(this.context, 5), DensityUtil.dip2px(this.context, 5), DensityUtil.dip2px(this.context, 5), DensityUtil.dip2px(this.context, 5));
        }
        // The price is truncated, not rounded, so 6.9 is shown as 6 followed by the unit string.
        button.setText(((int) price) + this.context.getString(ResUtil.getStringId(this.context, "cmge_pay_unit_price")));
        button.setTextColor(Color.WHITE);
        // A new listener is made on each call to bind this position and price, replacing any
        // listener left on a recycled button.
        button.setOnClickListener(new PriceClickListener(this, position, price));
        return button;
    }
}
