/*
 * Form for unbinding the phone from the current account, either alone or in `changeMode`, where
 * the unbind leads on to binding a new number. Requesting a code runs VcodeTask, which on success
 * starts UnbindCountdownThread; that thread posts to `handler`, so CountdownHandler updates the
 * button. Submitting validates the fields and runs UnbindTask. `pendingTask` holds the latest
 * request so `setShowing` can cancel it. The static `countdownStopped` flag is shared by every
 * instance and thread: attaching clears it and detaching sets it.
 */
package com.peldevik.sdk.login.view;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.ClickGuard;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.ui.widget.BaseContainerView;
import com.peldevik.sdk.ui.widget.ViewCallback;
import com.peldevik.sdk.login.ManagementCenterActivity;
import com.peldevik.sdk.login.account.InputValidator;
import com.peldevik.sdk.utils.ResUtil;

public class UnbindPhoneView extends BaseContainerView {
	/**
	 * Used only for the first label in `startCountdown`; the thread counts down from its own 60.
	 */
	private static final int COUNTDOWN_SECONDS = 60;
	/**
	 * CountdownHandler matches this `what` value to tell countdown messages from any others.
	 */
	public static final int COUNTDOWN_MSG = 753951;
	/**
	 * Static, so one flag serves every instance; any view attaching clears it for any countdown
	 * thread still running.
	 */
	public static boolean countdownStopped = false;
	public boolean changeMode = false;
	Context context;
	EditText usernameEdit;
	EditText phoneEdit;
	EditText codeEdit;
	ImageView codeImage;
	Button submitButton;
	Button cancelButton;
	Button vcodeButton;
	BackgroundTask pendingTask;
	AsyncTask vcodeTask = null;
	ViewCallback callback;
	Activity activity = null;
	LinearLayout changeTipLayout;
	TextView changeTipText;

	public UnbindPhoneView(Context context, ViewCallback callback,
			boolean changeMode) {
		super(context, ResUtil.getLayoutId(context, "cmge_unbind_phone_view"));
		this.context = context;
		this.changeMode = changeMode;
		this.callback = callback;
		// The callback must be a ManagementCenterActivity, otherwise this cast throws
		// ClassCastException.
		activity = (ManagementCenterActivity) callback;
		this.initViews();
	}

	/**
	 * Field initializers run after `super()` and before the rest of the constructor body, so
	 * `handler` exists before `initViews`. It binds to the Looper of the thread that builds the
	 * view.
	 */
	Handler handler = new CountdownHandler(this);

