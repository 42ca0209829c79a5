/*
 * Restyles a single button in place for the download, install or start-game state. Each method
 * sets a localized label looked up through ResUtil and MessageUtil, swaps the background drawable
 * and zeroes the padding. The methods share no state, so the last call on a button decides its
 * look.
 */
package com.peldevik.sdk.login.account;

import android.content.Context;
import android.widget.Button;

import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.utils.ResUtil;

public class ButtonStyler {
	public static void setStartDownloadStyle(Context context, Button button) {
        button.setText(MessageUtil.getString(context,ResUtil.getStringId(context, "cmge_start_download")));
        button.setBackgroundDrawable(context.getResources().getDrawable(ResUtil.getDrawableId(context, "cmge_login_bt_s")));
        // A new background can set the view's padding from its drawable, so the padding is zeroed
        // after the background is set.
        button.setPadding(0, 0, 0, 0);
    }

    public static void setStartInstallStyle(Context context, Button button) {
        button.setText(MessageUtil.getString(context,ResUtil.getStringId(context, "cmge_start_install")));
        button.setBackgroundResource(ResUtil.getDrawableId(context, "cmge_install_btn_s"));
        button.setPadding(0, 0, 0, 0);
    }

    public static void setStartGameStyle(Context context, Button button) {
    	button.setText(MessageUtil.getString(context,ResUtil.getStringId(context, "cmge_start_game")));
        button.setBackgroundResource(ResUtil.getDrawableId(context, "cmge_reg_btn_s"));
    	button.setPadding(0, 0, 0, 0);
    }
}
