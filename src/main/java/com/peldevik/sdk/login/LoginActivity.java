/*
 * Runs the SDK login screen in one of two modes, which the static fields set by start() choose
 * before launch. Login-form mode binds a title bar and shows a stack of content views, starting
 * with LoginView. The other mode shows a start screen with hotline and QQ lines and runs
 * LoginInitTask when a network is present. Child views report back through the ViewCallback
 * methods: they show or hide a waiting dialog, push views with onViewReady and pop them with
 * onCancel. Back navigation re-shows the new top view, or reports USER_QUIT through the static
 * callback and finishes once the stack is empty.
 */
package com.peldevik.sdk.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldevik.sdk.ILoginCallback;
import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.ClickGuard;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.data.ContactInfo;
import com.peldevik.sdk.data.GameLoginResult;
import com.peldevik.sdk.data.SdkConfig;
import com.peldevik.sdk.ui.widget.BaseContainerView;
import com.peldevik.sdk.ui.widget.ViewCallback;
import com.peldevik.sdk.utils.ResUtil;

import java.util.Stack;

public class LoginActivity extends Activity implements OnClickListener, ViewCallback {

	/**
	 * Static so that start() can store it before any activity instance exists. Each start() call
	 * replaces it, and quitLogin and finishWithResult read it.
	 */
	private static ILoginCallback callback = null;

	/**
	 * Set to 1 by start() when switchAccount is true, otherwise 0.
	 */
	static int startMode = 0;

	/**
	 * Read in onCreate to pick the layout and in quitLogin to decide whether to clear the dragon
	 * flag.
	 */
	public static boolean loginFormMode = false;

	/**
	 * Set in onCreate and used for every ResUtil lookup, including those made later in onClick.
	 */
	Context appContext = null;

	@Override
	public void onDestroy() {
		// Cancels the init task on destroy; loader is null when the activity ran in
		// login-form mode or the start screen had no network.
		if(loader != null){
			loader.cancel(true);
		}
		super.onDestroy();
	}

	private LinearLayout titleBar;
	private LinearLayout logoBar;
	ImageView backButton;
	private TextView titleDesc;
	private LinearLayout titleSteps;
	private Button step1Button;
	private Button step2Button;
	TextView startDisplayText;
	private TextView hotlineText;
	private TextView qqText;
	Button confirmButton;

	private ScrollView contentScroll;

	/**
	 * Raw stack of content views whose top is the view on screen. onViewReady pushes, onCancel
	 * pops, and elements are cast back to View.
	 */
	Stack contentStack = new Stack();
	private FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

	GameLoginResult gameLoginResult = null;

	private LayoutInflater inflater;
	private Dialog waitingDialog = null;
	ImageView rotateImage = null;
	/**
	 * Assigned only in startInit when a network is present. A retry through the confirm button
	 * overwrites it, so onDestroy cancels only the latest task.
	 */
	BackgroundTask loader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.log("oncreate() callled");