	private void initViews() {
		submitButton = (Button) findViewById(ResUtil.getId(context,
				"cmge_unbind_submit_btn"));
		submitButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(ResUtil.getId(context,
				"cmge_unbind_cancel_btn"));
		cancelButton.setOnClickListener(this);

		vcodeButton = (Button) findViewById(ResUtil.getId(context,
				"cmge_get_verfiy_code_bt"));
		vcodeButton.setOnClickListener(this);
		vcodeButton.setEnabled(true);
		vcodeButton.setSelected(false);

		usernameEdit = (EditText) findViewById(ResUtil.getId(context,
				"cmge_unbind_username_et"));
		// Filled from AppInfo and disabled, so the checks in `submitUnbind` and `requestVcode` see
		// the stored values.
		usernameEdit.setText(AppInfo.getUsername(context));
		usernameEdit.setEnabled(false);

		phoneEdit = (EditText) findViewById(ResUtil.getId(context,
				"cmge_unbind_phonenumber_et"));
		phoneEdit.setText(AppInfo.getPhone(context));
		phoneEdit.setEnabled(false);

		codeImage = (ImageView) findViewById(ResUtil.getId(context,
				"cmge_unbind_vcode_img"));
		codeEdit = (EditText) findViewById(ResUtil.getId(context,
				"cmge_unbind_code_et"));
		codeEdit.setOnFocusChangeListener(new VcodeFocusListener(this));
		changeTipLayout = (LinearLayout) findViewById(ResUtil.getId(context,
				"cmge_change_unbind_dis_layout"));
		changeTipText = (TextView) findViewById(ResUtil.getId(context,
				"cmge_change_unbind_dis_msg"));

		// Only `changeMode` shows the tip saying the current number will be unbound first.
		if (changeMode) {
			changeTipLayout.setVisibility(View.VISIBLE);
			String info = MessageUtil.getString(getContext(),
					ResUtil.getStringId(context, "cmge_change_unbind_info"));
			// Every "x" in the tip template becomes the currently bound phone number.
			changeTipText.setText(info.replace("x", AppInfo.getPhone(context)));
		} else {
			changeTipLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Validates username, then phone, then code; the first failure shows its message and stops.
	 * The network is checked last, and when offline no task starts.
	 */
	private void submitUnbind() {
		String username = usernameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();

		String usernameValidResult = InputValidator.validateUsername(username,
				getContext());
		if (!usernameValidResult.equals(InputValidator.okResult)) {
			callback.onMessage(usernameValidResult);
			return;
		}

		String phoneValidResult = InputValidator.validatePhone(phone,
				getContext());
		if (!phoneValidResult.equals(InputValidator.okResult)) {
			callback.onMessage(phoneValidResult);
			return;
		}

		String vcodeValidResult = InputValidator.validateVcode(code,
				getContext());
		if (!vcodeValidResult.equals(InputValidator.okResult)) {
			callback.onMessage(vcodeValidResult);
			return;
		}

		if (!NetworkUtil.isConnected(getContext())) {
			callback.onMessage(MessageUtil.getString(getContext(),
					ResUtil.getStringId(context, "cmge_no_netwrok_connected")));
		} else {
			// The task is kept in `pendingTask` so `setShowing` can cancel it while progress is
			// shown.
			pendingTask = new UnbindTask(this, username, phone, code);
			pendingTask.execute();
			callback.onShow();
		}
	}

	/**
	 * Called by CountdownHandler on a count of 0 to re-enable the button and restore its submit
	 * label.
	 */
	final void resetVcodeButton() {
		vcodeButton.setEnabled(true);
		vcodeButton.setSelected(false);
		vcodeButton.setText(MessageUtil.getString(getContext(),
				ResUtil.getStringId(context, "cmge_vcode_submit_bt")));
	}

	/**
	 * Disables the button and shows "60" with the "again" label at once, before the thread's first
	 * message arrives.
	 */
	final void startCountdown() {
		vcodeButton.setEnabled(false);
		vcodeButton.setSelected(true);
		vcodeButton.setText(COUNTDOWN_SECONDS
				+ MessageUtil.getString(getContext(),
						ResUtil.getStringId(context, "cmge_get_vcode_again")));
	}

	/**
	 * Runs the same username and phone checks as `submitUnbind`, without the code, before starting
	 * VcodeTask.
	 */
	private void requestVcode() {
		String username = usernameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		String usernameValidResult = InputValidator.validateUsername(username,
				getContext());
		if (!usernameValidResult.equals(InputValidator.okResult)) {
			callback.onMessage(usernameValidResult);
			return;
		}
		String phoneValidResult = InputValidator.validatePhone(phone,
				getContext());
		if (!phoneValidResult.equals(InputValidator.okResult)) {
			callback.onMessage(phoneValidResult);
			return;
		}

		if (!NetworkUtil.isConnected(getContext())) {
			callback.onMessage(MessageUtil.getString(getContext(),
					ResUtil.getStringId(context, "cmge_no_netwrok_connected")));
		} else {
			pendingTask = new VcodeTask(this, username, phone);
			pendingTask.execute();
			callback.onShow();
		}
	}

	@Override
	public void setShowing(boolean value) {
		// Passes `value` to the pending task's `cancel`, then always hides progress.
		if (pendingTask != null) {
			pendingTask.cancel(value);
		}
		callback.onHide();
	}

	@Override
	protected void onAttachedToWindow() {
		// Cleared on attach so a countdown started on this screen can run after an earlier detach
		// set it.
		UnbindPhoneView.countdownStopped = false;
		callback.onResult(true);
		callback.onTitleDesc(View.VISIBLE,
				MessageUtil.getString(getContext(),
						ResUtil.getStringId(context, "cmge_unbind_title")));
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResUtil.getId(context, "cmge_unbind_submit_btn")) {
			if (ClickGuard.canClick()) {
				submitUnbind();
			}
		} else if (id == ResUtil.getId(context, "cmge_get_verfiy_code_bt")) {
			if (ClickGuard.canClick()) {
				requestVcode();
			}
		} else if (id == ResUtil.getId(context, "cmge_unbind_cancel_btn")) {
			// Cancels `vcodeTask` only when it has been set, then returns to the previous page.
			if (vcodeTask != null) {
				vcodeTask.cancel(true);
			}
			callback.onBack();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Makes a running countdown thread leave its loop at the next check; it still posts its
		// final 0.
		countdownStopped = true;
		callback.onResult(false);
		callback.onTitleDesc(View.GONE, "");
		super.onDetachedFromWindow();
	}

}
