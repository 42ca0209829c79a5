package com.peldevik.sdk.pay.common.entity;

import java.util.Arrays;
import java.util.List;

/**
 * 本SDK能展示的支付方式（与 PayListView.selectChannel 的分支一致）
 */
public class SupportedTypes {

	/**
	 * Every caller gets this shared list. Calling set on it changes it for all callers, and add or
	 * remove throw.
	 */
	private static final List<Integer> TYPES = Arrays.asList(3, 6, 13, 14, 15, 17, 21, 22, 25, 26, 28);

	public static List<Integer> getTypes() {
		return TYPES;
	}
}
