/*
 * Initializes the SDK on the calling thread: it sends a game login request through LoginApi and
 * returns only after doGameLogin returns, turning that reply into an InitResult.
 */
package com.peldevik.sdk;

import android.content.Context;

import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.data.ContactInfo;
import com.peldevik.sdk.data.GameLoginResult;
import com.peldevik.sdk.data.ResultResponse;
import com.peldevik.sdk.common.util.ClickGuard;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.login.request.GameLoginRequest;

public class SdkInitializer {
	public static InitResult init(Context context) {

		// A null context yields null rather than an InitResult, so callers must check for it.
		if (context == null) {
			return null;
		}

		int code;
		String message;

		GameLoginResult result = LoginApi.getInstance(context).doGameLogin(
				new GameLoginRequest(0));
		// A null result is reported with the same FAILED code as a server refusal; only the
		// message tells the two apart.
		if (result != null) {
			if (result.code == ResultResponse.SUCCEEDED) {
				code = InitResult.SUCCEEDED;
				message = InitResult.SUCCEEDED_DES;
				// 保存联系人信息
				ClickGuard
						.setContactInfo(context,
								new ContactInfo(BaseInfoPrefs
										.getPhone(context), BaseInfoPrefs
										.getQq(context), BaseInfoPrefs
										.getEmail(context)));
			} else {
				code = InitResult.FAILED;
				message = result.message;
			}
		} else {
			// 联网失败
			code = InitResult.FAILED;
			message = InitResult.NETWORK_ERROR_DES;
		}

		return new InitResult(code, message);
	}
}
