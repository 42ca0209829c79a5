/*
 * Alipay version of the shared pay detail view. A click on confirm starts a PayOrderTask once the
 * amount validates, and a click on the amount icon opens the amount dialog. The view also holds
 * the state shared with PayOrderTask, AlipayThread and PayResultHandler: orderId, payOrder, dialog
 * and resultHandler.
 */
package com.peldevik.sdk.pay.alipay;

import android.os.Handler;
import android.view.View;

import com.peldevik.sdk.ui.widget.WaitingDialogUtil;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.common.entity.PayOrder;
import com.peldevik.sdk.utils.ResUtil;

public class PayDetailView extends com.peldevik.sdk.pay.common.views.PayDetailView
		implements View.OnClickListener {

	static final int PAY_RESULT_WHAT = 1;

	/**
	 * Created along with the view, so it is bound to the looper of the thread that builds the
	 * view; AlipayThread posts its results here.
	 */
	Handler resultHandler = new PayResultHandler(this);

	String orderId;

	PayOrder payOrder;

	private PayOrderTask orderTask;

	public PayDetailView(PayActivity mActivity, int type) {
		super(mActivity, type);
	}

	/**
	 * Refresh only re-attaches the two click listeners.
	 */
	@Override
	public void refresh() {
		initViews();
	}

	public void initViews() {
		confirmButton.setOnClickListener(this);
		chargeMoneyIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResUtil.getId(this.activity, "cmge_paydetail_confirm")) {
			if (this.validateAmount()) {
				// The dialog stored here stays open until AlipayThread or PayOrderTask dismisses
				// it.
				dialog = WaitingDialogUtil.showWaitingDialog(this.activity);
				orderTask = new PayOrderTask(this);
				orderTask.execute();
				
			}
		} else if (v.getId() == ResUtil.getId(this.activity,
				"cmge_pay_chargemoney")) {
			showAmountDialog();
		}
	}

}
