/*
 * Requests a payment order from the server in the background and then turns the JSON reply into
 * SMS sending. buildPayRequest clears the flow's previous request, reply and command list, then
 * posts a new order built from the payment info and the chosen SMS option. handleResponse parses
 * the reply into the flow's orderInfo and response, starts a timeout report timer and dispatches
 * on the option's send mode. Failure paths stop loading and show a failure dialog or toast.
 * Because the task reads many SmsPayFlow fields, smsInfo and money must be set before it runs.
 */
package com.peldevik.sdk.pay.purchase;

import android.app.Activity;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.JsonParser;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.config.Config;
import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.data.ResultResponse;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.pay.common.entity.OrderInfo;
import com.peldevik.sdk.pay.common.entity.PayOrder;
import com.peldevik.sdk.pay.sms.entity.SmsDialogHelper;
import com.peldevik.sdk.pay.sms.entity.SmsPayCommand;
import com.peldevik.sdk.pay.sms.entity.SmsSender;
import com.peldevik.sdk.utils.ResUtil;

class SmsOrderTask extends BackgroundTask {
    final SmsPayFlow flow;

    SmsOrderTask(SmsPayFlow smsPayFlow) {
        this.flow = smsPayFlow;
    }

    @Override
    public Activity getActivity() {
        return this.flow.activity;
    }

    @Override
    protected void onPostExecute(Object obj) {
        // The background result is cast to String. Null or empty text falls through to the shared
        // failure block in handleResponse.
        handleResponse((String) obj);
    }

