/*
 * Builds the auto-login dialog from layout, style and drawable resources that ResUtil looks up by
 * name, and exposes its countdown text and cancel button. The cancel button and any other cancel
 * of the dialog both reach CancelListener, which flags auto-login as cancelled for LoginView.
 */
package com.peldevik.sdk.login;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldevik.sdk.utils.ResUtil;

public class AutoLoginDialog extends Dialog {
	
	public View contentView;
	public TextView secondsText;
	public Button cancelButton;
	
	public AutoLoginDialog(Context context) {
		super(context, ResUtil.getStyleId(context, "cmge_download_dialog"));
		contentView = LayoutInflater.from(context).inflate(ResUtil.getLayoutId(context, "cmge_auto_login_dialog"), null);
		contentView.setBackgroundResource(ResUtil.getDrawableId(context, "cmge_pay_dailog_shape"));
		this.setContentView(contentView);
		// findViewById runs after setContentView because until then the dialog has no views to
		// search.
		secondsText = (TextView) findViewById(ResUtil.getId(context, "cmge_autologin_seconds_tv"));
		cancelButton = (Button) findViewById(ResUtil.getId(context, "cmge_autologin_cancel_btn"));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		this.setOnCancelListener(new CancelListener(this));
	}
	
	public void setSeconds(int seconds) {
		// Appending an empty string passes text. The int overload of setText would treat the
		// number as a string resource id.
		secondsText.setText(seconds + "");
	}
	
}
