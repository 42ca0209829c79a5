// Stand-in for the WeChat SDK's API interface (com.tencent.mm.sdk.openapi.IWXAPI); WeChat is a
// billing client and is not rebuilt here.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	/** The API level of the installed WeChat; 0 when none is installed. */
	int getWXAppSupportAPI();

	boolean sendReq(BaseReq req);

	/** Hands a response carried by intent to handler; false when the intent carries none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
