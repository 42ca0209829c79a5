/*
 * Lets RegisterView's register button be clicked only while the terms box is checked. Unchecking
 * makes it unclickable with the grey drawable; checking restores clickability and the normal
 * drawable.
 */
package com.peldevik.sdk.login.view;

import android.widget.CompoundButton;

import com.peldevik.sdk.utils.ResUtil;

class TermsCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final RegisterView owner;
	
	TermsCheckListener(final RegisterView view)
	{
		owner = view;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		// 未勾选时按钮不可用，设置为灰色按钮
		if (isChecked)
		{
			owner.registerButton.setClickable(true);
			owner.registerButton.setBackgroundDrawable(owner.getResources().getDrawable(ResUtil.getDrawableId(owner.context, "cmge_login_bt_s")));
			// Padding is reset after each background swap, because a drawable set as background
			// can apply its own padding to the button.
			owner.registerButton.setPadding(0, 0, 0, 0);
		}
		else
		{
			owner.registerButton.setClickable(false);
			owner.registerButton.setBackgroundDrawable(owner.getResources().getDrawable(ResUtil.getDrawableId(owner.context, "cmge_btn_res_no")));
			owner.registerButton.setPadding(0, 0, 0, 0);
		}
	}

}
