/*
 * Switches whether ModifyPasswordView's new-password field shows its text. The eye icon's selected
 * state is the current mode, and its drawable and the field's input type are swapped together. The
 * old and confirm fields are not touched.
 */
package com.peldevik.sdk.login.view;

import android.text.InputType;
import android.view.View;

import com.peldevik.sdk.utils.ResUtil;

class PasswordVisibilityListener implements View.OnClickListener
{
	final ModifyPasswordView modifyView;
	
	PasswordVisibilityListener(final ModifyPasswordView view)
	{
		modifyView = view;
	}

	@Override
	public void onClick(View v) 
	{
		if(modifyView.eyeIcon.isSelected()){
			modifyView.eyeIcon.setSelected(false);
			modifyView.eyeIcon.setBackgroundResource(ResUtil.getDrawableId(modifyView.hostContext, "cmge_eye_off"));
			modifyView.newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}else{
			modifyView.eyeIcon.setSelected(true);
			modifyView.eyeIcon.setBackgroundResource(ResUtil.getDrawableId(modifyView.hostContext, "cmge_eye_on"));
			modifyView.newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}
	}

}
