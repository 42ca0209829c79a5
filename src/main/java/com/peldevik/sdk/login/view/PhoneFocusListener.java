/*
 * Keeps BindPhoneView's phone icon selected while the phone box has focus, and deselects it when
 * focus moves away.
 */
package com.peldevik.sdk.login.view;

import android.view.View;

class PhoneFocusListener implements View.OnFocusChangeListener {

	final BindPhoneView view;
	
	PhoneFocusListener(BindPhoneView view)
	{
		this.view = view;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus) {
			this.view.phoneImage.setSelected(true);
		}else{
			this.view.phoneImage.setSelected(false);
		}
		
	}

}
