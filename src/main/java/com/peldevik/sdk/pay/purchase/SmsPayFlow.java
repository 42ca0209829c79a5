/*
 * Runs a multi-step SMS payment. sendSmsBatch walks smsCmds and uses smsInfo.sendState as the
 * index of the next command. It sends at once when the previous command's delay type is 0;
 * otherwise it stops and schedules a later step through handler, a SmsResultHandler that calls
 * back into this class. onReportResult counts successful delivery reports and then continues the
 * batch, asks for more commands, or reports success. notifySendResult posts one final result per
 * run, and restartSend re-arms it.
 */
package com.peldevik.sdk.pay.purchase;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.peldevik.sdk.config.Config;
import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.common.entity.CpPayment;
import com.peldevik.sdk.pay.common.entity.OrderInfo;
import com.peldevik.sdk.pay.common.entity.PayOrder;
import com.peldevik.sdk.pay.common.views.PayDetailView;
import com.peldevik.sdk.pay.sms.entity.SmsDialogHelper;
import com.peldevik.sdk.pay.sms.entity.SmsOrderInfo;
import com.peldevik.sdk.pay.sms.entity.SmsPayCommand;
import com.peldevik.sdk.pay.sms.entity.SmsPayItem;
import com.peldevik.sdk.pay.sms.entity.SmsSender;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.ui.widget.WaitingDialogUtil;
import com.peldevik.sdk.utils.ResUtil;

/**
 * 短信支付界面
 *
 */
public class SmsPayFlow extends PayDetailView{

    public PayOrder requestInfo ;
    public SmsPayCommand response ;
    public String orderId;
    public OrderInfo orderInfo ;

    public int payType ;
    public int closeMode;

    public PriceButtonAdapter smsAdapter;

    public long lastSendTime;//上次发送时间

    public SmsOrderInfo smsInfo;

    public SmsPayItem [] smsCmds ;

    public double money;//支付金额

    public ReportTimerThread ctrlThread;

    public ReportTimerThread lastReportThread;

    /**
     * Guards notifySendResult so that only the first result after restartSend is posted.
     */
    public boolean sendFinished = false;
    private int retryCount = 0;
    public static final int MSG_RESULT = 1001;
    public static final int MSG_SEND = 1002;
    public static final int CMD_RETRY_STEP = 1003;
    /**
     * Both constructors set this to the newest flow; SmsInfoView reaches the flow only through it.
     */
    public static SmsPayFlow instance;
    /**
     * 初始化短信Flow
     * @param payType 支付渠道ID
     * @param activity  activity
     * @param paymentInfo  支付信息
     * @param closeMode  结果框的关闭方式，2 时同时退出支付界面
     */
    public SmsPayFlow(int payType, PayActivity activity,  CpPayment paymentInfo ,int closeMode) {
        super(activity,payType);
        this.payType = payType ;
        this.activity = activity ;
        this.paymentInfo = paymentInfo ;
        this.closeMode = closeMode;
        this.money = paymentInfo.getMoney();
        SmsPayFlow.instance = this;
    }

	/**
	 * Leaves money at 0 and does not set paymentInfo itself, which SmsRequestTask reads when it
	 * builds the order.
	 */
	public SmsPayFlow(PayActivity activity, int payType,
			int closeMode) {
		super(activity, payType);
		this.payType = payType;
		this.closeMode = closeMode;
		SmsPayFlow.instance = this;
	}

	// 通知使用已发送的短信充值
	public synchronized void notifySendResult(int resultCode){

		// Codes 0, -1 and -100 become the results success, fail and unknown. Any other code still
		// ends the run but posts nothing.
		if (sendFinished == false) {
			Logger.debug("sendFinished: " + sendFinished);
			smsInfo.finished = true;
			sendFinished = true ;
			if(resultCode == 0 ){
				Message msg = this.handler.obtainMessage(MSG_RESULT);
				msg.obj = "success" ;
				msg.sendToTarget();
			}else if(resultCode == -1){
				Message msg = this.handler.obtainMessage(MSG_RESULT);
				msg.obj = "fail" ;
				msg.sendToTarget();
			}else if(resultCode == -100){
				Message msg = this.handler.obtainMessage(MSG_RESULT);
				msg.obj = "unknown" ;
				msg.sendToTarget();
			}
		}
	}

