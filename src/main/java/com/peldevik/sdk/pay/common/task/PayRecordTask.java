package com.peldevik.sdk.pay.common.task;

import android.content.Context;

import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.common.entity.ChargeDetail;
import com.peldevik.sdk.pay.common.entity.PayOrder;
import com.peldevik.sdk.pay.sms.entity.SmsPayCommand;

/**
 * 在后台线程上报一次支付的结果（成功或失败都上报），不等应答
 */
public class PayRecordTask extends Thread {

	private final Context context;
	private final PayOrder order;
	private final ChargeDetail detail;
	private final SmsPayCommand command;

	public PayRecordTask(PayActivity activity, PayOrder order, ChargeDetail detail) {
		this(activity, order, detail, null);
	}

	public PayRecordTask(PayActivity activity, PayOrder order, ChargeDetail detail, SmsPayCommand command) {
		// Only the application context is kept, so the thread does not hold the activity after it
		// closes.
		this.context = activity.getApplicationContext();
		this.order = order;
		this.detail = detail;
		this.command = command;
	}

	@Override
	public void run() {
		// command may be null for non-SMS payments. The null last argument means the reply is not
		// handled here.
		LoginApi.getInstance(context).submitChargeResult(order, detail, command, null);
	}
}
