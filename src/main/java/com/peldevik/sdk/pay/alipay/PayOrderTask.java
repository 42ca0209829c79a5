/*
 * Creates a server order for the Alipay view and then hands it to AlipayThread. requestPayOrderId
 * replaces the view's payOrder with one built from paymentInfo, the chosen channel's pay type and
 * the entered amount, then asks LoginApi for an order number. handlePayOrderResult parses the JSON
 * reply. It then either stores orderId on the view and starts the thread, or shows an error toast.
 */
package com.peldevik.sdk.pay.alipay;

import android.app.Activity;

import com.peldevik.sdk.data.ResultResponse;
import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.JsonParser;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.ui.widget.WaitingDialogUtil;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.pay.common.entity.OrderInfo;
import com.peldevik.sdk.pay.common.entity.PayOrder;
import com.peldevik.sdk.utils.ResUtil;

class PayOrderTask extends BackgroundTask {

	final PayDetailView view;

	public PayOrderTask(final PayDetailView view) {
		this.view = view;
	}

	public Activity getActivity() {
		return this.view.activity;
	}

	protected String requestPayOrderId() {

		if (this.view.payOrder != null) {
			this.view.payOrder = null;
		}

		this.view.payOrder = new PayOrder();
		this.view.payOrder.setUserId(this.view.paymentInfo.getUserId());
		this.view.payOrder.setPayType(this.view.chargeInfo.getPayType());
		this.view.payOrder.setServerId(this.view.paymentInfo.getServerId());
		this.view.payOrder.setRoleId(this.view.paymentInfo.getRoleId());
		this.view.payOrder.setProductName(this.view.paymentInfo.getProductName());
		this.view.payOrder.setCallbackInfo(this.view.paymentInfo.getCallbackInfo());
		// getAmount must parse as a double; a non-numeric amount throws NumberFormatException
		// here.
		this.view.payOrder.setMoney(Double.parseDouble(this.view.getAmount()));

		Logger.log("获取订单号");

		return LoginApi.getInstance(this.view.activity).requestOrderNumber(this.view.payOrder);
	}

	@Override
	protected void onPostExecute(Object result) {
		handlePayOrderResult((String)result);
	}

	/**
	 * On success the waiting dialog stays open for AlipayThread to dismiss. Every other path
	 * dismisses it here and shows a toast.
	 */
	protected void handlePayOrderResult(final String result) {

		StringBuffer strBuf = new StringBuffer(this.view.activity.getResources().getString(
				ResUtil.getStringId(this.view.activity, "cmge_pay_pay_network_fail")));

		if (!StringUtil.isEmpty(result)) {
			ResultResponse resultResponse = (ResultResponse) JsonParser
					.parse(ResultResponse.class, result);
			if (resultResponse != null && resultResponse.code == 0) {
				OrderInfo orderInfo = (OrderInfo) JsonParser
						.parseData(OrderInfo.class, result);
				if (null != orderInfo) {
					Logger.log(orderInfo);
					//写入订单号
					this.view.orderId = orderInfo.getOrderId();

					AlipayThread alipayThread = new AlipayThread(
							this.view, orderInfo);
					alipayThread.start();
					return;
				}

			}

			// Any non-empty server message replaces the default text entirely, even when the code
			// is 0 but the order data failed to parse.
			if (resultResponse != null && resultResponse.message != null
					&& resultResponse.message.length() != 0) {
				strBuf.delete(0, strBuf.length());
				strBuf.append(resultResponse.message);
			}
		}

		WaitingDialogUtil.dismissDialog(this.view.dialog);
		this.view.showToast(strBuf.toString());

	}

	@Override
	protected Object doInBackground() {
		return requestPayOrderId();
	}

	@Override
	protected void onCancelled() {

	}

}
