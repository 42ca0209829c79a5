package com.peldevik.sdk.pay.alipay;

import com.peldevik.sdk.common.util.StringUtil;

/**
 * 支付宝返回的结果文本，形如 resultStatus={9000};memo={...};result={...}
 */
class PayResult {

	/** 9000：支付成功，8000：处理中，其他（如6001用户取消）：未支付 */
	public String resultStatus;

	PayResult(String rawResult) {
		resultStatus = StringUtil.extractValue(rawResult, "resultStatus={", "}");
		if (resultStatus == null) {
			// Missing or unparsable text leaves a status that matches no known code.
			resultStatus = "";
		}
	}
}
