/*
 * Background thread started by CmgeSdkManager.recordValidUser that calls LoginApi.validateUser. It
 * stops at the first reply whose code is SUCCEEDED and passes the outcome nowhere.
 */
package com.peldevik.sdk;

import android.content.Context;

import com.peldevik.sdk.data.ResultResponse;
import com.peldevik.sdk.login.account.LoginApi;

/**
 * 发起校验用户身份的线程
 */
class ValidUserThread extends Thread {

	private final CmgeSdkManager manager;
	private final Context context;

	ValidUserThread(CmgeSdkManager manager, Context context) {
		super();
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void run() {

		int tryCount = 3;// 最大尝试次数

		// The test runs before the decrement, so 3, 2 and 1 pass: at most three tries, with no
		// pause between them.
		while (tryCount-- > 0) {
			ResultResponse result = LoginApi
					.getInstance(context).validateUser();
			if (result != null && result.code == ResultResponse.SUCCEEDED) {
				break;// 成功后停止尝试
			}
		}

	}
}