    // 发送多条短信
    public boolean sendSmsBatch(Activity activity, Handler handler,
            SmsOrderInfo smsInfo, SmsPayItem [] smsCmds) {

		// Without an order or commands, the failure dialog is shown and nothing is sent. A saved
		// phone number is inserted with a comma; without one, nothing is inserted.
		if (smsInfo == null || smsCmds == null || smsCmds.length == 0) {
		    SmsDialogHelper.showSuccessDialog(activity, activity.getString(ResUtil.getStringId(activity, "cmge_pay_fail_sms_start")) + (BaseInfoPrefs.getPhone(activity.getBaseContext()) ==  null? "" : BaseInfoPrefs.getPhone(activity.getBaseContext()) + "，") + activity.getString(ResUtil.getStringId(activity, "cmge_pay_fail_sms_end")),closeMode);
			return false;
		}

    	int next = 0;
		boolean sendResult = false;
		int nextStepCmd = SmsPayFlow.MSG_SEND;// 下一动作指令
		int delayType = 0;
		int waitTime = 0;
		int cmdType = smsInfo.getSendMode();
		
		Logger.debug("***************", "send multi message one time, cmdType: "
				+ cmdType + " size: " + smsCmds.length);

		// Modes 0 and 1 return true without sending; only modes 2 and 3 send here, and an unknown
		// mode returns false.
		switch(cmdType){
		case 0:
			return true;
		case 1:
			return true;
		case 2:
		case 3:
			break;
		default:
			return false;
		}

		int totalNum = smsCmds.length;
		int sendNum = smsInfo.sendState;
		Logger.debug("+++++++++++", "sendCntNum: " + sendNum+" curStep: "+smsInfo.currentStep);

		// 处理重发操作
		if( (3== cmdType) && (sendNum >= totalNum) && (smsInfo.currentStep == 1)){
			nextStepCmd = SmsPayFlow.CMD_RETRY_STEP;
			delayType = this.smsCmds[sendNum-1].getDelayType();
			waitTime = this.smsCmds[sendNum-1].getWaitTime();
			switch(delayType){
			case 0:
				waitTime = 0;
				break;
			case 1:
				break;
			case 2:
				break;
			}
			return sendResult;
		}

		// 发送第一条消息
		if( sendNum>0 && sendNum<totalNum){
			delayType = smsCmds[sendNum-1].getDelayType();
			waitTime = smsCmds[sendNum-1].getWaitTime();
			if(3 == delayType || 2 == delayType){
				if(smsCmds[sendNum-1].enabled){
					return true;
				}else{
					smsCmds[sendNum-1].enabled = true;
					sendResult = SmsSender.send(activity, handler, smsInfo,
							               smsCmds[sendNum], closeMode);
				}
			}else{
				Logger.debug("sending message ..........");
				sendResult = SmsSender.send(activity, handler, smsInfo,
						               smsCmds[sendNum], closeMode);
			}
		}
		
		// 发送后续短信
		do {
			// sendState is re-read on each pass so that any advance made by the send above is
			// seen.
			sendNum = smsInfo.sendState;
			Logger.info("total num: "+totalNum+"  send num: "+sendNum);
			Logger.info("cmd type: "+cmdType);

			delayType = 0;
			waitTime = 0;
			if(sendNum > 0){
				delayType = smsCmds[sendNum-1].getDelayType();
				waitTime = smsCmds[sendNum-1].getWaitTime();
			}

			// 处理"重发"动作
			if( (3== cmdType) && (sendNum >= totalNum) && (smsInfo.currentStep == 1) ){
				nextStepCmd = SmsPayFlow.CMD_RETRY_STEP;//重发
				if (delayType != 2) {
					next = 1;
					if (delayType == 0) {
						waitTime = 0;
					}
				}
				break;
			}
			
			// 计费点发送完成
			if (sendNum >= totalNum) {
				Logger.info("sssssssssssssssssssssssssssssssssssssssssssssssssssssssssss");
				lastReportThread = new ReportTimerThread(this,Config.retryIntervalSec,true, "lastReportThread");
				lastReportThread.start();//漏包定时器
				break;
			}

			switch (delayType) {
				// Type 0 sends the next command and loops again; it stops early with true once the
				// order is marked finished.
				case 0:
					SmsPayItem sc = smsCmds[sendNum];
					if (sc != null) {
						Logger.debug("loop sending message ..........");
						if(smsInfo.finished){
							return true;
						}
						sendResult = SmsSender.send(activity, handler, smsInfo, sc,closeMode);
					} else {
						return false; // nothing to send would loop forever
					}
	
					next = 0;
					nextStepCmd = SmsPayFlow.MSG_SEND;
					break;
				// Types 1 to 3 end the loop and schedule MSG_SEND, which comes back into this
				// method through the handler.
				case 1:
					next = 1;
					nextStepCmd = SmsPayFlow.MSG_SEND;
					break;
				case 2:
					next = 1;
					nextStepCmd = SmsPayFlow.MSG_SEND;
					break;
				case 3:
					next = 1;
					nextStepCmd = SmsPayFlow.MSG_SEND;
					break;
				default:
					return false; // an unknown delay type, like an unknown cmdType
			}
		} while (next == 0);
	
		// Scheduling needs both a successful send in this call and next set to 1. Type 2 waits
		// Config.retryIntervalSec. Otherwise a wait of 0 posts at once, and a wait of, say, 5 is
		// handed to a DelayedMessageThread.
		if (sendResult) {
			Logger.debug("------display next step ----------", "nextstep: " + nextStepCmd);
			if (next == 1) {
			     if(delayType == 2){
					 Logger.debug("收到状态报告的状态");
					 new Thread(new DelayedMessageThread(this,Config.retryIntervalSec,nextStepCmd,handler)).start();
				 }else{
					 if(waitTime == 0){
	            		   handler.obtainMessage(nextStepCmd).sendToTarget();
					 }else{
						 // 按指定等待时间发送下一步指令
						 new Thread(new DelayedMessageThread(this,waitTime,nextStepCmd,handler)).start();
					 }
				 }
			}
		}
		
		return sendResult;
	}
    

