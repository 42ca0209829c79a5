package com.peldevik.sdk.pay.common.util;

import com.peldevik.sdk.pay.PayActivity;

/**
 * 支付界面的提示
 */
public class PayMessageUtil {

	/**
	 * 在支付界面上短暂提示一段文字，任何线程都可调用
	 */
	public static void showMessage(PayActivity activity, String message) {
		activity.showToastMsg(message);
	}

	/**
	 * 默认选中的支付方式：玩家打开支付界面时尚未选择，不对应任何支付方式，右侧先显示帮助页
	 */
	public static int getSelectedChannelType(PayActivity activity) {
		// The activity is ignored and the result is always Integer.MIN_VALUE, which is also
		// ChargeInfo's missing pay type.
		return Integer.MIN_VALUE;
	}
}
