/*
 * Single-method callback that receives the outcome of a payment attempt.
 */
package com.peldevik.sdk.pay;

import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;

public interface CmgePayListener {
	/**
	 * 支付完成后的回调函数
	 * @param info 返回的支付完成状态结果
	 */
	public void onPayFinish(PayCallbackInfo info);
}
