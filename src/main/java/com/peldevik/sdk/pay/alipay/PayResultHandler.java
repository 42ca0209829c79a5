/*
 * Handles the Alipay result string on the handler's thread. It records the outcome with a
 * PayRecordTask, then either reports the amount to the activity callback on success or shows a
 * failure toast.
 */
package com.peldevik.sdk.pay.alipay;

import android.os.Handler;
import android.os.Message;

import com.peldevik.sdk.pay.common.entity.ChargeDetail;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.peldevik.sdk.pay.common.task.PayRecordTask;
import com.peldevik.sdk.utils.ResUtil;

class PayResultHandler extends Handler {

	final PayDetailView view;

	PayResultHandler(final PayDetailView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// A missing or empty result is recorded with resultStatus "exception" and status "-1"
		// before any parsing.
		if (msg.obj == null || ((String) msg.obj).length() == 0) {
			view.showToast(view.activity.getResources().getString(
					ResUtil.getStringId(view.activity, "cmge_pay_fail")));
			ChargeDetail detail = new ChargeDetail();
			detail.setOrderId(view.orderId);
			detail.setPayType(view.chargeInfo.getPayType());
			detail.setResultStatus("exception");
			detail.setStatus("-1");
			new PayRecordTask(view.activity, view.payOrder, detail).start();
			return;
		}
		PayResult payResult = new PayResult((String) msg.obj);
		switch (msg.what) {
		case PayDetailView.PAY_RESULT_WHAT:
			boolean isPaySuccess = false;
			ChargeDetail chargeDetail = new ChargeDetail();
			chargeDetail.setOrderId(view.orderId);
			chargeDetail.setPayType(view.chargeInfo.getPayType());
			chargeDetail.setResultStatus(payResult.resultStatus);

			// Status "9000" or "8000" counts as success and records "0"; any other code records
			// "-1". Example: "6001" gives "-1" and a failure toast.
			if (!payResult.resultStatus.equals("9000") && !payResult.resultStatus.equals("8000")) {
				chargeDetail.setStatus("-1");
			} else {
				chargeDetail.setStatus("0");
				isPaySuccess = true;
			}

			// The record is sent for both outcomes, before the callback or the toast.
			new PayRecordTask(view.activity, view.payOrder, chargeDetail).start();
			if (isPaySuccess) {
				PayCallbackInfo sInfo = new PayCallbackInfo();
				sInfo.statusCode = 0;
				// The amount must be a whole number here because of Integer.parseInt; "10" reports
				// money 10.
				sInfo.money = Integer.parseInt(view.getAmount());
				sInfo.desc = view.activity.getResources().getString(
						ResUtil.getStringId(view.activity,
								"cmge_pay_success_des"));
				view.activity.callback(sInfo);
			} else {

				view.showToast(view.activity.getResources().getString(
						ResUtil.getStringId(view.activity, "cmge_pay_fail")));
			}

			break;

		default:
			break;
		}

	}
}
