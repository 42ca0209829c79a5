/*
 * Requests an order number in the background and opens the recharge web page for it.
 * buildOrderRequest replaces RechargeView.order with one built from the payment details and
 * amount. handleResponse closes the waiting dialog, stores the order id and passes the view's
 * handler to WebViewActivity.start with the recharge URL. Every path that does not open the page
 * ends in a toast.
 */
package com.peldevik.sdk.pay.recharge;

import android.app.Activity;

import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.JsonParser;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.data.ResultResponse;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.pay.WebViewActivity;
import com.peldevik.sdk.pay.common.entity.OrderInfo;
import com.peldevik.sdk.pay.common.entity.PayOrder;
import com.peldevik.sdk.ui.widget.WaitingDialogUtil;
import com.peldevik.sdk.utils.ResUtil;

class RechargeQueryTask extends BackgroundTask {

	final RechargeView owner;

	public RechargeQueryTask(RechargeView rechargeview) {
		owner = rechargeview;
	}

	@Override
	public Activity getActivity() {
		return owner.activity;
	}

	@Override
	protected void onPostExecute(Object obj) {
		handleResponse((String) obj);
	}

	protected void handleResponse(String result) {
		WaitingDialogUtil.dismissDialog(owner.dialog);
		// Shown when the reply is null or empty, or when no non-empty server message replaces it.
		String hint = owner.activity.getResources().getString(
				ResUtil.getStringId(owner.activity,
						"cmge_pay_pay_network_fail"));
		if (!StringUtil.isEmpty(result)) {
			ResultResponse response = (ResultResponse) JsonParser.parse(
					ResultResponse.class, result);
			if (response != null && response.code == 0) {
				OrderInfo orderInfo = (OrderInfo) JsonParser.parseData(
						OrderInfo.class, result);
				Logger.log(orderInfo);
				// Set before the page opens, since RechargeHandler reads orderId when it records
				// the outcome.
				owner.orderId = orderInfo.getOrderId();
				String url = orderInfo.getRechargeUrl();
				if (!StringUtil.isEmpty(url)) {
					WebViewActivity.start(owner.activity, owner.handler,
							1, url, owner.paymentInfo.getTitle());
					return;
				}
			}
			// Reached for a non-zero code, an unparsable reply or an empty recharge URL. For
			// example, code 2 with message "x" toasts "x".
			if (response != null && response.message != null
					&& response.message.length() != 0) {
				hint = response.message;
			}
		}
		owner.showToast(hint);
	}

	@Override
	protected Object doInBackground() {
		return buildOrderRequest();
	}

	@Override
	protected void onPreExecute() {
	}

	protected String buildOrderRequest() {
		if (owner.order != null) {
			owner.order = null;
		}
		owner.order = new PayOrder();
		owner.order.setUserId(owner.paymentInfo.getUserId());
		owner.order.setPayType(owner.chargeInfo.getPayType());
		owner.order.setServerId(owner.paymentInfo.getServerId());
		owner.order.setRoleId(owner.paymentInfo.getRoleId());
		owner.order.setProductName(owner.paymentInfo.getProductName());
		owner.order.setCallbackInfo(owner.paymentInfo.getCallbackInfo());
		// Parsed as a double, so "50" gives 50.0; RechargeHandler later parses the same string as
		// an int.
		owner.order.setMoney(Double.parseDouble(owner.getAmount()));

		Logger.log("获取支付列表");
		return LoginApi.getInstance(owner.activity).requestOrderNumber(
				owner.order);
	}
}
