/*
 * Provides a password-change form used from both LoginActivity and ManagementCenterActivity.
 * submitModify trims and checks the four fields in order and stops with a message at the first
 * failure. It then checks the network, starts a ModifyPasswordTask and shows progress. The task
 * later reads host, activity, hostContext and accountStore from this view. Submit clicks within
 * two seconds of the last accepted one are dropped. Attach and detach set and clear the host's
 * title and result flag.
 */
package com.peldevik.sdk.login.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.login.ManagementCenterActivity;
import com.peldevik.sdk.login.account.AccountDatabase;
import com.peldevik.sdk.login.account.InputValidator;
import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.ui.widget.BaseContainerView;
import com.peldevik.sdk.ui.widget.ViewCallback;
import com.peldevik.sdk.utils.ResUtil;

public class ModifyPasswordView extends BaseContainerView 
{
	private EditText usernameInput;
	private EditText oldPasswordInput;
	/**
	 * Left package-private, like eyeIcon, because PasswordVisibilityListener switches this field's
	 * input type.
	 */
	EditText newPasswordInput;
	private EditText confirmPasswordInput;
	
	private Button submitButton;
	private Button cancelButton;
	
	private ImageView usernameIcon;
	private ImageView oldPasswordIcon;
	private ImageView newPasswordIcon;
	private ImageView confirmPasswordIcon;
	ImageView eyeIcon;

	private String username = "";
	
	ViewCallback host;
	/**
	 * Stays null when host is neither activity type; ModifyPasswordTask.getActivity returns this
	 * field.
	 */
	Activity activity = null;
	
	Context hostContext;
	
	BackgroundTask passwordTask;
	boolean usernameEditable = false;
	
	
	AccountDatabase accountStore;
	
	public ModifyPasswordView(Context context, ViewCallback host, String username, boolean editable)
	{
		super(context,ResUtil.getLayoutId(context,"cmge_modify_password_view"));
		
		hostContext = context;
		this.host = host;
		
		if (host instanceof LoginActivity)
		{
			activity = (LoginActivity)host;
		}
		else if (host instanceof ManagementCenterActivity)
		{
			activity = (ManagementCenterActivity)host;
		}
		
		this.username = username;
		usernameEditable = editable;
		
		accountStore = new AccountDatabase(getContext());
		
		initViews();
	}

	private void initViews() 
	{
		usernameIcon = (ImageView)findViewById(ResUtil.getId(hostContext, "cmge_modify_user_img"));
		usernameInput = (EditText)findViewById(ResUtil.getId(hostContext, "cmge_modify_username"));
		usernameInput.setText(username);
		usernameInput.setOnFocusChangeListener(new ImageFocusListener(usernameIcon));
		// When editing is off, the field keeps the username given to the constructor, and
		// submitModify still reads it from the field.
		if (!usernameEditable)
		{
			usernameInput.setEnabled(false);
			usernameIcon.setSelected(true);
		}
		
		oldPasswordIcon = (ImageView)findViewById(ResUtil.getId(hostContext, "cmge_modify_pass1_img"));
		oldPasswordInput = (EditText)findViewById(ResUtil.getId(hostContext, "cmge_modify_old_password_et"));
		oldPasswordInput.setOnFocusChangeListener(new ImageFocusListener(oldPasswordIcon));
		
		newPasswordIcon = (ImageView)findViewById(ResUtil.getId(hostContext, "cmge_modify_pass2_img"));
		newPasswordInput = (EditText)findViewById(ResUtil.getId(hostContext, "cmge_modify_new_password_et"));
		newPasswordInput.setOnFocusChangeListener(new ImageFocusListener(newPasswordIcon));
		
		eyeIcon = (ImageView)findViewById(ResUtil.getId(hostContext, "cmge_modify_eye_img"));
		// The eye starts unselected with the "off" drawable. PasswordVisibilityListener treats the
		// selected state as "text visible".
		eyeIcon.setSelected(false);
		eyeIcon.setBackgroundResource(ResUtil.getDrawableId(hostContext, "cmge_eye_off"));
		eyeIcon.setOnClickListener(new PasswordVisibilityListener(this));
		
		confirmPasswordIcon = (ImageView)findViewById(ResUtil.getId(hostContext, "cmge_modify_pass3_img"));
		confirmPasswordInput = (EditText)findViewById(ResUtil.getId(hostContext, "cmge_modify_confirm_password_et"));
		confirmPasswordInput.setOnFocusChangeListener(new ImageFocusListener(confirmPasswordIcon));

		submitButton = (Button)findViewById(ResUtil.getId(hostContext, "cmge_modify_submit_bt"));
		submitButton.setOnClickListener(this);
		
		cancelButton = (Button)findViewById(ResUtil.getId(hostContext, "cmge_modify_cancel_bt"));
		cancelButton.setOnClickListener(this);
	}

