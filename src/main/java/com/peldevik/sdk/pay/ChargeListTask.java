/*
 * Fetches the list of payment channels for PayActivity and passes the outcome back into that
 * activity. doInBackground returns the raw JSON string from requestChargeList. onPostExecute hands
 * it to handleChargeListResponse, which closes the waiting dialog and parses the reply. On success
 * it writes helpInfo and chargeLists onto the shared activity and calls success or
 * successFastPayFirst; otherwise it calls fail.
 */
package com.peldevik.sdk.pay;

import android.app.Activity;

import com.peldevik.sdk.data.ResultResponse;
import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.JsonParser;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.ui.widget.WaitingDialogUtil;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.ChargeListResult;
import com.peldevik.sdk.utils.ResUtil;

class ChargeListTask extends BackgroundTask{

	final PayActivity activity;
	
	ChargeListTask(final PayActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Uses the activity's chargeStyle to pick which list the server returns; the result may be
	 * null or empty, and the handler below treats either as failure.
	 */
	protected String requestChargeList(){
		
		Logger.log("获取支付列表");
		
		return LoginApi.getInstance(activity.mContext).requestPayList(activity.chargeStyle);
		
	}
	@Override
	public Activity getActivity() {

		return activity;
	}

	@Override
	protected void onPostExecute(Object result) {
		
		handleChargeListResponse((String)result);
	}
	
	
	/**
	 * Unless the dialog was cancelled, this ends in exactly one call: success, successFastPayFirst
	 * or fail. An empty string, unparseable JSON, a nonzero code, or an empty or unsupported
	 * channel list all fall through to fail.
	 */
	protected void handleChargeListResponse(final String result){
		
		WaitingDialogUtil.dismissDialog(activity.dialog);
	
		// When the waiting dialog was cancelled, the result is dropped and none of success,
		// successFastPayFirst or fail runs.
		if(activity.isCancelDialog){
			return;
		}
		
		// Starts from the localized failure text; a server message may be appended further down.
		StringBuffer strBuffer = new StringBuffer(activity.mContext.getResources()
				.getString(ResUtil.getStringId(activity.mContext, "cmge_pay_paylist_fail")));

		if (!StringUtil.isEmpty(result)) {
			ResultResponse resultEntity = (ResultResponse) JsonParser
					.parse(ResultResponse.class, result);
			if (null != resultEntity) {
				if (0 == resultEntity.code) {
					ChargeListResult retResult = (ChargeListResult) JsonParser.parseData(ChargeListResult.class,
							result);
					if (null != retResult) {
						if((!StringUtil.isEmpty(retResult
								.getChargeList()))){
							
							activity.helpInfo = retResult.getHelpInfo();
							Logger.log(retResult.getChargeList());
							ChargeInfo[] chargeInfos = (ChargeInfo[]) JsonParser
									.parseArray(ChargeInfo.class, retResult.getChargeList());
							// Keeps only the channels the activity supports; if none remain, the
							// path counts as a failure.
							ChargeInfo[] availableInfos = activity.getSupportChargeLists(chargeInfos);
							if (null != availableInfos && 0 != availableInfos.length) {
								if(activity != null){
									activity.chargeLists = availableInfos;
									// Type 2 takes the fast-pay route; every other type goes
									// through success.
									if (activity.type == 2) {
										activity.successFastPayFirst();
									} else {
										activity.success();
									}

									return;
								}
							}
						}
						
						
					}
				} 

				// Example: code 3 with message "x" gives the failure text followed by ", x". Code
				// 0 with an empty or unsupported list adds nothing to the text.
				if (resultEntity != null && resultEntity.code != 0
						&& resultEntity.message != null
						&& resultEntity.message.length() != 0) {
					strBuffer.append(", "+resultEntity.message);
				} 
				
			}  
		}

		activity.fail(strBuffer.toString());
	
	}

	@Override
	protected Object doInBackground() {
		return requestChargeList();
	}

	@Override
	protected void onCancelled() {
		
	}
	
	

}
