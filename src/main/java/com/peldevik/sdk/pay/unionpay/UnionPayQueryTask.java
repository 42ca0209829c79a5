/*
 * Fetches an order number in the background, then starts UnionPay with the trade number the server
 * returns. buildOrderRequest replaces UnionPayView.order with one built from the payment details
 * and amount. handleResponse closes the view's waiting dialog, stores the order id on the view and
 * calls UnionPayHelper.startPay in release mode. When the reply is empty, has a non-zero code or
 * lacks a trade number, a toast is shown instead.
 */
package com.peldevik.sdk.pay.unionpay;

import android.app.Activity;

import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.JsonParser;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.data.ResultResponse;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.pay.common.entity.OrderInfo;
import com.peldevik.sdk.pay.common.entity.PayOrder;
import com.peldevik.sdk.ui.widget.WaitingDialogUtil;
import com.peldevik.sdk.utils.ResUtil;

class UnionPayQueryTask extends BackgroundTask {

    final UnionPayView owner;

    public UnionPayQueryTask(UnionPayView view) {
        owner = view;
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
        // Used unless the reply is non-empty and carries a non-empty message.
        String hint = owner.activity.getResources().getString(
                ResUtil.getStringId(owner.activity,
                        "cmge_pay_pay_network_fail"));
        if (!StringUtil.isEmpty(result)) {
            ResultResponse response = (ResultResponse) JsonParser.parse(
                    ResultResponse.class, result);
            if (response != null && response.code == 0) {
                OrderInfo orderInfo = (OrderInfo) JsonParser.parseData(
                        OrderInfo.class, result);
                if (orderInfo != null) {
                    Logger.log(orderInfo);
                    // Stored on the view even when the trade number turns out to be empty.
                    owner.orderId = orderInfo.getOrderId();
                    String tn = orderInfo.getTradeNo();

                    // An empty or missing trade number falls through to the toast below instead of
                    // starting payment.
                    if (!StringUtil.isEmpty(tn)) {
						UnionPayHelper.startPay(owner.activity, tn,
								UnionPayHelper.MODE_RELEASE);
                        return;
                    }
                }
            }
            // For example, code 5 with message "x" toasts "x", while code 0 with no trade number
            // and no message toasts the network-failure hint.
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
        // Parsed as a double, so "30" gives 30.0; a non-numeric amount throws
        // NumberFormatException.
        owner.order.setMoney(Double.parseDouble(owner.getAmount()));

        Logger.log("获取支付列表");
        return LoginApi.getInstance(owner.activity).requestOrderNumber(
                owner.order);
    }
}
