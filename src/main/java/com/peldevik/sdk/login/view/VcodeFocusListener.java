/*
 * Marks the code image as selected while the code field has focus, and clears it when focus
 * leaves, so the image's state follows the field.
 */
package com.peldevik.sdk.login.view;

import android.view.View;

class VcodeFocusListener implements View.OnFocusChangeListener {

		
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
             if (hasFocus){
            	 owner.codeImage.setSelected(true);
             } else {
            	 owner.codeImage.setSelected(false);
             }
        }

       final UnbindPhoneView owner;
	   VcodeFocusListener(UnbindPhoneView owner){
       	super();
       	this.owner = owner;
	   }
}
