package com.peldevik.sdk.pay.unionpay;

import android.view.View;

import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.common.entity.ChargeDetail;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.peldevik.sdk.pay.common.entity.PayOrder;
import com.peldevik.sdk.pay.common.task.PayRecordTask;
import com.peldevik.sdk.pay.common.views.PayDetailView;
import com.peldevik.sdk.ui.widget.WaitingDialogUtil;
import com.peldevik.sdk.utils.ResUtil;

/**
 * 银联支付：下单后由银联控件支付，结果经 PayActivity.onActivityResult 交给 onPayResult
 */
public class UnionPayView extends PayDetailView implements View.OnClickListener {
	/**
	 * Only a success result, in any letter case, reaches the game's callback. Fail, cancel and any
	 * other value take the failure branch with status -1.
	 */
	String orderId;
	PayOrder order;

	public UnionPayView(PayActivity payactivity, int type) {
		super(payactivity, type);
	}

	@Override
	public void refresh() {
		confirmButton.setOnClickListener(this);
		chargeMoneyIcon.setOnClickListener(this);
	}

	public void onClick(View view) {
		int id = view.getId();
		if (id == ResUtil.getId(activity, "cmge_paydetail_confirm")) {
			if (validateAmount()) {
				dialog = WaitingDialogUtil.showWaitingDialog(activity);
				new UnionPayQueryTask(this).execute();
			}
		} else if (id == ResUtil.getId(activity, "cmge_pay_chargemoney")) {
			showAmountDialog();
		}
	}

	/**
	 * @param result 银联返回的 pay_result：success、fail 或 cancel
	 */
	public void onPayResult(String result) {
		ChargeDetail detail = new ChargeDetail();
		detail.setOrderId(orderId);
		detail.setPayType(chargeInfo.getPayType());
		detail.setResult(result);
		// Only a success result, in any letter case, reaches the game's callback. Fail, cancel and
		// any other value take the failure branch with status -1.
		if ("success".equalsIgnoreCase(result)) {
			detail.setStatus("0");
			PayCallbackInfo callbackInfo = new PayCallbackInfo();
			callbackInfo.statusCode = 0;
			// The amount must be a whole number here, or parseInt throws before the game is called
			// back.
			callbackInfo.money = Integer.parseInt(getAmount());
			callbackInfo.desc = activity.getResources().getString(
					ResUtil.getStringId(activity, "cmge_pay_success_des"));
			activity.callback(callbackInfo);
		} else {
			detail.setStatus("-1");
			showToast(activity.getResources().getString(
					ResUtil.getStringId(activity, "cmge_pay_fail")));
		}
		// The charge record is sent for both outcomes, after the game or the player has been told.
		new PayRecordTask(activity, order, detail).start();
	}
}
