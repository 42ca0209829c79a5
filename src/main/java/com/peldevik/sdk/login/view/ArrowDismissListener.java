/*
 * Popup dismiss callback that resets the panel's arrow image by resource name, and skips the reset
 * when the panel has no arrow view.
 */
package com.peldevik.sdk.login.view;

import android.widget.PopupWindow;

import com.peldevik.sdk.utils.ResUtil;

/**
 * Restores the down arrow when the popup is dismissed.
 */
class ArrowDismissListener implements PopupWindow.OnDismissListener {
	final LoginView panel;
	ArrowDismissListener(LoginView panel) {
		this.panel = panel;
	}
	@Override
	public void onDismiss() {
		if(panel.downArrow!=null){
			panel.downArrow.setBackgroundResource(ResUtil.getDrawableId(panel.context, "cmge_arrow_down"));
		}
	}
}