	private void submitModify() 
	{
		
		String username = usernameInput.getText().toString().trim();
		String oldPassword = oldPasswordInput.getText().toString().trim();
		String newPassword = newPasswordInput.getText().toString().trim();
		String confirmPassword = confirmPasswordInput.getText().toString().trim();
		
		// Checks run in a fixed order: username, old password, new password, then confirmation
		// match. Each failure shows InputValidator's text or the mismatch string and returns
		// before the network is checked.
		String result = InputValidator.validateUsername(username, getContext());
		
		if (!result.equals(InputValidator.okResult))
		{
			host.onMessage(result);
			
			return;
		}
		
		result = InputValidator.validatePassword(oldPassword, getContext());
		
		if (!result.equals(InputValidator.okResult))
		{
			host.onMessage(result);
			
			return;
		}
		
		result = InputValidator.validatePassword(newPassword, getContext());
		
		if (!result.equals(InputValidator.okResult))
		{
			host.onMessage(result);
			
			return;
		}
		else if (!newPassword.equals(confirmPassword))
		{
			host.onMessage(MessageUtil.getString(getContext(), 
					ResUtil.getStringId(hostContext, "cmge_password_match_error")));
			
			return;
		}

		if (!NetworkUtil.isConnected(getContext()))
		{
			host.onMessage(MessageUtil.getString(getContext(), 
					ResUtil.getStringId(hostContext, "cmge_no_netwrok_connected")));
			
			return;
		}
		
		passwordTask = new ModifyPasswordTask(
				this, username, oldPassword, newPassword);
		passwordTask.execute();
		
		// Progress is shown only after the task starts; ModifyPasswordTask.handleModifyResult
		// hides it.
		host.onShow();
	}

	@Override
	public void setShowing(boolean showing) 
	{
		// Cancels any running task, passing the flag through, and hides progress in every case.
		if (passwordTask != null)
		{
			passwordTask.cancel(showing);
		}
		
		host.onHide();
	}
	
	@Override
	protected void onAttachedToWindow()
	{
		host.onResult(true);
		host.onTitleDesc(View.VISIBLE, MessageUtil.getString(getContext(),ResUtil.getStringId(hostContext, "cmge_modify_password_title")));
		
		super.onAttachedToWindow();
	}
	private long lastClickTime = 0L;
	@Override
	public void onClick(View view) 
	{
		int id = view.getId();
		
		long nowTime = System.currentTimeMillis();
		
		if(id == ResUtil.getId(hostContext, "cmge_modify_submit_bt")){
			// The two-second debounce works like this. With lastClickTime at 10000 ms, a click at
			// 11500 is ignored (a gap of 1500 is not above 2000). A click at 12001 submits and
			// becomes the new reference. Ignored clicks do not move lastClickTime.
			if(nowTime - lastClickTime > 2 *1000l){
				lastClickTime = nowTime;
				submitModify();
			}else{
				return;
			}
		}
		
		else if (id == ResUtil.getId(hostContext, "cmge_modify_cancel_bt"))
		{
			host.onBack();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() 
	{
		// Reverses onAttachedToWindow: the result becomes false and the title is hidden with an
		// empty text.
		host.onResult(false);
		host.onTitleDesc(View.GONE, "");
		super.onDetachedFromWindow();
	}	
}
