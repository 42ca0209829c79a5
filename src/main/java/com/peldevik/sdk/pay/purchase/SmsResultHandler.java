/*
 * Runs the flow's scheduled steps on the handler's thread. MSG_SEND continues sendSmsBatch unless
 * the order is finished, and CMD_RETRY_STEP requests more commands once per run. MSG_RESULT closes
 * the run: it stops loading, disables both report timers, notifies the activity or shows the
 * failure dialog, and records a ChargeDetail through PayRecordTask.
 */
package com.peldevik.sdk.pay.purchase;

import android.os.Handler;

import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.pay.common.entity.ChargeDetail;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.peldevik.sdk.pay.common.task.PayRecordTask;
import com.peldevik.sdk.pay.sms.entity.SmsDialogHelper;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.utils.ResUtil;

class SmsResultHandler extends Handler{
        final SmsPayFlow flow;

        SmsResultHandler(SmsPayFlow flow) {
				super();
				this.flow = flow;
			}

	public synchronized void handleMessage(android.os.Message msg){

			switch (msg.what) {
				case SmsPayFlow.MSG_SEND:
					if (!flow.smsInfo.finished){
						flow.sendSmsBatch(flow.activity, flow.handler, flow.smsInfo,flow.smsCmds);
					}
					break;
				case SmsPayFlow.CMD_RETRY_STEP:{// 开启短信发送请求
					// Only step 1 may request commands; moving to step 2 first means a repeated
					// retry message is ignored.
					if(flow.smsInfo.currentStep == 1){
						flow.smsInfo.currentStep = 2 ;
						flow.requestCommands();
					}
					break;
				}
				case SmsPayFlow.MSG_RESULT:{
					flow.stopLoading();
					if (flow.lastReportThread != null && flow.lastReportThread.isAlive()) {
						Logger.debug("lastReportThread destroy");
						flow.lastReportThread.setReportEnabled(false);
						flow.lastReportThread = null;
					}
					if (flow.ctrlThread != null && flow.ctrlThread.isAlive()) {
						Logger.debug("ctrlThread destroy");
						flow.ctrlThread.setReportEnabled(false);
						flow.ctrlThread = null;
					}
					
					// msg.obj must be non-null here; notifySendResult always sets one of three
					// strings.
					Logger.info(msg.obj.toString());
					
					ChargeDetail detail = new ChargeDetail();
					detail.setOrderId(flow.orderId);
					detail.setPayType(flow.payType);
					
					String resultCode = msg.obj.toString();
					detail.setResult(resultCode);
					
					// The stored status follows the outcome: 0 for success, -1 for fail, -100 for
					// unknown.
					if (resultCode.equalsIgnoreCase("success")) {
						detail.setStatus("0");
	                    final PayCallbackInfo payCallback = new PayCallbackInfo();
	                    payCallback.statusCode = 0;
	                    payCallback.money = flow.money;
	                    payCallback.desc = flow.activity.getResources().getString(ResUtil.getStringId(flow.activity, "cmge_pay_success_des"));
	                    if (flow.activity != null) {
		                    flow.activity.callback(payCallback);
	                    }
					}else if(resultCode.equalsIgnoreCase("fail")){
						Logger.debug("fail sms result");
						detail.setStatus("-1");
						SmsDialogHelper.showSuccessDialog(flow.activity, flow.activity.getString(ResUtil.getStringId(flow.activity, "cmge_pay_fail_sms_start")) + (BaseInfoPrefs.getPhone(flow.activity.getBaseContext()) ==  null? "" : BaseInfoPrefs.getPhone(flow.activity.getBaseContext()) + "，") + flow.activity.getString(ResUtil.getStringId(flow.activity, "cmge_pay_fail_sms_end")),flow.closeMode);
					}else if(resultCode.equalsIgnoreCase("unknown")){
						Logger.debug("unknown sms result");
						detail.setStatus("-100");
						final PayCallbackInfo payCallback = new PayCallbackInfo();
						payCallback.statusCode = 0;
						payCallback.money = flow.money;
						payCallback.desc = flow.activity.getResources().getString(ResUtil.getStringId(flow.activity, "cmge_pay_success_des"));
						if (flow.activity != null) {
							flow.activity.callback(payCallback);
						}
					}
					// The record is written for every result, whatever its text, together with the
					// current request and server reply.
					PayRecordTask task = new PayRecordTask(flow.activity, flow.requestInfo, detail, flow.response);
					task.start();// 支付结果记录
					break;
				}
			}
	      }
		}
