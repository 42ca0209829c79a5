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
	 * 默认选中的支付方式：列表中的第一项
	 */
	public static int getSelectedChannelType(PayActivity activity) {
		if (activity.chargeLists == null || activity.chargeLists.length == 0) {
			return Integer.MIN_VALUE;
		}
		return activity.chargeLists[0].getPayType();
	}
}
