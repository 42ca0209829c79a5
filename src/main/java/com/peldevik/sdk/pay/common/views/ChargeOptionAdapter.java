/*
 * Supplies one Button per payment channel of the owning MiscPayView's chosen ChargeInfo to a grid.
 * It reads the list live from owner.chargeInfo on every call rather than keeping its own copy.
 * Each button shows its channel's price and passes a click to the owner's startPay through a
 * ChargeOptionClickListener.
 */
package com.peldevik.sdk.pay.common.views;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.peldevik.sdk.pay.common.entity.PayChannelInfo;
import com.peldevik.sdk.common.util.DensityUtil;
import com.peldevik.sdk.utils.ResUtil;

/**
 * 代收支付选项按钮适配器
 *
 */
class ChargeOptionAdapter extends BaseAdapter {
	final MiscPayView owner;

	ChargeOptionAdapter(MiscPayView owner) {
		super();
		this.owner = owner;
	}

	public int getCount() {
		// owner.chargeInfo must be set before the grid asks for a count; MiscPayView.getView
		// assigns it before it creates this adapter.
		return owner.chargeInfo.payChannelList.size();
	}

	public Object getItem(int position) {
		return owner.chargeInfo.payChannelList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PayChannelInfo option = owner.chargeInfo.payChannelList.get(position);
		Button button;
		// A recycled view is reused as it is. Only a newly built button gets layout params, and
		// only in portrait, where it fills the width at 35 dp high.
		if (convertView != null) {
			button = (Button) convertView;
		} else {
			button = new Button(owner.activity.getBaseContext());

			Configuration mConfiguration = owner.context.getResources()
					.getConfiguration(); // 获取设置的配置信息
			int ori = mConfiguration.orientation; // 获取屏幕方向

			if (ori == Configuration.ORIENTATION_PORTRAIT) {
				AbsListView.LayoutParams vp = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil
						.dip2px(owner.context, 35));
				button.setLayoutParams(vp);
			}
		}

		// Background, text and listener, and padding in portrait, are set on every bind, so a
		// reused button never keeps the previous row's option.
		button.setBackgroundDrawable(owner.context.getResources().getDrawable(
				ResUtil.getDrawableId(owner.context, "cmge_login_bt_s")));
		Configuration mConfiguration = owner.context.getResources()
				.getConfiguration(); // 获取设置的配置信息
		int ori = mConfiguration.orientation; // 获取屏幕方向

		if (ori == Configuration.ORIENTATION_PORTRAIT) {
			button.setPadding(DensityUtil.dip2px(owner.context, 5),
					DensityUtil.dip2px(owner.context, 5),
					DensityUtil.dip2px(owner.context, 5),
					DensityUtil.dip2px(owner.context, 5));
		}
		// The price is truncated to an int before the unit string is added, so a price of 9.9
		// shows as 9.
		button.setText((int)option.price + owner.context.getString(ResUtil.getStringId(owner.context, "cmge_pay_unit_price")));
		button.setTextColor(Color.WHITE);
		button.setOnClickListener(new ChargeOptionClickListener(this,option));

		return button;
	}
}
