/*
 * Requests an order number in the background for the card entered in CardPayView and starts the
 * result query when the request succeeds. buildOrderRequest copies the payment info, pay type and
 * amount into a fresh PayOrder on the view. It sends that order with a CardInfo holding the card
 * number and password, and the returned string is handed to handleOrderNo. On success the waiting
 * dialog stays open for QueryOrderThread and PayResultTask; every other outcome closes it and
 * shows a message.
 */
package com.peldevik.sdk.pay.card;

import android.app.Activity;

import com.peldevik.sdk.data.ResultResponse;
import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.JsonParser;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.ui.widget.WaitingDialogUtil;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.pay.common.entity.CardInfo;
import com.peldevik.sdk.pay.common.entity.OrderInfo;
import com.peldevik.sdk.pay.common.entity.PayOrder;
import com.peldevik.sdk.pay.common.util.PayMessageUtil;
import com.peldevik.sdk.utils.ResUtil;

class OrderRequestTask extends BackgroundTask {

	final CardPayView cardView;

	public OrderRequestTask(CardPayView cardView) {
		this.cardView = cardView;
	}

	@Override
	public Activity getActivity() {
		return cardView.activity;
	}



	@Override
	protected Object doInBackground() {
		return buildOrderRequest();
	}

	@Override
	protected void onPreExecute() {
	}


	@Override
	protected void onPostExecute(Object response) {
		handleOrderNo((String) response);
	}

	protected void handleOrderNo(String result) {

		// The no-network message is the fallback for an empty or unparseable reply, or for code 0
		// without order data; only a nonzero code replaces it with the server's message.
		String error = cardView.activity.getResources().getString(ResUtil.getStringId(cardView.activity, "cmge_no_netwrok_connected"));
		Logger.log("获取订单号成功:"+result);
		if (!StringUtil.isEmpty(result)) {
			ResultResponse resultResponse = (ResultResponse) JsonParser.parse(ResultResponse.class, result);
			if (resultResponse != null) {
				if (resultResponse.code == 0) {
					OrderInfo orderInfo = (OrderInfo)JsonParser.parseData(OrderInfo.class, result);
					if(orderInfo != null) {
						Logger.log(orderInfo);
						cardView.orderId = orderInfo.getOrderId();
						Logger.log("提交支付"+orderInfo.getOrderNo());
						// Returning here skips the dismiss below, which keeps the dialog up until
						// PayResultTask runs.
						new QueryOrderThread(cardView,orderInfo.getOrderNo()).start();
						return;
					}
				} else {
					error = resultResponse.message;
				}
			}
		}
		WaitingDialogUtil.dismissDialog(cardView.loadingDialog);
		PayMessageUtil.showMessage(cardView.activity,error);
	}

	protected String buildOrderRequest() {

		if(cardView.payRequest != null) {
			cardView.payRequest = null;
		}
		cardView.payRequest = new PayOrder();
		cardView.payRequest.setUserId(cardView.paymentInfo.getUserId());
		cardView.payRequest.setPayType(cardView.chargeInfo.getPayType());
		cardView.payRequest.setProductName(cardView.paymentInfo.getProductName());
		cardView.payRequest.setServerId(cardView.paymentInfo.getServerId());
		cardView.payRequest.setRoleId(cardView.paymentInfo.getRoleId());
		cardView.payRequest.setCallbackInfo(cardView.paymentInfo.getCallbackInfo());
		// parseDouble relies on validateInput having accepted the amount as a number; text it
		// cannot parse throws here.
		cardView.payRequest.setMoney(Double.parseDouble(cardView.getAmount()));
		CardInfo card = new CardInfo();
		card.setCardNumber(cardView.getCardNumber());
		card.setCardPwd(cardView.getCardPwd());
		Logger.log("获取订单号");
		return LoginApi.getInstance(cardView.activity).requestOrderNumberWithExtra(cardView.payRequest,card);
	}
}
