/*
 * Asks the server for further SMS commands and resumes sending with them. doInBackground builds
 * three objects: a PayOrder from the flow's payment data, an SmsPayCommand carrying the current
 * order and commands, and a ThirdPartyCommand holding orderId. It returns the reply string from
 * LoginApi.requestThirdCommand. handleResponse then either appends the new commands and sends
 * again, or, on an empty or non-zero reply, stops loading, disables both report timers and shows
 * the failure dialog.
 */
package com.peldevik.sdk.pay.purchase;

import android.app.Activity;

import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.data.ResultResponse;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.pay.common.entity.PayOrder;
import com.peldevik.sdk.pay.sms.entity.SmsDialogHelper;
import com.peldevik.sdk.pay.sms.entity.SmsPayCommand;
import com.peldevik.sdk.pay.sms.entity.SmsPayItem;
import com.peldevik.sdk.pay.sms.entity.ThirdPartyCommand;
import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.JsonParser;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.utils.ResUtil;

class SmsRequestTask extends BackgroundTask {
	final SmsPayFlow flow;

	SmsRequestTask(SmsPayFlow flow) {
		super();
		this.flow = flow;
	}

	@Override
	public Activity getActivity() {
		return flow.activity;
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResponse((String) result);
	}

	protected void handleResponse(String result) {
		String message;
		flow.activity.getResources().getString(
				ResUtil.getStringId(flow.activity, "cmge_pay_pay_network_fail"));

		if (!StringUtil.isEmpty(result)) {
			Logger.debug(result);
			ResultResponse resp = (ResultResponse) JsonParser.parse(
					ResultResponse.class, result);
			if (resp != null && resp.code == 0) {
				// The reply is parsed twice: first as ResultResponse for its code, then its data
				// as SmsPayCommand.
				flow.response = (SmsPayCommand) JsonParser.parseData(SmsPayCommand.class,
						result);
				Logger.debug("77777777777tttttttttttttttttttttttttttttttttttttt");

				// A code of 0 with no pay items ends here, with no dialog and no further send.
				if (flow.response != null
						&& flow.response.getPayItems() != null) {
					Logger.debug("before cmd list length: " + flow.smsCmds.length);
					SmsPayItem [] newCmds = flow.response.getPayItems();
					// New items go after the existing ones, so indexes already counted by
					// sendState keep pointing at the same commands. With 2 old and 3 new items, a
					// sendState of 2 now selects the first new one.
					SmsPayItem [] allCmds = new SmsPayItem[newCmds.length + flow.smsCmds.length];

					System.arraycopy(flow.smsCmds, 0, allCmds, 0,
							flow.smsCmds.length);
					System.arraycopy(newCmds, 0, allCmds, flow.smsCmds.length,
							newCmds.length);

					flow.smsCmds = allCmds;
					Logger.debug("after cmd list length: " + flow.smsCmds.length);
					flow.sendSmsBatch(flow.activity, flow.handler, flow.smsInfo, flow.smsCmds);
				}
			} else {
				// 短信充值失败，则关闭计时器
				flow.stopLoading();
				// Each timer is disabled and dropped only while it is still alive; clearing
				// ctrlThread lets canPay return true again.
				if (flow.ctrlThread != null && flow.ctrlThread.isAlive()) {
					flow.ctrlThread.setReportEnabled(false);
					flow.ctrlThread = null;
				}

				if (flow.lastReportThread != null
						&& flow.lastReportThread.isAlive()) {
					flow.lastReportThread.setReportEnabled(false);
					flow.lastReportThread = null;
				}

				// The saved phone number is inserted with a comma only when one exists.
				message = flow.activity.getString(ResUtil.getStringId(flow.activity, "cmge_pay_fail_sms_start")) + (BaseInfoPrefs.getPhone(flow.activity.getBaseContext()) ==  null? "" : BaseInfoPrefs.getPhone(flow.activity.getBaseContext()) + "，") + flow.activity.getString(ResUtil.getStringId(flow.activity, "cmge_pay_fail_sms_end"));
				SmsDialogHelper.showSuccessDialog(flow.activity, message,flow.closeMode);
			}
		} else {
			// 短信充值失败，则关闭计时器
			flow.stopLoading();
			if (flow.ctrlThread != null && flow.ctrlThread.isAlive()) {
				flow.ctrlThread.setReportEnabled(false);
				flow.ctrlThread = null;
			}

			if (flow.lastReportThread != null
					&& flow.lastReportThread.isAlive()) {
				flow.lastReportThread.setReportEnabled(false);
				flow.lastReportThread = null;
			}
			message = flow.activity.getString(ResUtil.getStringId(flow.activity, "cmge_pay_fail_sms_start")) + (BaseInfoPrefs.getPhone(flow.activity.getBaseContext()) ==  null? "" : BaseInfoPrefs.getPhone(flow.activity.getBaseContext()) + "，") + flow.activity.getString(ResUtil.getStringId(flow.activity, "cmge_pay_fail_sms_end"));
			SmsDialogHelper.showSuccessDialog(flow.activity, message,flow.closeMode);
		}
	}

	@Override
	protected Object doInBackground() {
		// Runs off the main thread; the returned string reaches handleResponse through
		// onPostExecute.
		return buildRequest();
	}

	@Override
	protected void onCancelled() {
	}

	protected String buildRequest() {
		// Each request replaces any earlier PayOrder, and this is the order that SmsResultHandler
		// later records.
		if (flow.requestInfo != null)
			flow.requestInfo = null;
		flow.requestInfo = new PayOrder();
		// paymentInfo and smsInfo must both be set, since their fields are read without null
		// checks.
		flow.requestInfo.setCpOrderId(flow.paymentInfo.getCallbackInfo());
		flow.requestInfo.setPayType(flow.payType);
		flow.requestInfo.setServerId(flow.paymentInfo.getServerId());
		flow.requestInfo.setRoleId(flow.paymentInfo.getRoleId());
		flow.requestInfo.setRoleName(flow.paymentInfo.getRoleName());
		flow.requestInfo.setProductName(flow.paymentInfo.getProductName());
		flow.requestInfo.setMoney(flow.money);
		
		SmsPayCommand smspc = new SmsPayCommand();
		smspc.setChannelId(flow.smsInfo.getChannelId());
		smspc.setSendMode(flow.smsInfo.getSendMode());
		smspc.setTransId(flow.smsInfo.getTransId());//流水记录
		smspc.setPrice(flow.smsInfo.getPrice());
		smspc.setPriority(flow.smsInfo.getPriority());
		smspc.setPayItems(flow.smsCmds);
		
		ThirdPartyCommand thirdPartyPay = new ThirdPartyCommand();
		thirdPartyPay.setContent(flow.orderId);
		
		return LoginApi.getInstance(flow.activity).requestThirdCommand(flow.requestInfo,smspc,thirdPartyPay);
	}
}