		// Window features must be requested before setContentView, otherwise Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		inflater = LayoutInflater.from(getBaseContext());	
		this.appContext = this.getBaseContext();
		// Login-form mode calls bindViews before onViewReady, because updateContent needs
		// contentScroll to be bound.
		if (LoginActivity.loginFormMode) {
			this.setContentView(ResUtil.getLayoutId(appContext,
					"cmge_login_activity"));
			bindViews();
			onViewReady(new com.peldevik.sdk.login.view.LoginView(
					this.getBaseContext(), this));
		} else {
			AppInfo.clear(appContext);
			this.setContentView(ResUtil.getLayoutId(appContext, "cmge_start_view"));

			startDisplayText = (TextView) findViewById(ResUtil.getId(appContext, "cmge_start_display_tv"));
			
			hotlineText = (TextView) findViewById(ResUtil.getId(appContext, "cmge_start_hotline_tv"));
			qqText = (TextView) findViewById(ResUtil.getId(appContext, "cmge_start_qq_tv"));
			
			confirmButton = (Button) findViewById(ResUtil.getId(appContext, "cmge_start_confirm_btn"));
			confirmButton.setOnClickListener(this);
			
			rotateImage = (ImageView) findViewById(ResUtil.getId(appContext, "cmge_start_img_rotate"));

			// Kept in a field but used only by the manifest meta-data lookups below.
			packageManager = getPackageManager();
			
			// Contact details from the server take precedence over the manifest meta-data
			ContactInfo contactInfo = ClickGuard.getContactInfo(getBaseContext());
			if(contactInfo != null && contactInfo.phone != null && !"".equals(contactInfo.phone)) {
				hotline = MessageUtil.getString(getBaseContext(), ResUtil.getStringId(appContext, "cmge_hotline"));
				// replace swaps every lowercase x in the template for the number, so the template
				// must use x only as the placeholder.
				hotline = hotline.replace("x", contactInfo.phone);
			} else {
				try {
					// If the manifest has no meta-data, metaData is null and bundle.get throws.
					// The catch logs it and hotline keeps its empty default.
					ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
					Bundle bundle = applicationInfo.metaData;
					
					String phone = "";
					if(bundle.get("SERVICES_PHONE")!=null){ 
						// toString is needed because Android stores a digits-only meta-data value
						// as a number, not a String.
						phone = bundle.get("SERVICES_PHONE").toString();
					}
					if(phone != null && !"".equals(phone)) {
						hotline = MessageUtil.getString(getBaseContext(), ResUtil.getStringId(appContext, "cmge_hotline"));
						hotline = hotline.replace("x", phone);
					}
				} catch (Exception e) {
					Logger.log(e.getMessage());
				}
			}
			
			if(contactInfo != null && contactInfo.qq != null && !"".equals(contactInfo.qq)) {
				qq = MessageUtil.getString(getBaseContext(), ResUtil.getStringId(appContext, "cmge_qq"));
				qq = qq.replace("x", contactInfo.qq);
			} else {
				try {
					ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
					Bundle bundle = applicationInfo.metaData;
					
					String qqNumber = "";
					if(bundle.get("SERVICES_QQ")!=null){ 
						qqNumber = bundle.get("SERVICES_QQ").toString();
					}
					if(qqNumber != null && !"".equals(qqNumber)) {
						qq = MessageUtil.getString(getBaseContext(), ResUtil.getStringId(appContext, "cmge_qq"));
						qq = qq.replace("x", qqNumber);
					}
				} catch (Exception e) {
					Logger.log(e.getMessage());
				}
				
			}
			
			
			// When neither the server nor the manifest supplies a value, hotline and qq are still
			// empty and the lines show nothing.
			hotlineText.setText(hotline);
			qqText.setText(qq);
			// Initialisation starts at once. The confirm button calls startInit again after a
			// network failure.
			startInit();
			
		}
	}

	PackageManager packageManager;

	String hotline = "";
	String qq = "";
	
	/**
	 * Returns without launching if context or callback is null. The statics are set before
	 * startActivity because onCreate reads them. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
	 * context start the activity.
	 */
	public static void start(Context context, boolean isLoginForm, boolean switchAccount, ILoginCallback callback) {
		if (context == null || callback == null) {
			return;
		}
		Intent intent = new Intent(context, LoginActivity.class);
		LoginActivity.callback = callback;
		loginFormMode = isLoginForm;
		if(switchAccount) {
			startMode = 1;
		} else {
			startMode = 0;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {

		// Ids are looked up by name on each click. The back image exists only in the login-form
		// layout and the confirm button only in the start layout.
		if (v.getId() == ResUtil.getId(appContext, "cmge_back")) {
			onBackPressed();
		} else if(v.getId() == ResUtil.getId(appContext, "cmge_start_confirm_btn")) {
			startInit();
		}
	}

	/**
	 * Binds the title-bar views, the step buttons and contentScroll. Only login-form mode calls
	 * it, so the callbacks that use these fields without null checks expect that mode.
	 */
	final void bindViews() {
		titleBar = (LinearLayout) findViewById(ResUtil.getId(appContext,"cmge_title_bar"));
		logoBar =  (LinearLayout) findViewById(ResUtil.getId(appContext,"cmge_logo_bar"));
		// logoMode 0 hides the logo bar; any other value shows it.
		if (SdkConfig.logoMode == 0) {
			logoBar.setVisibility(View.GONE);
		} else {
			logoBar.setVisibility(View.VISIBLE);
		}
		backButton = (ImageView) findViewById(ResUtil.getId(appContext,
				"cmge_back"));
		backButton.setOnClickListener(this);
		
		titleDesc = (TextView) findViewById(ResUtil.getId(appContext,
				"cmge_title_desc"));
		titleSteps = (LinearLayout) findViewById(ResUtil.getId(appContext,
				"cmge_title_steps"));
		step1Button = (Button) findViewById(ResUtil.getId(appContext,
				"cmge_step1"));
		step1Button.setOnClickListener(new PreviousStepClickListener(this));

		step2Button = (Button) findViewById(ResUtil.getId(appContext,
				"cmge_step2"));
		step2Button.setOnClickListener(new NextStepClickListener(this));

		contentScroll = (ScrollView) findViewById(ResUtil.getId(appContext,
				"cmge_login_content"));
	}

	@Override
	public void onShow() {
		// Calling onHide first dismisses any earlier dialog, so at most one waiting dialog is
		// tracked.
		onHide();
		View v = inflater.inflate(ResUtil.getLayoutId(
				appContext, "cmge_waiting_dialog"), null);
		LinearLayout layout = (LinearLayout) v.findViewById(ResUtil.getId(
				appContext, "cmge_waiting_dialog_layout"));
		// This local shadows the rotateImage field, so the animation runs on the dialog's image,
		// not on the start screen's.
		ImageView rotateImage = (ImageView) v.findViewById(ResUtil.getId(
				appContext, "cmge_waiting_img"));
		rotateImage.startAnimation(AnimationUtils.loadAnimation(this,
				ResUtil.getAnimId(appContext, "cmge_waiting_anim")));
		waitingDialog = new Dialog(this, ResUtil.getStyleId(appContext,
				"cmge_waiting_dialog"));
		// Touching outside does not close the dialog, but the back key cancels it and runs
		// LoginCancelListener.
		waitingDialog.setCanceledOnTouchOutside(false);
		waitingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		waitingDialog.setCancelable(true);
		waitingDialog.setOnCancelListener(new LoginCancelListener(this));
		waitingDialog.show();

	}

	@Override
	public void onHide() {
		if (waitingDialog != null) {
			if (waitingDialog.isShowing()) {
				waitingDialog.dismiss();
			}
		}
		// Cleared even when the dialog was already dismissed, so the next onShow starts fresh.
		waitingDialog = null;
	}

	public void applyFlag(boolean flag) {
	}

	@Override
	public void onMessage(String message) {
		// Posting to the UI thread lets background tasks call onMessage.
		runOnUiThread(new LoginToastRunnable(this, message));
	}

	@Override
	public void onCancel() {
		// Only pops the stack and leaves the shown content alone. onBackPressed then displays the
		// new top.
		if (contentStack.size() > 0) {
			contentStack.pop();
		}
	}

	@Override
	public void onResult(boolean flag) {
		if (flag) {
			if (titleBar != null) {
				titleBar.setVisibility(View.VISIBLE);
			}
		} else {
			if (titleBar != null) {
				titleBar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onText(String title) {
		// onText labels the second step button and onTitle the first.
		step2Button.setText(title);
	}

	@Override
	public void onTitle(String title) {
		step1Button.setText(title);
	}

	@Override
	public void onLogoBar(int visibility) {
		if (logoBar != null) {
			// logoMode 0 overrides whatever visibility the view asks for.
			if (SdkConfig.logoMode == 0) {
				logoBar.setVisibility(View.GONE);
			} else {
				logoBar.setVisibility(visibility);
			}
		}
	}

	@Override
	public void onSteps(int visibility, int selectedStep) {
		// selectedStep 1 selects step one, 2 selects step two; any other value keeps the current
		// selection.
		titleSteps.setVisibility(visibility);
		if (selectedStep == 1) {
			step1Button.setSelected(true);
			step2Button.setSelected(false);
		} 
		else if(selectedStep == 2){
			step1Button.setSelected(false);
			step2Button.setSelected(true);
		}
	}

	@Override
	public void onTitleDesc(int visibility, String text) {
		titleDesc.setVisibility(visibility);
		if (text != null) {
			titleDesc.setText(text);
		}
	}

	@Override
	public void onBack() {
		onBackPressed();
	}
	
	
	
	@Override
	public void onBackPressed() {
		// Locks on the activity, as ManagementCenterActivity does around its stack.
		synchronized (this) {
			// Example: with stack [LoginView, X], back pops X and shows LoginView; the next back
			// empties the stack and quits. A lone LoginView therefore quits on the first back.
			onCancel();
			if (contentStack.size() > 0) {
				View flipneeded = (View) contentStack
						.peek();
				updateContent(flipneeded);
			} else {
				// rotateImage is non-null only in start-screen mode, where it may still be
				// spinning.
				if(rotateImage != null){
					rotateImage.clearAnimation();
				}
				quitLogin();
			}
		}
	}

	public void quitLogin() {
		
		// Only start-screen mode clears DragonControllerView.dragonEnabled on quit.
		if(!loginFormMode) {
			DragonControllerView.dragonEnabled = false;
		}
		if (callback != null) {
			// Reports code -2 with a null result. finish runs whether or not a callback exists.
			callback.callback(-2, "USER_QUIT", null);
		} else {
			Logger.log("logincallback is null");
		}
		finish();
		Logger.log("LoginActivity Finished");
	}

	/**
	 * Reports code 0 with the session. dragonEnabled is set to true only when a callback is
	 * present, but the activity finishes in both cases.
	 */
	public void finishWithResult(LoginResult session) {
		if (callback != null) {
			DragonControllerView.dragonEnabled = true;
			callback.callback(0, "SUCCEEDED", session);
		} else {
			Logger.log("logincallback is null");
		}
		finish();
		Logger.log("LoginActivity Finished");
		
	}

	@Override
	public void onViewReady(BaseContainerView view) {
		contentStack.push(view);
		updateContent(view);
	}

	/**
	 * A ScrollView accepts only one direct child, so the old view must be removed before the new
	 * one is added.
	 */
	public void updateContent(View view) {
		contentScroll.setVisibility(View.VISIBLE);
		contentScroll.removeAllViews();
		contentScroll.addView(view, contentLayoutParams);
	}

	private RotateAnimation rotateAnimation = null;
	
	/**
	 * Created lazily and reused across retries: one full turn about the view's centre every 1500
	 * ms, linear, repeating without end.
	 */
	private RotateAnimation getRotateAnimation(){
		if(rotateAnimation == null){
			rotateAnimation = new RotateAnimation(0.0F, 360.0F,
					RotateAnimation.RELATIVE_TO_SELF, 0.5F,
					RotateAnimation.RELATIVE_TO_SELF, 0.5F);
			rotateAnimation.setDuration(1500);
			rotateAnimation.setRepeatMode(Animation.RESTART);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			rotateAnimation.setInterpolator(new LinearInterpolator());
		}
		
		return rotateAnimation;
	}
	
	/**
	 * Hides the prompt and confirm button and spins the image. With no network it shows a toast,
	 * stops the spinner and restores the text and button for a retry. Otherwise it starts a new
	 * LoginInitTask and keeps it in loader so onDestroy can cancel it.
	 */
	private void startInit(){
		
		confirmButton.setVisibility(View.GONE);
		startDisplayText.setVisibility(View.GONE);
		
		rotateImage.setVisibility(View.VISIBLE);
		rotateImage.startAnimation(getRotateAnimation());
		
		if(!NetworkUtil.isConnected(getBaseContext())){
			onMessage(MessageUtil.getString(getBaseContext(), ResUtil.getStringId(appContext, "cmge_no_netwrok_connected")));
			rotateImage.clearAnimation();
			rotateImage.setVisibility(View.GONE);
			startDisplayText.setText(MessageUtil.getString(getBaseContext(), ResUtil.getStringId(appContext, "cmge_sdk_init_local_network_error")));
			startDisplayText.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.VISIBLE);
		}
		else{
			loader = new LoginInitTask(this);
			startDisplayText.setText(MessageUtil.getString(getBaseContext(), ResUtil.getStringId(appContext, "cmge_sdk_init")));
			loader.execute();
		}
		
	}
	
	
}
