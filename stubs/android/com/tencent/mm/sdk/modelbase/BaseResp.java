// Stand-in for the WeChat SDK's response base type (com.tencent.mm.sdk.modelbase.BaseResp); WeChat
// is a billing client and is not rebuilt here.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	/** 0: done, -2: cancelled by the user */
	public int errCode;

	public String errStr;

	/** The kind of request this answers; 5 is a payment. */
	public abstract int getType();
}
