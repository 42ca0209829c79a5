package com.peldevik.sdk.pay.sms.entity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.gsm.SmsManager;

import com.peldevik.sdk.pay.PayActivity;

import java.util.ArrayList;

/**
 * 发送计费短信。每条短信带一个发送回执（广播 action_sms_trigger，cmdType 为订单的发送方式），
 * 由 SMSPayReceiver 接收；每发出一条，smsInfo.sendState 加一。
 */
public class SmsSender {

	/**
	 * 发送一条指令短信：内容为指令名，发往指令号码（发送方式 2、3 逐条发送）
	 *
	 * @return 短信已交给发送线程
	 */
	public static boolean send(Activity activity, Handler handler, SmsOrderInfo smsInfo,
			SmsPayItem cmd, int closeMode) {
		SmsManager smsManager = SmsManager.getDefault();
		new Thread(new SmsPartSendTask(smsManager, cmd, parts(cmd.getItemName()),
				sentIntents(activity, smsInfo.getSendMode()))).start();
		// Counts sends handed to a thread, not sends confirmed by a receipt.
		smsInfo.sendState++;
		return true;
	}

	/**
	 * 发送订单短信：内容为商品指令，发往通道号码（发送方式 0、1 只发一条）；
	 * 上报开关打开时，到时未收到回执按结果未知上报
	 */
	public static void sendSms(PayActivity activity, Handler handler, SmsOrderInfo smsInfo,
			String orderId, int payType, int closeMode) {
		SmsManager smsManager = SmsManager.getDefault();
		new Thread(new SmsSendTask(smsInfo, parts(smsInfo.getProductId()), smsManager,
				sentIntents(activity, smsInfo.getSendMode()))).start();
		smsInfo.sendState++;
		// A delay task is started on every call.
		new Thread(new ReportDelayTask()).start();
	}

	private static ArrayList<String> parts(String text) {
		ArrayList<String> parts = new ArrayList<String>();
		// The text is one part and is never divided here.
		parts.add(text);
		return parts;
	}

	private static ArrayList<PendingIntent> sentIntents(Context context, int cmdType) {
		Intent intent = new Intent(SMSPayReceiver.ACTION_SMS_TRIGGER);
		// The package restriction keeps the receipt broadcast inside this app.
		intent.setPackage(context.getPackageName());
		intent.putExtra("cmdType", cmdType);
		ArrayList<PendingIntent> intents = new ArrayList<PendingIntent>();
		// The request code is cmdType and FLAG_UPDATE_CURRENT is set, so sends with the same mode
		// share one PendingIntent and its latest extras. Android 12 and later require a mutability
		// flag such as FLAG_IMMUTABLE.
		intents.add(PendingIntent.getBroadcast(context, cmdType, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		return intents;
	}
}
