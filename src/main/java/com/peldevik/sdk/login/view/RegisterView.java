/*
 * Shows the registration form for LoginActivity. Construction opens an AccountDatabase and wires
 * the inputs. If the network is up, it also starts a SuggestUsernameTask, which fills in the
 * username and hides the progress shown here. Submitting checks username, password and
 * confirmation in order, checks the network again, and starts a RegisterTask. The terms link opens
 * TermsWebView, the eye icon toggles masking of the password field, and TermsCheckListener lets
 * the register button be clicked only while the terms box is ticked.
 */
package com.peldevik.sdk.login.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.login.account.AccountDatabase;
import com.peldevik.sdk.login.account.InputValidator;
import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.ClickGuard;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.ui.widget.BaseContainerView;
import com.peldevik.sdk.ui.widget.ViewCallback;
import com.peldevik.sdk.utils.ResUtil;

public class RegisterView extends BaseContainerView 
{
	public static final int VIEW_WIDTH = 440;
	public static final int VIEW_HEIGHT = ViewGroup.LayoutParams.WRAP_CONTENT;

	String username;
	EditText usernameInput;
	private EditText passwordInput;
	private EditText confirmPasswordInput;

	Button registerButton;
	
	private TextView protocolText;
	private CheckBox termsCheckBox;
	private ImageView eyeButton;
	
	private ImageView usernameIcon;
	private ImageView passwordIcon;
	private ImageView confirmPasswordIcon;
	
	private LinearLayout termsLayout;
	
	BackgroundTask registerTask = null;
	BackgroundTask suggestUsernameTask = null;
	
	Context context;
	ViewCallback host;
	
	LoginActivity activity;
	
	private boolean passwordHidden = true;
	 AccountDatabase accountStore;
	 
	public RegisterView(Context context, ViewCallback host,int width,int height)
	{
		super(context,ResUtil.getLayoutId(context,"cmge_register_view"));
		
		this.context = context;
		this.host = host;

		// host must be a LoginActivity or this cast throws; SuggestUsernameTask.getActivity
		// returns this field.
		activity = (LoginActivity)host;
		
		// 初始化帐号库
		accountStore = new AccountDatabase(getContext());
		initViews();
		
		// Without a network the constructor returns after a message. No suggestion task runs,
		// suggestUsernameTask stays null and progress is never shown.
		if (!NetworkUtil.isConnected(getContext()))
		{
			this.host.onMessage(MessageUtil.getString(getContext(), 
					ResUtil.getStringId(this.context, "cmge_no_netwrok_connected")));
			return;
		}

		suggestUsernameTask = new SuggestUsernameTask(this);
		suggestUsernameTask.execute();
		
		// Shown after the task starts and hidden by SuggestUsernameTask.handleAccountInfo when it
		// finishes.
		host.onShow();
	}

	private void initViews() 
	{
		usernameInput = (EditText)findViewById(ResUtil.getId(context, "cmge_reg_user_input"));
		usernameIcon = (ImageView)findViewById(ResUtil.getId(context, "cmge_reg_img_usericon"));
		usernameInput.setOnFocusChangeListener(new ImageFocusListener(usernameIcon));

		
		passwordInput = (EditText)findViewById(ResUtil.getId(context, "cmge_reg_passwd_input"));
		passwordIcon = (ImageView)findViewById(ResUtil.getId(context, "cmge_reg_pass_icon"));
		passwordInput.setOnFocusChangeListener(new ImageFocusListener(passwordIcon));
		
		confirmPasswordInput = (EditText)findViewById(ResUtil.getId(context, "cmge_reg_cpasswd_input"));
		confirmPasswordIcon = (ImageView)findViewById(ResUtil.getId(context, "cmge_reg_cpass_icon"));
		confirmPasswordInput.setOnFocusChangeListener(new ImageFocusListener(confirmPasswordIcon));

		termsLayout = (LinearLayout)findViewById(ResUtil.getId(context, "cmge_reg_terms_layout"));
		
		String urlAddress = null;
		
		urlAddress = BaseInfoPrefs.getTermsUrl(context);
		
		// The terms row is hidden when no terms URL is configured, whether the value is null or
		// empty.
		if (urlAddress == null || "".equals(urlAddress))
		{
			termsLayout.setVisibility(View.GONE);
		}
		else
		{
			termsLayout.setVisibility(View.VISIBLE);
		}
		
		protocolText = (TextView)findViewById(ResUtil.getId(context, "cmge_reg_txt_protocal"));
		
		protocolText.setOnClickListener(this);
		// Underlines the terms link text so it reads as a link.
		protocolText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		registerButton = (Button)findViewById(ResUtil.getId(context, "cmge_reg_submit_bt"));
		registerButton.setOnClickListener(this);
		
		eyeButton = (ImageView)findViewById(ResUtil.getId(context, "cmge_reg_img_see"));
		eyeButton.setOnClickListener(this);
		
		termsCheckBox = (CheckBox)findViewById(ResUtil.getId(context, "cmge_reg_cb_sele"));
		// From here on the register button's clickability follows the checkbox; before any change,
		// the button's state comes from the layout.
		termsCheckBox.setOnCheckedChangeListener(new TermsCheckListener(this));
	}
	
