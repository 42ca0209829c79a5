/*
 * While the modify row in AccountManageView is pressed, it gets a light fill and the management
 * activity's title shadow is turned off. ACTION_UP or ACTION_CANCEL restores both. Returning false
 * keeps the row's click handling working.
 */
package com.peldevik.sdk.login.view;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class ModifyRowTouchListener implements View.OnTouchListener {
	final AccountManageView owner;
	ModifyRowTouchListener(AccountManageView owner){
		super();
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.manageActivity.setTitleShadow(false);
			owner.modifyLayout.setBackgroundColor(0xfff5f4ed);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			owner.manageActivity.setTitleShadow(true);
			owner.modifyLayout.setBackgroundColor(Color.TRANSPARENT);
		}
		return false;
	}
}
