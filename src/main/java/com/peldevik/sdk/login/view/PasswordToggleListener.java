/*
 * Toggles the login view's password field between masked and visible text on each click of the eye
 * icon. The icon's selected state is the only record of which mode is active, and its drawable is
 * swapped to match.
 */
package com.peldevik.sdk.login.view;

import android.text.InputType;
import android.view.View;

import com.peldevik.sdk.utils.ResUtil;

class PasswordToggleListener implements View.OnClickListener {
		final LoginView loginView;

		 PasswordToggleListener(LoginView loginView) {
			this.loginView = loginView;
		}

		@Override
		public void onClick(View v) {
			if (loginView.eyeImg.isSelected()) {
				loginView.eyeImg.setSelected(false);
				loginView.eyeImg.setBackgroundResource(ResUtil.getDrawableId(
						loginView.context, "cmge_eye_off"));
				loginView.passwordEdit
						.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else {
				loginView.eyeImg.setSelected(true);
				loginView.eyeImg.setBackgroundResource(ResUtil.getDrawableId(
						loginView.context, "cmge_eye_on"));
				// The visible-password variation is set without TYPE_CLASS_TEXT, unlike the masked
				// branch.
				loginView.passwordEdit
						.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}
		}
	}
