/*
 * Builds and shows a modal loading dialog from resources looked up by name at run time through
 * ResUtil. Each show method inflates the layout, starts the image's animation, and sets the inner
 * layout as the content of a dialog with a named style. The two show methods differ only in
 * whether the user can cancel the dialog. Both return the shown dialog, which the caller later
 * passes to dismissDialog.
 */
package com.peldevik.sdk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldevik.sdk.utils.ResUtil;

public class WaitingDialogUtil {

	public static Dialog showWaitingDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(
				ResUtil.getLayoutId(context,
						"cmge_waiting_dialog"), null);
		// This inner LinearLayout, not the inflated root, becomes the dialog's content.
		LinearLayout layout = (LinearLayout) view.findViewById(ResUtil.getId(
				context, "cmge_waiting_dialog_layout"));

		ImageView iv = (ImageView) view.findViewById(ResUtil.getId(context,
				"cmge_waiting_img"));
		// 显示动画
		iv.startAnimation(AnimationUtils.loadAnimation(context,
				ResUtil.getAnimId(context, "cmge_waiting_anim")));

		Dialog dialog = new Dialog(context, ResUtil.getStyleId(context,
				"cmge_waiting_dialog"));
		dialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Not cancelable, so back presses and outside touches leave it open; only a dismiss call
		// closes it.
		dialog.setCancelable(false);

		dialog.show();
		return dialog;
	}
	

	/**
	 * Built the same way as showWaitingDialog. The listener runs when the user cancels the dialog.
	 */
	public static Dialog showCancelableWaitingDialog(Context context,
			DialogInterface.OnCancelListener onCancelListener) {
		View view = LayoutInflater.from(context).inflate(
				ResUtil.getLayoutId(context,
						"cmge_waiting_dialog"), null);
		LinearLayout layout = (LinearLayout) view.findViewById(ResUtil.getId(
				context, "cmge_waiting_dialog_layout"));

		ImageView iv = (ImageView) view.findViewById(ResUtil.getId(context,
				"cmge_waiting_img"));
		// 显示动画
		iv.startAnimation(AnimationUtils.loadAnimation(context,
				ResUtil.getAnimId(context, "cmge_waiting_anim")));

		Dialog dialog = new Dialog(context, ResUtil.getStyleId(context,
				"cmge_waiting_dialog"));

		dialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		dialog.setCancelable(true);

		dialog.setOnCancelListener(onCancelListener);
		dialog.show();
		return dialog;
	}

	public static void dismissDialog(Dialog dialog) {
		// A null or already hidden dialog is ignored, so calling this twice does no harm.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
