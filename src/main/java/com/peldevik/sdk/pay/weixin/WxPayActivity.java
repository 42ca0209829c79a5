/*
 * Receives WeChat's callback after a payment attempt and records the outcome. onCreate reads the
 * app id that WxPayView left in a static field. If the id is missing it shows an error text;
 * otherwise it passes the launching intent to the WeChat API, which calls back onReq or onResp.
 * onNewIntent does the same for later intents. onResp uses the static state WxPayView left behind
 * (payActivity, orderId, payMoney) to build an order and a charge detail, uploads them with a
 * PayRecordTask, and on success also reports to the pay activity's callback.
 */
package com.peldevik.sdk.pay.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.pay.common.task.PayRecordTask;
import com.peldevik.sdk.pay.common.entity.ChargeDetail;
import com.peldevik.sdk.pay.common.entity.PayOrder;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.peldevik.sdk.utils.ResUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxPayActivity extends Activity implements IWXAPIEventHandler {
  private IWXAPI wxApi;
  TextView statusView = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.setContentView(ResUtil.getLayoutId(getBaseContext(), "cmge_weixin_pay_rst"));
    this.statusView = ((TextView)super.findViewById(ResUtil.getId(getBaseContext(), "cmge_weixin_pay_tv")));
    // If the id is null or empty, wxApi stays null, so onNewIntent ignores later intents too.
    if ((WxPayView.wxAppId == null) || ("".equals(WxPayView.wxAppId))) {
      this.statusView.setText("系统错误");
    } else {
      Logger.log("Enter into WeiXin PayResult Activity");
      this.wxApi = WXAPIFactory.createWXAPI(this, WxPayView.wxAppId);
      this.wxApi.handleIntent(getIntent(), this);
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent keeps getIntent returning the newest intent rather than the one that first created
    // the activity.
    setIntent(intent);
    if (this.wxApi != null) {
      this.wxApi.handleIntent(intent, this);
    }
  }

  @Override
  public void onReq(BaseReq req) {
    Logger.log("onRep() called");
  }

  @Override
  public void onResp(BaseResp resp) {
    // Without the pay activity there is no payment state to read, so the screen just closes
    // without recording anything.
    if (WxPayView.payActivity==null){
      finish();
      return;
    }
    Logger.log("Weixin Pay resultCode = " + resp.errCode);
    Logger.log("Weixin Pay ResultStr = " + resp.errStr);
    Logger.log("Weixin Type = " + resp.getType());
    // type 5 is the response to a pay request
    if (resp.getType() == 5) {
      PayOrder order = new PayOrder();
      order.setCpOrderId(WxPayView.payActivity.cppayment.getCallbackInfo());
      order.setPayType(22);
      order.setServerId(WxPayView.payActivity.cppayment.getServerId());
      order.setRoleId(WxPayView.payActivity.cppayment.getRoleId());
      order.setRoleName(WxPayView.payActivity.cppayment.getRoleName());
      order.setCallbackInfo(WxPayView.payActivity.cppayment.getCallbackInfo());
      order.setMoney(WxPayView.payMoney);

      ChargeDetail detail = new ChargeDetail();
      detail.setOrderId(WxPayView.orderId);
      detail.setPayType(22);
      // Only errCode 0 counts as success. Any other code is recorded with status "-1", and the pay
      // activity gets no callback.
      if (resp.errCode == 0) {
        detail.setStatus("0");
        detail.setResultCode(resp.errCode + "");
        detail.setResultDesc("SUCCESSFUL");
        PayRecordTask task = new PayRecordTask(WxPayView.payActivity, order, detail);
        task.start();
        PayCallbackInfo cbinfo = new PayCallbackInfo();
        cbinfo.statusCode = 0;
        cbinfo.money = WxPayView.payMoney;
        cbinfo.desc = WxPayView.payActivity.getResources().getString(ResUtil.getStringId(WxPayView.payActivity, "cmge_pay_success_des"));
        // finish runs before the callback, so this screen is already closing when the pay activity
        // handles the result.
        finish();
        WxPayView.payActivity.callback(cbinfo);
      } else {
        detail.setStatus("-1");
        detail.setResultCode(resp.errCode + "");
        detail.setResultDesc("FAILED");
        PayRecordTask task = new PayRecordTask(WxPayView.payActivity, order, detail);
        task.start();
        finish();
      }
    } else {
      finish();
    }
  }
}
