/*
 * Recharge detail screen. Once validateAmount passes, the confirm button shows a waiting dialog
 * and runs RechargeQueryTask, and the amount icon opens the amount dialog. orderId and order stay
 * package-private so the task and RechargeHandler can share them.
 */
package com.peldevik.sdk.pay.recharge;

import android.os.Handler;
import android.view.View;

import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.common.entity.PayOrder;
import com.peldevik.sdk.pay.common.views.PayDetailView;
import com.peldevik.sdk.ui.widget.WaitingDialogUtil;
import com.peldevik.sdk.utils.ResUtil;

public class RechargeView extends PayDetailView implements View.OnClickListener {
	/**
	 * The default Handler constructor ties it to the looper of the thread that builds the view.
	 */
	Handler handler = new RechargeHandler(this);
	String orderId;
	PayOrder order;

	public RechargeView(PayActivity activity, int type) {
		super(activity, type);
	}

	@Override
	public void refresh() {
		initViews();
	}

	public void initViews() {
		confirmButton.setOnClickListener(this);
		chargeMoneyIcon.setOnClickListener(this);
	}

	public void onClick(View view) {
		int id = view.getId();
		if (id == ResUtil.getId(activity, "cmge_paydetail_confirm")) {
			if (validateAmount()) {
				dialog = WaitingDialogUtil.showWaitingDialog(activity);
				new RechargeQueryTask(this).execute();
			}

		} else if (id == ResUtil.getId(activity, "cmge_pay_chargemoney")) {
			showAmountDialog();
		}
	}
}
