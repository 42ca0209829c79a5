// Stand-in for Alipay's client SDK (com.alipay.sdk.app.PayTask), which is a billing client and is not
// rebuilt here. pay() answers the way Alipay does when the user backs out of paying: a result text
// with resultStatus 6001 (cancelled). Only a test's own call may set paid, which answers 9000.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** Set only by a test: the next payments succeed. */
	public static volatile boolean paid = false;

	public PayTask(Activity activity) {
	}

	/**
	 * Blocks like the real client (call it off the UI thread) and returns
	 * resultStatus={code};memo={text};result={text}.
	 */
	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={支付成功};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