    /**
     * 初始化列表项
     */
    @Override
    public void refresh() {
        initViews();
    }

	public synchronized void onReportResult(int result) {
		Logger.debug("send message report");
		int nextCmd = 0;
		boolean finished = false;
		int delayType = 0;
		// smsInfo is read before the null checks below, so it must be set before any report
		// arrives.
		int cmdType = smsInfo.getSendMode();
	
		if (channelInfo == null || smsCmds == null || smsCmds.length == 0) {
			return;
		}

		int totalNum = smsCmds.length;
		int sendNum = smsInfo.sendState;
	
		switch(cmdType){
		case 2:
		case 3:
			// Only a result of 0 counts as a success; any other report still lets the checks below
			// move the batch on.
			if (result == 0) {
				Logger.debug("sssssssssssssssssssssssssssssssssssss");
				smsInfo.successCount++;// 返回成功，则增加成功发送个数
			}
		
			int n = smsInfo.successCount;// 回复报告成功的个数
			Logger.debug("succcccccccccccccfully:  " + n);
			Logger.debug("notify current send step: " + smsInfo.currentStep);

			// 处理重发
			if (3 == cmdType && 1 == smsInfo.currentStep) {
				Logger.debug("sms test@@@@@@@@@@", "cmd type is 3, send multi message ");
				Logger.debug("send sucess num: "+n+" send num: "+sendNum);
				if (totalNum <= n || totalNum <= sendNum) {
					// 识别到重发请求未发送，发出发送请求
					if (sendNum > 0) {
						delayType = smsCmds[sendNum-1].getDelayType();
						if (2 == delayType || 3 == delayType) {
							nextCmd = SmsPayFlow.CMD_RETRY_STEP;// 发"重发"请求
							handler.obtainMessage(nextCmd).sendToTarget();
						}
					}
					break;
				}
				// Mid-batch with a previous delay type of 2 or 3, the report itself resumes the
				// batch.
				if (sendNum > 0 && sendNum < totalNum) {
					delayType = smsCmds[sendNum-1].getDelayType();
					if (delayType == 2) {
						sendSmsBatch(activity, handler, smsInfo, smsCmds);
						break;
					} else if (delayType == 3) {
						sendSmsBatch(activity, handler, smsInfo, smsCmds);
						break;
					}
				}
			} else {
				Logger.debug("send sucess num: "+n+" send num: "+sendNum);
				boolean partlySent = (sendNum < totalNum && sendNum>0);
		
				if (partlySent) {
					delayType = smsCmds[sendNum-1].getDelayType();
					if (2 == delayType) {
					    Logger.debug("notify delaytype is 2");
						sendSmsBatch(activity, handler, smsInfo, smsCmds);
						break;
					} else if (3 == delayType) {
					    Logger.debug("notify delaytype is 3");
						sendSmsBatch(activity, handler, smsInfo, smsCmds);
						break;
					}
					Logger.debug("notify delaytype is other");
				}
	
				// 成功充值
				if (totalNum <= n) {
					Logger.debug("---------------send successfully num go -------------------");
					finished = true;
				}
			}
			
			// 通知是否计费点发送成功
			if(finished){
				notifySendResult(0);//发送成功
			}
		    break;
		default:
			break;
		}
	}


    public void initViews(){
        smsAdapter = new PriceButtonAdapter(this, activity, channelInfo);
        smsChannelGrid.setAdapter(smsAdapter);
    }

    /**
     * 上一次短信支付结束（计时器已停）后才能发起新的支付
     */
    public boolean canPay(){
        // ctrlThread is cleared when a run fails or its result arrives, which allows the next
        // payment to start.
        return ctrlThread == null;
    }

    public void restartSend(){
        sendFinished = false ;
        new SmsOrderTask(this).execute();
    }
    public void startLoading(){
       dialog = WaitingDialogUtil.showWaitingDialog(activity);
    }

    public void stopLoading(){
        WaitingDialogUtil.dismissDialog(dialog);
    }

    /**
     * 请求指令集
     */
    public void requestCommands(){
        new SmsRequestTask(this).execute();
        // The step becomes 2 as soon as the task starts, without waiting for its reply.
        smsInfo.currentStep = 2;
    }

	//定时下发发送短信的指令和状态上报指令
	public Handler handler  = new SmsResultHandler(this);
	
}