    protected void handleResponse(String result) {
        if (!StringUtil.isEmpty(result)) {
            Logger.debug(result);
            ResultResponse resultResponse = (ResultResponse) JsonParser.parse(ResultResponse.class, result);
            // Processing continues only when the reply parses and its code is 0. Empty text,
            // unparsable JSON or a non-zero code all end in the failure block at the bottom.
            if (resultResponse != null && resultResponse.code == 0) {
                // orderInfo and the SMS command are both parsed from the same data section of the
                // reply. orderId is updated only when orderInfo parses, so otherwise it keeps its
                // earlier value.
                this.flow.orderInfo = (OrderInfo) JsonParser.parseData(OrderInfo.class, result);
                this.flow.response = (SmsPayCommand) JsonParser.parseData(SmsPayCommand.class, result);
                if (this.flow.orderInfo != null) {
                    Logger.log(this.flow.orderInfo);
                    this.flow.orderId = this.flow.orderInfo.getOrderId();
                }
                // A missing or empty subscriber ID means no SIM, so loading stops, a toast is shown
                // and the method returns. Timers from an earlier attempt are left running.
                String str = ((TelephonyManager) this.flow.activity.getSystemService("phone")).getSubscriberId();
                if (str != null && !str.equals("")) {
                    // A timer still running from an earlier order is disabled and dropped before a
                    // new one starts, so only the latest order can report -100.
                    if (this.flow.ctrlThread != null && this.flow.ctrlThread.isAlive()) {
                        this.flow.ctrlThread.setReportEnabled(false);
                        this.flow.ctrlThread = null;
                    }
                    // The timer's lifetime is Config.sessionLifetimeSec seconds. If nothing
                    // disables it before then, the flow receives notifySendResult(-100).
                    this.flow.ctrlThread = new ReportTimerThread(this.flow, Config.sessionLifetimeSec, true, "ctrlThread");
                    this.flow.ctrlThread.start();
                    switch (this.flow.smsInfo.getSendMode()) {
                        case 0:
                            // Send mode 0 sends one SMS with the order's own data.
                            if (this.flow.smsInfo != null) {
                                // Pay type 17 matches the type that buildPayRequest puts on the
                                // order.
                                SmsSender.sendSms(this.flow.activity, this.flow.handler, this.flow.smsInfo, this.flow.orderId, 17, this.flow.closeMode);
                                return;
                            } else {
                                // The failure text is built from a start string, then the stored
                                // phone number followed by a full-width comma when one is saved,
                                // then an end string.
                                SmsDialogHelper.showSuccessDialog(this.flow.activity, this.flow.activity.getString(ResUtil.getStringId(this.flow.activity, "cmge_pay_fail_sms_start")) + (BaseInfoPrefs.getPhone(this.flow.activity.getBaseContext()) == null ? "" : BaseInfoPrefs.getPhone(this.flow.activity.getBaseContext()) + "，") + this.flow.activity.getString(ResUtil.getStringId(this.flow.activity, "cmge_pay_fail_sms_end")), this.flow.closeMode);
                                return;
                            }
                        case 1:
                            // Send mode 1 takes the product ID and SP code from the last returned
                            // command, then sends one SMS.
                            this.flow.smsCmds = this.flow.response.getPayItems();
                            if (this.flow.smsInfo != null && this.flow.smsCmds != null && this.flow.smsCmds.length > 0) {
                                // Only the last returned command is used: with three commands, the
                                // third one's item name and code become the product ID and SP
                                // code.
                                this.flow.smsInfo.setProductId(this.flow.smsCmds[this.flow.smsCmds.length - 1].getItemName());
                                this.flow.smsInfo.setSpCode(this.flow.smsCmds[this.flow.smsCmds.length - 1].getItemCode());
                                SmsSender.sendSms(this.flow.activity, this.flow.handler, this.flow.smsInfo, this.flow.orderId, 17, this.flow.closeMode);
                                return;
                            } else {
                                this.flow.stopLoading();
                                // Only the timer started above is disabled, and it stays
                                // referenced on the flow.
                                this.flow.ctrlThread.setReportEnabled(false);
                                SmsDialogHelper.showSuccessDialog(this.flow.activity, this.flow.activity.getString(ResUtil.getStringId(this.flow.activity, "cmge_pay_fail_sms_start")) + (BaseInfoPrefs.getPhone(this.flow.activity.getBaseContext()) == null ? "" : BaseInfoPrefs.getPhone(this.flow.activity.getBaseContext()) + "，") + this.flow.activity.getString(ResUtil.getStringId(this.flow.activity, "cmge_pay_fail_sms_end")), this.flow.closeMode);
                                return;
                            }
                        // Send modes 2 and 3 send every returned command as a batch. Any other
                        // value does nothing and leaves the timer running. With no commands, 1 to 3
                        // stop loading and this timer and show the failure dialog.
                        case 2:
                            this.flow.smsCmds = this.flow.response.getPayItems();
                            if (this.flow.smsInfo != null && this.flow.smsCmds != null && this.flow.smsCmds.length > 0) {
                                // The batch send is called on the static SmsPayFlow.instance, not
                                // on this.flow, and receives the whole command array.
                                SmsPayFlow.instance.sendSmsBatch(this.flow.activity, this.flow.handler, this.flow.smsInfo, this.flow.smsCmds);
                                return;
                            } else {
                                this.flow.stopLoading();
                                this.flow.ctrlThread.setReportEnabled(false);
                                SmsDialogHelper.showSuccessDialog(this.flow.activity, this.flow.activity.getString(ResUtil.getStringId(this.flow.activity, "cmge_pay_fail_sms_start")) + (BaseInfoPrefs.getPhone(this.flow.activity.getBaseContext()) == null ? "" : BaseInfoPrefs.getPhone(this.flow.activity.getBaseContext()) + "，") + this.flow.activity.getString(ResUtil.getStringId(this.flow.activity, "cmge_pay_fail_sms_end")), this.flow.closeMode);
                                return;
                            }
                        case 3:
                            this.flow.smsCmds = this.flow.response.getPayItems();
                            if (this.flow.smsInfo != null && this.flow.smsCmds != null && this.flow.smsCmds.length > 0) {
                                // Mode 3 behaves like mode 2, apart from logging how many commands
                                // arrived.
                                Logger.debug("cmdList length: " + this.flow.smsCmds.length);
                                SmsPayFlow.instance.sendSmsBatch(this.flow.activity, this.flow.handler, this.flow.smsInfo, this.flow.smsCmds);
                                return;
                            } else {
                                this.flow.stopLoading();
                                this.flow.ctrlThread.setReportEnabled(false);
                                SmsDialogHelper.showSuccessDialog(this.flow.activity, this.flow.activity.getString(ResUtil.getStringId(this.flow.activity, "cmge_pay_fail_sms_start")) + (BaseInfoPrefs.getPhone(this.flow.activity.getBaseContext()) == null ? "" : BaseInfoPrefs.getPhone(this.flow.activity.getBaseContext()) + "，") + this.flow.activity.getString(ResUtil.getStringId(this.flow.activity, "cmge_pay_fail_sms_end")), this.flow.closeMode);
                                return;
                            }
                        default:
                            return;
                    }
                }
                this.flow.stopLoading();
                Toast.makeText(this.flow.activity, this.flow.activity.getString(ResUtil.getStringId(this.flow.activity, "cmge_pay_no_sim")), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Shared failure block. It stops loading, shows the failure dialog, and disables and drops
        // both ctrlThread and lastReportThread so that neither can report -100 afterwards.
        this.flow.stopLoading();
        SmsDialogHelper.showSuccessDialog(this.flow.activity, this.flow.activity.getString(ResUtil.getStringId(this.flow.activity, "cmge_pay_fail_sms_start")) + (BaseInfoPrefs.getPhone(this.flow.activity.getBaseContext()) == null ? "" : BaseInfoPrefs.getPhone(this.flow.activity.getBaseContext()) + "，") + this.flow.activity.getString(ResUtil.getStringId(this.flow.activity, "cmge_pay_fail_sms_end")), this.flow.closeMode);
        if (this.flow.ctrlThread != null && this.flow.ctrlThread.isAlive()) {
            this.flow.ctrlThread.setReportEnabled(false);
            this.flow.ctrlThread = null;
        }
        if (this.flow.lastReportThread != null && this.flow.lastReportThread.isAlive()) {
            this.flow.lastReportThread.setReportEnabled(false);
            this.flow.lastReportThread = null;
        }
    }

    @Override
    protected Object doInBackground() {
        return buildPayRequest();
    }

    @Override
    protected void onPreExecute() {
    }

    protected String buildPayRequest() {
        // The previous request, reply and command list are cleared first, so a failed request
        // cannot leave stale commands behind for handleResponse.
        if (this.flow.smsCmds != null) {
            this.flow.smsCmds = null;
        }
        if (this.flow.requestInfo != null) {
            this.flow.requestInfo = null;
        }
        if (this.flow.response != null) {
            this.flow.response = null;
        }
        // The order carries session, user, server and role from paymentInfo, pay type 17, and the
        // money set by the price click.
        this.flow.requestInfo = new PayOrder();
        this.flow.requestInfo.setSessionId(this.flow.paymentInfo.getSessionId());
        this.flow.requestInfo.setPayType(17);
        this.flow.requestInfo.setUserId(this.flow.paymentInfo.getUserId());
        this.flow.requestInfo.setUserName(this.flow.paymentInfo.getUserName());
        this.flow.requestInfo.setServerId(this.flow.paymentInfo.getServerId());
        this.flow.requestInfo.setRoleId(this.flow.paymentInfo.getRoleId());
        this.flow.requestInfo.setMoney(this.flow.money);
        // The command describes the chosen SMS option (channel, send mode, trans ID, priority and
        // price) and is sent together with the order.
        SmsPayCommand smsPayCommand = new SmsPayCommand();
        smsPayCommand.setChannelId(this.flow.smsInfo.getChannelId());
        smsPayCommand.setSendMode(this.flow.smsInfo.getSendMode());
        smsPayCommand.setTransId(this.flow.smsInfo.getTransId());
        smsPayCommand.setPriority(this.flow.smsInfo.getPriority());
        smsPayCommand.setPrice(this.flow.smsInfo.getPrice());
        // Runs on the background thread. Its returned string goes to onPostExecute.
        return LoginApi.getInstance(this.flow.activity).requestSmsOrderNumber(this.flow.requestInfo, smsPayCommand);
    }
}