	private void submitRegister()
	{
		String usernameStr = usernameInput.getText().toString().trim();
		String passwordStr = passwordInput.getText().toString().trim();
		String confirmPasswordStr = confirmPasswordInput.getText().toString().trim();
		
		// Username, then password, then confirmation are checked, and the first failure shows its
		// message and stops before the network check. Values are trimmed first, so "abc " and
		// "abc" count as matching.
		String resultString = InputValidator.validateUsername(usernameStr, getContext());
		
		if (!resultString.equals(InputValidator.okResult))
		{
			host.onMessage(resultString);
			
			return;
		}

		resultString = InputValidator.validatePassword(passwordStr, getContext());
		if (!resultString.equals(InputValidator.okResult))
		{
			host.onMessage(resultString);
			
			return;
		}
		else if (confirmPasswordStr == null || !passwordStr.equals(confirmPasswordStr))
		{
			host.onMessage(MessageUtil.getString(getContext(), ResUtil.getStringId(context, "cmge_password_match_error")));
			
			return;
		}
		
		if (!NetworkUtil.isConnected(getContext()))
		{
			host.onMessage(MessageUtil.getString(getContext(), ResUtil.getStringId(context, "cmge_no_netwrok_connected")));
			
			return;
		}
		
		registerTask = new RegisterTask(this, usernameStr, passwordStr);
		registerTask.execute();
		
		host.onShow();
	}
	
	@Override
	public void setShowing(boolean showing) 
	{
		// Cancels whichever of the two tasks exists, passing the flag to both.
		if (registerTask != null)
		{
			registerTask.cancel(showing);
		}
		
		if (suggestUsernameTask != null)
		{
			suggestUsernameTask.cancel(showing);
		}
	}

	@Override
	protected void onAttachedToWindow()
	{
		host.onResult(true);
		
		host.onTitleDesc(View.VISIBLE, MessageUtil.getString(getContext(),ResUtil.getStringId(context, "cmge_reg_title")));
		
		super.onAttachedToWindow();
		postInvalidate();
	}

	@Override
	public void onClick(View view) 
	{
		
		int id = view.getId();
		
		if(id == ResUtil.getId(context, "cmge_reg_submit_bt")){
			// ClickGuard decides whether enough time has passed since the last accepted submit;
			// rejected clicks do nothing.
			if(ClickGuard.canClick()){
				submitRegister();
			}else{
				return;
			}
		}
		
		else if (id == ResUtil.getId(context, "cmge_reg_txt_protocal"))
		{
			host.onViewReady(new TermsWebView(getContext(), host));
		}
		else if(id == ResUtil.getId(context, "cmge_reg_img_see")){
			// passwordHidden starts true. Each click flips it, swaps the eye drawable and changes
			// only passwordInput's transformation; the confirmation field is left as it is.
			if(!passwordHidden){
				passwordHidden = true;
				eyeButton.setBackgroundDrawable(getResources().getDrawable(ResUtil.getDrawableId(context, "cmge_eye_off")));
				passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}else{
				passwordHidden = false;
				eyeButton.setBackgroundDrawable(getResources().getDrawable(ResUtil.getDrawableId(context, "cmge_eye_on")));
				passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
		}
	}
	
	@Override
	protected void onDetachedFromWindow() 
	{
		// Reverses onAttachedToWindow: the result becomes false and the title is cleared.
		host.onResult(false);
		host.onTitleDesc(View.GONE, "");
		
		super.onDetachedFromWindow();
	}

	
	


}
