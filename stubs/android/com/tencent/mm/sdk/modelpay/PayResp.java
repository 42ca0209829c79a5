// Stand-in for the WeChat SDK's payment response (com.tencent.mm.sdk.modelpay.PayResp); WeChat is a
// billing client and is not rebuilt here.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

	public static final int TYPE = 5;

	@Override
	public int getType() {
		return TYPE;
	}
}
