/*
 * Handles the card payment result on the handler's thread. It closes the waiting dialog and builds
 * a ChargeDetail with the view's order id and pay type, then decides the outcome from the query
 * lines. A result code of "1" reports success to the activity callback with the entered amount.
 * Anything else, including a null or empty list, shows the submit-failure message. Both paths end
 * by recording payRequest and the detail with PayRecordTask.
 */
package com.peldevik.sdk.pay.card;

import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.ui.widget.WaitingDialogUtil;
import com.peldevik.sdk.pay.common.entity.ChargeDetail;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.peldevik.sdk.pay.common.util.PayMessageUtil;
import com.peldevik.sdk.pay.common.task.PayRecordTask;
import com.peldevik.sdk.utils.ResUtil;

import java.util.List;

class PayResultTask implements Runnable{

	final List resultLines;
	final QueryOrderThread queryThread;

	PayResultTask(QueryOrderThread queryThread,List resultLines){
		this.queryThread = queryThread;
		this.resultLines = resultLines;
	}

	@Override
	public void run() {
		WaitingDialogUtil.dismissDialog(queryThread.cardView.loadingDialog);
		ChargeDetail chargeDetail = new ChargeDetail();
		chargeDetail.setOrderId(queryThread.cardView.orderId);
		chargeDetail.setPayType(queryThread.cardView.chargeInfo.getPayType());
		String resultCode;
		if (resultLines!=null && resultLines.size()>0) {
			Logger.log("提交支付成功:"+resultLines.toString());
			chargeDetail.setResponse(resultLines.toString());
			// The code is taken from the list's joined text using the markers r1_Code= and a
			// comma, so success needs the literal "1"; status "0" marks success and "-1" marks
			// failure.
			resultCode = StringUtil.extractValue(resultLines.toString(),"r1_Code=", ",");
			chargeDetail.setResultCode(resultCode);
			if ("1".equals(resultCode)){
				chargeDetail.setStatus("0");
				PayCallbackInfo info = new PayCallbackInfo();
				info.statusCode = 0;
				// Integer.parseInt needs a whole-number amount such as "50"; a value like "50.5"
				// throws here.
				info.money = Integer.parseInt(queryThread.cardView.getAmount());
				info.desc = queryThread.cardView.activity.getResources().getString(ResUtil.getStringId(queryThread.cardView.activity, "cmge_pay_success_des"));
				queryThread.cardView.activity.callback(info);
			}else{
				chargeDetail.setStatus("-1");
				PayMessageUtil.showMessage(queryThread.cardView.activity, queryThread.cardView.activity.getResources().getString(ResUtil.getStringId(queryThread.cardView.activity, "cmge_pay_card_sumit_fail")));
			}
		}
		else {
			// A null list comes from a query that threw; in that case no response or result code
			// is stored.
			Logger.log("提交支付成功:"+null);
			chargeDetail.setStatus("-1");
			PayMessageUtil.showMessage(queryThread.cardView.activity, queryThread.cardView.activity.getResources().getString(ResUtil.getStringId(queryThread.cardView.activity, "cmge_pay_card_sumit_fail")));
		}

		//记录订单信息
		new PayRecordTask(queryThread.cardView.activity, queryThread.cardView.payRequest, chargeDetail).start();
	}
}
