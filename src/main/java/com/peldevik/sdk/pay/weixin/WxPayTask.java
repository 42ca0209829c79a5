/*
 * Runs one WeChat charge request for a WxPayView. doInBackground builds a PayOrder from the view's
 * payment info, its pay type and the given amount, and sends it through LoginApi. onPostExecute
 * hands the reply to onPayResult, which dismisses the waiting dialog. When the server code is 0,
 * it stores the order id in WxPayView's static field for WxPayActivity and sends the returned
 * parameters to WeChat as a PayReq. A nonzero code shows the server message as a toast when there
 * is one, and a null reply shows a network error.
 */
package com.peldevik.sdk.pay.weixin;

import android.app.Activity;

import com.peldevik.sdk.ui.widget.WaitingDialogUtil;
import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.pay.common.entity.PayOrder;
import com.peldevik.sdk.utils.ResUtil;
import com.tencent.mm.sdk.modelpay.PayReq;

class WxPayTask extends BackgroundTask
{
  final double money;
  PayOrder payOrder = null;
  final WxPayView view;

  WxPayTask(WxPayView view, double paymoney)
  {
    this.view = view;
    this.money = paymoney;
  }

  @Override
  public Activity getActivity() {
    return WxPayView.payActivity;
  }

  protected void onPayResult(WxPayResponse response) {
    WaitingDialogUtil.dismissDialog(this.view.progressDialog);
    if (response != null) {
      if (response.code == 0) {
        WxPayView.orderId = response.orderId;
        PayReq req = new PayReq();
        req.appId = response.appId;
        req.partnerId = response.partnerId;
        req.prepayId = response.prepayId;
        req.nonceStr = response.nonceStr;
        req.timeStamp = response.timeStamp;
        req.packageValue = response.packageValue;
        req.sign = response.sign;
        // Without a WeChat API (getView found no app id) no request is sent, and the user sees
        // only the dialog closing.
        if (this.view.wxApi != null)
          this.view.wxApi.sendReq(req);
      }
      else if ((response.message != null) && (!"".equals(response.message)))
        WxPayView.payActivity.showToastMsg(response.message);
    }
    else
      WxPayView.payActivity.showToastMsg(MessageUtil.getString(this.view.context, ResUtil.getStringId(this.view.context, "cmge_netwrok_error")));
  }

  @Override
  protected Object doInBackground()
  {
    return buildOrder();
  }

  @Override
  protected void onCancelled()
  {
  }

  @Override
  protected void onPostExecute(Object response) {
    onPayResult((WxPayResponse)response);
  }

  protected WxPayResponse buildOrder() {
    this.payOrder = new PayOrder();
    this.payOrder.setCpOrderId(this.view.payInfo.getCallbackInfo());
    this.payOrder.setPayType(this.view.payType);
    this.payOrder.setServerId(this.view.payInfo.getServerId());
    this.payOrder.setRoleId(this.view.payInfo.getRoleId());
    this.payOrder.setRoleName(this.view.payInfo.getRoleName());
    this.payOrder.setCallbackInfo(this.view.payInfo.getCallbackInfo());
    this.payOrder.setMoney(this.money);
    return LoginApi.getInstance(this.view.context).requestWeixinCharge(this.payOrder);
  }
}
