// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory). WeChat is a
// billing client and is not rebuilt here: the API it makes acts as an installed WeChat in which the
// user cancels every payment. A payment request is answered like WeChat answers it, by starting the
// app's <package>.wxapi.WXPayEntryActivity with the response in its extras, which handleIntent reads
// back into onResp: errCode -2 (cancelled by the user). Only a test's own call may set paid, which
// answers errCode 0.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	/** Set only by a test: the next payments succeed. */
	public static volatile boolean paid = false;

	/** The API level this stand-in reports: the first one that supports payment. */
	public static final int SUPPORTED_API = 0x22000001;

	private static final String EXTRA_TYPE = "wxapi_standin_type";
	private static final String EXTRA_ERR_CODE = "wxapi_standin_err_code";
	private static final String EXTRA_ERR_STR = "wxapi_standin_err_str";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, true);
	}

	/**
	 * checkSignature is ignored here, while the WeChat SDK checks the WeChat app's signature when
	 * it is true.
	 */
	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {

			public boolean registerApp(String id) {
				return true;
			}

			public int getWXAppSupportAPI() {
				return SUPPORTED_API;
			}

			public boolean sendReq(BaseReq req) {
				if (!(req instanceof PayReq)) {
					return false;
				}
				Intent intent = new Intent();
				intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(EXTRA_TYPE, PayResp.TYPE);
				intent.putExtra(EXTRA_ERR_CODE, paid ? 0 : -2);
				intent.putExtra(EXTRA_ERR_STR, paid ? "" : "用户取消");
				try {
					context.startActivity(intent);
					return true;
				} catch (ActivityNotFoundException e) {
					return false;
				}
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != PayResp.TYPE) {
					return false;
				}
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
				resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
