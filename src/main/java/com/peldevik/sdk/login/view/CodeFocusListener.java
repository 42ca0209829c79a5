/*
 * Marks BindPhoneView's code icon as selected while the code box has focus, and clears it when
 * focus leaves.
 */
package com.peldevik.sdk.login.view;

import android.view.View;

class CodeFocusListener implements View.OnFocusChangeListener {

	final BindPhoneView view;
	CodeFocusListener(BindPhoneView view)
	{
		this.view = view;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus) {
			this.view.codeImage.setSelected(true);
		}else{
			this.view.codeImage.setSelected(false);
		}

	}
}
