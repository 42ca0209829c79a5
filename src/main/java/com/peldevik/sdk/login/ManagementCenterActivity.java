/*
 * Hosts the account-centre screens (account, customer service, bind phone and BBS), picked by an
 * int view id from the launching intent. The static starters put that id and the open-source or
 * bind flags into the intent; onCreate copies them into static fields, and initViews binds the
 * layout before showView pushes the first content view. Content views sit on a stack shown in a
 * ScrollView, and back pops them. Back on the bind-phone view, when opened for binding, reports
 * the bind state to bindPhoneCallback and finishes. Back on the BBS view first walks its web
 * history.
 */
package com.peldevik.sdk.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldevik.sdk.CmgeSdkManager;
import com.peldevik.sdk.IBindPhoneCallback;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.data.SdkConfig;
import com.peldevik.sdk.login.view.BbsView;
import com.peldevik.sdk.login.view.BindPhoneView;
import com.peldevik.sdk.ui.widget.BaseContainerView;
import com.peldevik.sdk.ui.widget.ViewCallback;
import com.peldevik.sdk.utils.ResUtil;

import java.util.Stack;

public class ManagementCenterActivity extends Activity implements
		OnClickListener, ViewCallback {

	/**
	 * The three keys are read from the intent in onCreate.
	 */
	public static final String VIEW_ID_KEY = "mc_view_id";

	public static final String OPEN_SOURCE_KEY = "mc_open_source";

	public static final String OPEN_FOR_BIND_KEY = "mc_open_for_bind";

	/**
	 * Static, so each onCreate overwrites it from the intent. It decides whether an empty-stack
	 * back shows the dragon controller.
	 */
	public static boolean openedFromButton = false;

	public static boolean openForBind = false;

	/**
	 * Set by startForBindPhone before launch and read when backing out of the bind-phone view.
	 */
	public static IBindPhoneCallback bindPhoneCallback = null;

	/**
	 * VIEW_THREE has no case in showView and falls to its default branch, which pushes nothing.
	 */
	public static final int VIEW_ACCOUNT = 1;

	public static final int VIEW_SERVICE = 2;

	public static final int VIEW_THREE = 3;

	public static final int VIEW_BIND_PHONE = 4;

	public static final int VIEW_BBS = 5;

	LinearLayout stepsLayout;
	private LinearLayout logoBar;
	LinearLayout logoContainer;
	private Button serviceButton;
	ImageView backButton;
	private TextView titleDesc;
	private Button step1Button;
	private Button step2Button;
	private LinearLayout titleShadow;
	private LinearLayout titleBar;
	private LinearLayout menuItems;
	private ScrollView contentScroll;
	private Button accountButton;
	private FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	/**
	 * Defaults to the account view when the intent carries no id.
	 */
	private int viewId = VIEW_ACCOUNT;

	AsyncTask task = null;
	Stack contentStack = new Stack();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(ResUtil.getLayoutId(getBaseContext(),
				"cmge_management_center_activity"));
		if (this.getIntent() != null) {
			this.viewId = this.getIntent().getIntExtra(VIEW_ID_KEY,
					VIEW_ACCOUNT);
			// Writes through this but assigns the static fields shared by all instances.
			this.openedFromButton = this.getIntent().getBooleanExtra(
					OPEN_SOURCE_KEY, false);
			this.openForBind = this.getIntent().getBooleanExtra(
					OPEN_FOR_BIND_KEY, false);
			Logger.log("ManagementCenterActivity Opened with viewid="
					+ this.viewId + " isOpenedFromButton="
					+ this.openedFromButton + " isOpenedForBindPhone="
					+ this.openForBind);
		}
		initViews();
	}

	public void initViews() {
		titleBar = (LinearLayout) findViewById(ResUtil.getId(getBaseContext(),
				"cmge_title_bar"));
		logoBar = (LinearLayout)findViewById(ResUtil.getId(getBaseContext(), "cmge_logo_bar"));
		if (SdkConfig.logoMode == 0) {
			logoBar.setVisibility(View.GONE);
		} else {
			logoBar.setVisibility(View.VISIBLE);
		}
		titleDesc = (TextView) findViewById(ResUtil.getId(getBaseContext(),
				"cmge_title_desc"));
		stepsLayout = (LinearLayout) findViewById(ResUtil.getId(
				getBaseContext(), "cmge_title_steps"));
		step1Button = (Button) findViewById(ResUtil.getId(getBaseContext(),
				"cmge_step1"));
		step2Button = (Button) findViewById(ResUtil.getId(getBaseContext(),
				"cmge_step2"));
		titleShadow = (LinearLayout) findViewById(ResUtil.getId(
				getBaseContext(), "cmge_account_title_shadow"));

		menuItems = (LinearLayout) findViewById(ResUtil.getId(getBaseContext(),
				"cmge_menu_items"));
		accountButton = (Button) findViewById(ResUtil.getId(getBaseContext(),
				"cmge_menu_acct"));
		accountButton.setOnClickListener(this);
		serviceButton = (Button) findViewById(ResUtil.getId(getBaseContext(),
				"cmge_menu_serv"));
		serviceButton.setOnClickListener(this);

		backButton = (ImageView) findViewById(ResUtil.getId(getBaseContext(),
				"cmge_back"));
		backButton.setOnClickListener(this);

		contentScroll = (ScrollView) findViewById(ResUtil.getId(
				getBaseContext(), "cmge_m_content"));
		// Showing the first view must follow binding, because updateContent uses contentScroll.
		showView(viewId);
	}

	public static void startAccountCenter(Context context) {
		Intent intent = new Intent(context, ManagementCenterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// OPEN_SOURCE_KEY true makes openedFromButton true, so closing from an empty stack skips
		// showDragonController. openForBind reads as false.
		intent.putExtra(VIEW_ID_KEY, VIEW_ACCOUNT).putExtra(OPEN_SOURCE_KEY,
				true);
		context.startActivity(intent);
	}

	public static void startForBindPhone(Context context,
			IBindPhoneCallback callback) {
		Intent intent = new Intent(context, ManagementCenterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(VIEW_ID_KEY, VIEW_BIND_PHONE).putExtra(
				OPEN_FOR_BIND_KEY, true);
		// The callback is stored statically before launch so that onBackPressed can reach it.
		bindPhoneCallback = callback;
		context.startActivity(intent);
	}

	private Dialog waitingDialog = null;

	@Override
	public void onShow() {
		// Dismisses any earlier dialog first, so at most one waiting dialog is tracked.
		onHide();
		LayoutInflater inflater = LayoutInflater.from(getBaseContext());
		View waitingView = inflater.inflate(ResUtil.getLayoutId(
				getBaseContext(), "cmge_waiting_dialog"), null);
		LinearLayout layout = (LinearLayout) waitingView.findViewById(ResUtil
				.getId(getBaseContext(), "cmge_waiting_dialog_layout"));
		ImageView rotateImage = (ImageView) waitingView.findViewById(ResUtil
				.getId(getBaseContext(), "cmge_waiting_img"));
		rotateImage.startAnimation(AnimationUtils.loadAnimation(this, ResUtil
				.getAnimId(getBaseContext(), "cmge_waiting_anim")));
		waitingDialog = new Dialog(this, ResUtil.getStyleId(getBaseContext(),
				"cmge_waiting_dialog"));
		waitingDialog.setCanceledOnTouchOutside(false);
		waitingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// Touching outside does not close it; the back key cancels it and runs
		// ManagementCancelListener.
		waitingDialog.setCancelable(true);
		waitingDialog.setOnCancelListener(new ManagementCancelListener(this));
		waitingDialog.show();

	}

	@Override
	public void onHide() {
		if (waitingDialog != null) {
			if (waitingDialog.isShowing()) {
				waitingDialog.dismiss();
			}
		}
		waitingDialog = null;
	}

	@Override
	public void onResult(boolean result) {
		if (result) {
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
	public void onText(String text) {
		step2Button.setText(text);
	}

	@Override
	public void onTitle(String title) {
		step1Button.setText(title);
	}

	@Override
	public void onLogoBar(int visibility) {
	}

	@Override
	public void onSteps(int visibility, int selectedStep) {
		// selectedStep 1 or 2 picks the selected step, other
		// values change nothing.
		stepsLayout.setVisibility(visibility);
		if (selectedStep == 1) {
			step1Button.setSelected(true);
			step2Button.setSelected(false);
		} else if (selectedStep == 2) {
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
	public void onCancel() {
		if (contentStack.size() > 0) {
			contentStack.pop();
		}
	}

	@Override
	public void onBack() {
		onBackPressed();
	}

	public void setMenuState(int visibility, int selectedStep) {
		// Same rule as onSteps, applied to the account and service menu buttons.
		menuItems.setVisibility(visibility);
		if (selectedStep == 1) {
			accountButton.setSelected(true);
			serviceButton.setSelected(false);
		} else if (selectedStep == 2) {
			accountButton.setSelected(false);
			serviceButton.setSelected(true);
		}
	}

	/**
	 * true uses the shadow drawable; false replaces it with a fixed colour int.
	 */
	public void setTitleShadow(boolean shadow) {
		if (shadow) {
			titleShadow.setBackgroundDrawable(getBaseContext().getResources()
					.getDrawable(ResUtil.getDrawableId(getBaseContext(), "cmge_shadow")));
		} else {
			titleShadow.setBackgroundColor(-658195);
		}
	}

	@Override
	public void onBackPressed() {
		synchronized (this) {
			// peek needs at least one view on the stack; each id that showView handles pushes one.
			if (contentStack.peek() instanceof BindPhoneView && openForBind) {
				int userType = AppInfo.getUserType(getBaseContext());
				String username = AppInfo.getUsername(getBaseContext()).trim();
				String phoneNum = AppInfo.getPhone(getBaseContext()).trim();
				// With no callback set, back on this view neither reports nor finishes.
				if (bindPhoneCallback != null) {
					// -2 when a phone number is bound, -1 when none is
					if (phoneNum != null && !"".equals(phoneNum)) {
						bindPhoneCallback.callback(-2, userType,
								username, phoneNum);
					} else {
						bindPhoneCallback.callback(-1, userType,
								username, "");
					}
					finish();
				}
			} else if (contentStack.peek() instanceof BbsView) {
				BbsView bbsView = (BbsView) contentStack.peek();
				// While the web view has history, back steps through it; the view is popped only
				// when none is left.
				if (bbsView.webView != null && bbsView.webView.canGoBack()) {
					bbsView.webView.goBack();
				} else {
					onCancel();
					if (contentStack.size() > 0) {
						View flipneeded = (View) contentStack
								.peek();
						updateContent(flipneeded);
					} else {
						// When the screen was not opened from the button, the dragon controller is
						// shown with fixed arguments before closing.
						if (!openedFromButton) {
							CmgeSdkManager.getInstance().showDragonController(getBaseContext(), 300, 300);
						}
						// The default back behaviour finishes the activity.
						super.onBackPressed();
					}
				}
			} else {
				onCancel();
				if (contentStack.size() > 0) {
					View flipneeded = (View) contentStack
							.peek();
					updateContent(flipneeded);
				} else {
					if (!openedFromButton) {
						CmgeSdkManager.getInstance().showDragonController(getBaseContext(), 300, 300);
					}
					super.onBackPressed();
				}
			}
		}
	}

	@Override
	public void onViewReady(BaseContainerView view) {
		// Shares the activity lock with onBackPressed, so a push and a pop do not interleave.
		synchronized (this) {
			contentStack.push(view);
			updateContent(view);
		}
	}

	/**
	 * A ScrollView holds a single child, so the old view is removed before the new one is added.
	 */
	public void updateContent(View view) {
		contentScroll.setVisibility(View.VISIBLE);
		contentScroll.removeAllViews();
		contentScroll.addView(view, contentLayoutParams);
	}

	@Override
	public void onClick(View v) {
		// Ids are looked up by name on each click; the menu buttons reopen their screens through
		// showView.
		int resId = v.getId();
		if (resId == ResUtil.getId(getBaseContext(), "cmge_back")) {
			onBackPressed();
		} else if (resId == ResUtil.getId(getBaseContext(), "cmge_menu_acct")) {
			showView(ManagementCenterActivity.VIEW_ACCOUNT);
		} else if (resId == ResUtil.getId(getBaseContext(), "cmge_menu_serv")) {
			showView(ManagementCenterActivity.VIEW_SERVICE);

		}
	}

	@Override
	public void onMessage(String message) {
		runOnUiThread(new ManagementToastRunnable(this, message));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Every handled id clears the stack first, so switching menus drops the back history.
	 * VIEW_BIND_PHONE pushes AccountManageView under BindPhoneView, giving the stack
	 * [AccountManageView, BindPhoneView], so backing out of binding returns to the account view.
	 * When opened for binding with a stored phone, the phone-taking constructor is used and break
	 * skips the second push.
	 */
	private void showView(int viewId) {
		this.viewId = viewId;
		switch (viewId) {
		case VIEW_ACCOUNT:
			contentStack.clear();
			onViewReady(new com.peldevik.sdk.login.view.AccountManageView(this.getBaseContext(), this));
			break;
		case VIEW_SERVICE:
			contentStack.clear();
			onViewReady(new com.peldevik.sdk.login.view.CustomerServiceView(this.getBaseContext(), this));
			break;
		case VIEW_BIND_PHONE:
			contentStack.clear();
			onViewReady(new com.peldevik.sdk.login.view.AccountManageView(this.getBaseContext(), this));
			if (openForBind) {
				String phoneNum = AppInfo.getPhone(getBaseContext()).trim();
				if (phoneNum != null && !"".equals(phoneNum)) {
					onViewReady(new BindPhoneView(this.getBaseContext(), this, phoneNum));
					break;
				}
			}
			onViewReady(new BindPhoneView(this.getBaseContext(), this));
			break;
		case VIEW_BBS:
			contentStack.clear();
			onViewReady(new com.peldevik.sdk.login.view.BbsView(this.getBaseContext(), this));
			break;
		default:
			break;
		}
	}

}
