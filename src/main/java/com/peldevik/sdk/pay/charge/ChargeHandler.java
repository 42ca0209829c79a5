/*
 * Turns the outcome string of a charge into a ChargeDetail record. A success sends the amount to
 * the hosting activity's callback, and any other result shows a failure toast. Every outcome is
 * then submitted through PayRecordTask. The handler reads orderId and order from its ChargeView,
 * which ChargeQueryTask fills in before the payment page opens.
 */
package com.peldevik.sdk.pay.charge;

import android.os.Handler;
import android.os.Message;

import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.pay.common.task.PayRecordTask;
import com.peldevik.sdk.pay.common.entity.ChargeDetail;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.peldevik.sdk.utils.ResUtil;

class ChargeHandler extends Handler {

    final ChargeView owner;

    ChargeHandler(ChargeView view) {
        owner = view;
    }

    public void handleMessage(Message message) {
        Logger.log(message.obj.toString());
        ChargeDetail chargedetail = new ChargeDetail();
        chargedetail.setOrderId(owner.orderId);
        chargedetail.setPayType(owner.chargeInfo.getPayType());
        String result = message.obj.toString();
        chargedetail.setResult(result);
        // The match ignores case, so "SUCCESS" also counts; any other text, including an empty
        // string, takes the failure branch with status "-1".
        if (result.equalsIgnoreCase("success")) {
            chargedetail.setStatus("0");
            PayCallbackInfo callbackInfo = new PayCallbackInfo();
            callbackInfo.statusCode = 0;
            // The amount must be a whole-number string here: "30" gives 30, while "30.5" throws
            // NumberFormatException.
            callbackInfo.money = Integer.parseInt(owner.getAmount());
            callbackInfo.desc = owner.activity.getResources().getString(
                    ResUtil.getStringId(owner.activity, "cmge_pay_success_des"));
            owner.activity.callback(callbackInfo);
        } else {
            chargedetail.setStatus("-1");
            owner.showToast(owner.activity.getResources().getString(
                    ResUtil.getStringId(owner.activity, "cmge_pay_fail")));
        }
        // Runs after both branches, so failed payments are recorded as well.
        new PayRecordTask(owner.activity, owner.order, chargedetail).start();
    }
}
