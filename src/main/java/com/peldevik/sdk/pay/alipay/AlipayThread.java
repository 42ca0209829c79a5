/*
 * Runs the Alipay PayTask for one order on its own thread and posts the returned result string to
 * the view's resultHandler as a PAY_RESULT_WHAT message.
 */
package com.peldevik.sdk.pay.alipay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.peldevik.sdk.ui.widget.WaitingDialogUtil;
import com.peldevik.sdk.pay.common.entity.OrderInfo;

class AlipayThread extends Thread {

	final PayDetailView view;
	OrderInfo orderInfo;

	public AlipayThread(PayDetailView view, OrderInfo orderInfo) {
		this.view = view;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {

		// 支付宝支付
		PayTask payTask = new PayTask(view.activity);
		
		// The waiting dialog is closed before pay(), because pay blocks this thread until the
		// Alipay flow returns.
		WaitingDialogUtil.dismissDialog(view.dialog);
		
		// 调用支付接口
		String info = payTask.pay(this.orderInfo.getPayParams());

		Message msg = new Message();
		msg.what = PayDetailView.PAY_RESULT_WHAT;
		msg.obj = info;
	
		view.resultHandler.sendMessage(msg);
	}

}
