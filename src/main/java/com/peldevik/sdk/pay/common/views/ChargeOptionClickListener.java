/*
 * Binds one channel option to a button click; a click calls startPay on the adapter's owning
 * MiscPayView with that option.
 */
package com.peldevik.sdk.pay.common.views;

import android.view.View;

import com.peldevik.sdk.pay.common.entity.PayChannelInfo;

class ChargeOptionClickListener implements View.OnClickListener{

	final ChargeOptionAdapter adapter;
	final PayChannelInfo option;

	ChargeOptionClickListener(ChargeOptionAdapter adapter, PayChannelInfo option) {
		super();
		this.adapter = adapter;
		this.option = option;
	}

	public void onClick(View view) {
		adapter.owner.startPay(option);
	}
}
