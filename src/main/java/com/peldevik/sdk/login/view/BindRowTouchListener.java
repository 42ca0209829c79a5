/*
 * Gives the bind row in AccountManageView a pressed look: a light fill on ACTION_DOWN, and
 * transparent again on ACTION_UP or ACTION_CANCEL. Returning false leaves the event to the row's
 * own click handling.
 */
package com.peldevik.sdk.login.view;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class BindRowTouchListener implements View.OnTouchListener {
	final AccountManageView owner;
	BindRowTouchListener(AccountManageView owner){
		super();
		this.owner = owner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.bindLayout.setBackgroundColor(0xfff5f4ed);
		} else if (MotionEvent.ACTION_UP == event.getAction() || event.getAction() == MotionEvent.ACTION_CANCEL) {
			owner.bindLayout.setBackgroundColor(Color.TRANSPARENT);
		}
		return false;
	}
}
