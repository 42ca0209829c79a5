/*
 * Handles countdown messages on the handler's thread. A count of 0 re-enables the code button. Any
 * other count becomes the button text, followed by the retry label.
 */
package com.peldevik.sdk.login.view;

import android.os.Handler;
import android.os.Message;

import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.utils.ResUtil;

class BindPhoneHandler extends Handler{
	
	final BindPhoneView view;
	
	BindPhoneHandler(BindPhoneView view)
	{
		this.view = view; 
	}
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == BindPhoneView.MSG_COUNTDOWN){
			// obj is the Integer posted by BindCountdownThread. Its text is compared with "0", so
			// only an exact zero resets the button.
			String count = msg.obj.toString();
			if("0".equals(count)){
				view.resetCodeButton();
			}else{
				// The null check covers a BindPhoneView built without the form, where
				// getCodeButton is never assigned.
				if(view.getCodeButton != null)
					view.getCodeButton.setText(count+MessageUtil.getString(view.getContext(), ResUtil.getStringId(view.context, "cmge_get_vcode_again")));
			}
		}else{
			super.handleMessage(msg);
		}

	}

}
