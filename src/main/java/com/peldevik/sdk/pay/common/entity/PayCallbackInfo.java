package com.peldevik.sdk.pay.common.entity;

/**
 * 支付结果，通过 {@link com.peldevik.sdk.pay.CmgePayListener#onPayFinish} 交给游戏
 */
public class PayCallbackInfo {
	/** 0：支付成功，其他：失败或取消 */
	public int statusCode;
	/** 支付金额 */
	public double money;
	/** 结果描述 */
	public String desc;
}
