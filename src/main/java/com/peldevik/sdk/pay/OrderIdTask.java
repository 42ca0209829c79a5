/*
 * Requests an order for the selected pay channel. requestOrderId builds a PayOrder from the
 * activity's cppayment data plus the channel price, then passes it with the channel info to
 * LoginApi.requestYysCharge. The YysChargeResult reaches handleOrderResponse through
 * onPostExecute. handleOrderResponse closes the waiting dialog, shows errors as toasts, and calls
 * onBackPressed on errors when finishOnError is set.
 */
package com.peldevik.sdk.pay;

import android.app.Activity;

import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.ui.widget.WaitingDialogUtil;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.pay.common.entity.PayChannelInfo;
import com.peldevik.sdk.pay.common.entity.PayOrder;
import com.peldevik.sdk.pay.common.entity.YysChargeResult;
import com.peldevik.sdk.utils.ResUtil;

class OrderIdTask extends BackgroundTask {

	final PayActivity activity;
	final int payType;
	final PayChannelInfo payInfo;
	final boolean finishOnError;

	/**
	 * Stays null until requestOrderId runs, and then holds the order that was sent.
	 */
	PayOrder orderRequest = null;
	
	OrderIdTask(final PayActivity activity, final int payType,
			final PayChannelInfo payInfo, final boolean finishOnError) {
		super();
		this.activity = activity;
		this.payType = payType;
		this.payInfo = payInfo;
		this.finishOnError = finishOnError;
	}

	public Activity getActivity() {
		return activity;
	}

	protected YysChargeResult requestOrderId() {

		orderRequest = new PayOrder();
		orderRequest.setUserId(activity.cppayment.getUserId());
		orderRequest.setPayType(payType);
		orderRequest.setServerId(activity.cppayment.getServerId());
		orderRequest.setRoleId(activity.cppayment.getRoleId());
		orderRequest.setProductName(activity.cppayment.getProductName());
		orderRequest.setCallbackInfo(activity.cppayment.getCallbackInfo());
		// The amount comes from the chosen channel's price, not from the cppayment data.
		orderRequest.setMoney(payInfo.price);
		return LoginApi.getInstance(activity.mContext).requestYysCharge(orderRequest, payInfo);
	}

	protected void handleOrderResponse(final YysChargeResult result) {
		WaitingDialogUtil.dismissDialog(activity.dialog);
		// A null result is treated as a network error and shows the network-error string.
		if (result != null) {
			if (0 == result.code) {
				String orderId = result.orderId;
				if (orderId != null && !orderId.equals("")) {
					// these pay types need no further handling here
					if(payType == 25 || payType == 26){
					}else if (payType == 28) {
					}
				}
			} else {
				// For a nonzero code, the server message is shown only when it is non-empty; the
				// back navigation under finishOnError happens either way.
				if (result.message != null && !"".equals(result.message)) {
					activity.showToastMsg(result.message);
				}
				if (finishOnError) {
					activity.onBackPressed();
				}
			}
		} else {
			activity.showToastMsg(MessageUtil.getString(activity.mContext,
					ResUtil.getStringId(activity.mContext, "cmge_netwrok_error")));
			if (finishOnError) {
				activity.onBackPressed();
			}
		}

	}

	@Override
	protected void onPostExecute(Object result) {
		handleOrderResponse((YysChargeResult)result);
	}

	@Override
	protected Object doInBackground() {
		return requestOrderId();
	}

	@Override
	protected void onCancelled() {
		Logger.log("Getting orderid cancelled.");
	}
	
}
