/*
 * Builds the account login screen and drives its flows. The constructor finds the views, then
 * restores a remembered account from AccountStore, the account database or the local accounts
 * file, and may start a three-second AutoLoginTask that later calls doLogin. doLogin validates the
 * fields and the optional captcha before starting VcodeLoginTask, the one-key button starts
 * OneKeyLoginTask, and the other buttons hand new views to the ViewCallback. The account drop-down
 * is rebuilt from the stored accounts on each tap, and the helper tasks and listeners reach back
 * into the package-private fields.
 */
package com.peldevik.sdk.login.view;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevik.sdk.config.Config;
import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.data.SdkConfig;
import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.ui.widget.BaseContainerView;
import com.peldevik.sdk.ui.widget.ViewCallback;
import com.peldevik.sdk.login.AutoLoginDialog;
import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.login.account.AccountDatabase;
import com.peldevik.sdk.login.account.DbAccount;
import com.peldevik.sdk.login.account.InputValidator;
import com.peldevik.sdk.login.account.LocalAccount;
import com.peldevik.sdk.login.account.LocalAccountStore;
import com.peldevik.sdk.session.AccountStore;
import com.peldevik.sdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通行证登录界面
 */
public class LoginView extends BaseContainerView implements
		AdapterView.OnItemClickListener {
	/**
	 * Same value as ViewGroup.LayoutParams.WRAP_CONTENT; it is used as the popup height.
	 */
	public static final int WRAP_CONTENT = -2;
	// DIALOG 宽度
	public static final int DIALOG_WIDTH = 440;

	private Button sinaButton;
	private Button qqButton;
	private RelativeLayout downContainer;
	private PopupWindow popup = null;
	private ListView listView = null;
	AccountListAdapter adapter = null;
	/**
	 * These are the entries shown by the drop-down, rebuilt by buildAccountPopup. onItemClick
	 * indexes this list by list position, so it must match what the adapter shows.
	 */
	ArrayList accountItems = new ArrayList();
	/**
	 * These are raw lists, so items are cast to DbAccount or LocalAccount when read.
	 */
	ArrayList dbAccounts = new ArrayList();
	ArrayList fileAccounts = new ArrayList();

	Context context;
	ViewCallback callback;
	LoginActivity loginActivity;
	LayoutInflater inflater;
	AccountDatabase accountDb;

	ImageView eyeImg;
	ImageView vcodeImg;

	private EditText vcodeEdit;
	ProgressBar vcodeProgress;
	
	/**
	 * The username row's width is read when the popup is built, but it sizes the popup only when
	 * the popup is first created.
	 */
	private int userLayoutWidth;

	private ImageView userImg;
	private ImageView passImg;
	private ImageView logoImg;
	ImageView downArrow;
	private ImageView vcodeIconImg;

	EditText usernameEdit;
	EditText passwordEdit;
	Button submitButton, registerButton, onekeyButton;
	TextView modifyPasswordText, findPasswordText, contactTv1, contactTv2;
	private TextView qqText;
	private TextView hotlineText;

	RelativeLayout vcodeLayout;

	private RelativeLayout thirdPartyLayout;
	LinearLayout contactLayout;
	
	
	String vcodeText = "";
	/**
	 * Holds the time of the last accepted login or one-key click; both buttons share it for the
	 * 2000 ms debounce.
	 */
	private long lastClickTime = 0;
	BackgroundTask loginRequest;
	BackgroundTask oneKeyRequest;
	AsyncTask autoLoginTask;
	AutoLoginDialog autoLoginDialog;
	/**
	 * The flag is static, so AutoLoginTask and any code that sets it share one value. The task
	 * polls it once per second and resets it to false when it finishes.
	 */
	public static boolean autoLoginCancelled = false;

	public LoginView(Context context, ViewCallback callback) {
		super(context, ResUtil.getLayoutId(context, "cmge_login_view"));
		this.context = context;
		this.callback = callback;
		// The callback must be the LoginActivity itself; any other ViewCallback throws
		// ClassCastException here.
		loginActivity = (LoginActivity) callback;
		inflater = LayoutInflater.from(getContext());
		accountDb = new AccountDatabase(getContext());
		this.context = context;
		initViews();

		// If restoring accounts throws, the stack trace is printed and construction still
		// completes.
		try {
			loadSavedAccount();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		// 游戏logo
		logoImg = (ImageView) findViewById(ResUtil.getId(context,
				"cmge_login_logo_img"));
		// 用户名图像
		userImg = (ImageView) findViewById(ResUtil.getId(context,
				"cmge_login_user_img"));
		// 用户名输入框
		usernameEdit = (EditText) findViewById(ResUtil.getId(context,
				"cmge_login_username_et"));
		// 对输入框焦点进行监听
		usernameEdit.setOnFocusChangeListener(new ImageFocusListener(userImg));
		// 密码
		passImg = (ImageView) findViewById(ResUtil.getId(context,
				"cmge_login_pass_img"));
		// 密码输入框
		passwordEdit = (EditText) findViewById(ResUtil.getId(context,
				"cmge_login_password_et"));
		// 密码输入框获取焦点时更换密码图片
		passwordEdit.setOnFocusChangeListener(new ImageFocusListener(passImg));
		// 密码提交的切换眼睛按钮
		eyeImg = (ImageView) findViewById(ResUtil.getId(context,
				"cmge_login_eye_img"));
		// 默认按钮没有被选中
		eyeImg.setSelected(false);
		// 设置切换密码显示的图片
		eyeImg.setBackgroundResource(ResUtil.getDrawableId(context,
				"cmge_eye_off"));
		// 设置密码显示的监听
		eyeImg.setOnClickListener(new PasswordToggleListener(this));
		// 登录按钮
		submitButton = (Button) findViewById(ResUtil.getId(context,
				"cmge_login_submit_bt"));
		// The view itself handles clicks for these controls, and onClick dispatches on the view
		// id.
		submitButton.setOnClickListener(this);
		// 注册按钮
		registerButton = (Button) findViewById(ResUtil.getId(context,
				"cmge_register_btn"));
		registerButton.setOnClickListener(this);
		// 修改密码
		modifyPasswordText = (TextView) findViewById(ResUtil.getId(context,
				"cmge_modify_password_tv"));
		// 绑定修改密码事件
		modifyPasswordText.setOnClickListener(this);

		// 客服中心
		contactLayout = (LinearLayout) findViewById(ResUtil.getId(context,
				"cmge_login_contactus_tv1_layout"));
		contactTv1 = (TextView) findViewById(ResUtil.getId(context,
				"cmge_login_contactus_tv1"));
		contactTv1.setOnClickListener(this);
		contactTv2 = (TextView) findViewById(ResUtil.getId(context,
				"cmge_login_contactus_tv2"));
		contactTv2.setOnClickListener(this);
		// 找回密码
		findPasswordText = (TextView) findViewById(ResUtil.getId(context,
				"cmge_find_password_tv"));
		findPasswordText.setOnClickListener(this);

		// 第三方登陆
		thirdPartyLayout = (RelativeLayout) findViewById(ResUtil.getId(context,
				"cmge_login_thirdparty_layout"));
		qqText = (TextView) findViewById(ResUtil.getId(context,
				"cmge_login_qq_tv"));
		// The text is cleared first so the line stays empty when no QQ value is stored.
		qqText.setText("");

		hotlineText = (TextView) findViewById(ResUtil.getId(context,
				"cmge_login_hotline_tv"));
		hotlineText.setText("");

		String qq = BaseInfoPrefs.getQq(context);
		String phone = BaseInfoPrefs.getPhone(context);

		if (qq != null && !"".equals(qq)) {
			qqText.setText(MessageUtil.getString(getContext(),
					ResUtil.getStringId(context, "cmge_qq")).replace("x", qq));
		}

		if (phone != null && !"".equals(phone)) {
			hotlineText.setText(MessageUtil.getString(getContext(),
					ResUtil.getStringId(context, "cmge_hotline")).replace("x",
					phone));
		}

		onekeyButton = (Button) findViewById(ResUtil.getId(context,
				"cmge_onekey_bt"));
		onekeyButton.setOnClickListener(this);

		downContainer = (RelativeLayout) findViewById(ResUtil.getId(context,
				"cmge_login_down_container"));
		downContainer.setOnClickListener(this);
		downArrow = (ImageView) findViewById(ResUtil.getId(context,
				"cmge_login_down"));

		qqButton = (Button) findViewById(ResUtil.getId(context, "cmge_qq_btn"));
		qqButton.setOnClickListener(this);

		sinaButton = (Button) findViewById(ResUtil.getId(context,
				"cmge_sina_btn"));
		sinaButton.setOnClickListener(this);

		vcodeLayout = (RelativeLayout) findViewById(ResUtil.getId(context,
				"cmge_login_vcode_layout"));
		// The captcha row starts hidden, and doLogin asks for a code only while it is shown.
		vcodeLayout.setVisibility(View.GONE);

		vcodeImg = (ImageView) findViewById(ResUtil.getId(context,
				"cmge_login_vcode_img"));
		vcodeImg.setOnClickListener(this);

		vcodeIconImg = (ImageView) findViewById(ResUtil.getId(context,
				"cmge_login_vcode_icon_img"));
		vcodeEdit = (EditText) findViewById(ResUtil.getId(context,
				"cmge_login_vcode_et"));
		vcodeEdit.setOnFocusChangeListener(new ImageFocusListener(vcodeIconImg));
		// Keeps the IME from opening its full-screen extract editor for this field.
		vcodeEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		vcodeProgress = (ProgressBar) findViewById(ResUtil.getId(context,
				"cmge_login_vcode_progress"));
		vcodeProgress.setVisibility(View.GONE);
	}

	private void loadSavedAccount() {

		// Accounts found in AccountStore are copied into the database and the local store, then
		// cleared there, so the same batch is not copied again.
		List accounts = AccountStore.loadAccounts(context);
		if (accounts != null && accounts.size() > 0) {
			AccountStore.saveAccountsToDb(accounts, accountDb);
			AccountStore.saveAccountsLocal(accounts);
			AccountStore.clearAccounts(context);
		}

		// The database is tried first, and its entry 0 prefills the form.
		dbAccounts = accountDb.getValidAccounts();
		if (dbAccounts.size() > 0) {
			Logger.info("Get Login Account from DB");

			DbAccount lastDbAccount = (DbAccount) dbAccounts.get(0);
			usernameEdit.setText(lastDbAccount.username);
			passwordEdit.setText(lastDbAccount.password);

			// Auto login needs autoLogin set to 1, a non-blank password and
			// LoginActivity.loginFormMode false. The dialog is created before the task, so the
			// task's first progress update finds autoLoginDialog set, and doLogin runs about 3 s
			// later unless the countdown is cancelled.
			if (lastDbAccount.autoLogin == 1
					&& !"".equals(lastDbAccount.password.trim())
					&& !LoginActivity.loginFormMode) {
				autoLoginCancelled = false;
				autoLoginDialog = new AutoLoginDialog(
						(LoginActivity) callback);
				autoLoginTask = new AutoLoginTask(this);
				autoLoginDialog.show();
				autoLoginTask.execute(new Integer[] { 3 });
			}
		} else {
			// With no database rows, the accounts file is read and its last entry prefills the
			// form.
			fileAccounts = LocalAccountStore.getLocalAccounts(true);
			if (fileAccounts.size() > 0) {
				Logger.info("Get Login Account from Accounts file");
				LocalAccount lastLocalAccount = (LocalAccount) fileAccounts
						.get(fileAccounts.size() - 1);
				usernameEdit.setText(lastLocalAccount.username);
				passwordEdit.setText(lastLocalAccount.password);
			} else {

				// Falls back to the single account from LocalAccountStore.getAccount. If it has
				// both username and password, it is stamped with the current time and the valid
				// flag and written back with updateLocalAccounts; otherwise both fields are
				// cleared.
				LocalAccount lastLocalAccount = LocalAccountStore
						.getAccount();
				if (lastLocalAccount.username != null
						&& !"".equals(lastLocalAccount.username)
						&& lastLocalAccount.password != null
						&& !"".equals(lastLocalAccount.password)) {
					Logger.info("Get Login Account from old sdk file");

					// 时间 = 现在
					lastLocalAccount.lastLoginTime = System
							.currentTimeMillis();
					lastLocalAccount.valid = LocalAccountStore.validFlag;
					LocalAccountStore.updateLocalAccounts(lastLocalAccount);
					usernameEdit.setText(lastLocalAccount.username);
					passwordEdit.setText(lastLocalAccount.password);
				} else {
					usernameEdit.setText("");
					passwordEdit.setText("");
				}
			}
		}
	}

	// 用户登录
	final void doLogin() {
		// Both fields are trimmed before validation and sending, so surrounding spaces never reach
		// the request.
		String username = usernameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		String msg;

		// Each validator returns okResult or a message; the first failing check is shown and stops
		// the login.
		msg = InputValidator.validateUsername(username, getContext());
		if (msg.equals(InputValidator.okResult)) {
			msg = InputValidator.validatePassword(password, getContext());
			if (!msg.equals(InputValidator.okResult)) {
				callback.onMessage(msg);
			} else {
				// isShown is true only when the row and all its ancestors are visible, so a hidden
				// captcha row skips the code check.
				if (vcodeLayout.isShown()) {
					Logger.debug("显示验证码");
					// An empty code stops the login here with a message; a non-empty code is
					// stored in vcodeText before the request starts.
					if (vcodeEdit == null
							|| vcodeEdit.getText().toString().trim()
									.equals("")) {
						callback.onMessage(context.getString(ResUtil
								.getStringId(context, "cmge_login_vcode_null")));
						return;
					} else {
						vcodeText = vcodeEdit.getText().toString().trim();
					}

				} else {
					Logger.debug("验证码隐藏");
				}

				if (!NetworkUtil.isConnected(getContext())) {
					callback.onMessage(MessageUtil
							.getString(getContext(), ResUtil.getStringId(
									context, "cmge_no_netwrok_connected")));
				} else {
					BaseInfoPrefs.RUN_MODE = accountDb.getAllAccounts().size();
					loginRequest = new VcodeLoginTask(this, username, password);
					loginRequest.execute();
					// onShow is called right after the task is started.
					callback.onShow();
				}

			}
		} else {
			callback.onMessage(msg);
		}
	}

	private void doOneKeyLogin() {
		if (!NetworkUtil.isConnected(getContext())) {
			callback.onMessage(MessageUtil.getString(getContext(),
					ResUtil.getStringId(context, "cmge_no_netwrok_connected")));
		} else {
			oneKeyRequest = new OneKeyLoginTask(this);
			oneKeyRequest.execute();
			callback.onShow();
		}
	}

	private void buildAccountPopup() {
		
		// getWidth returns 0 before layout, which matters only on the first build because the
		// popup keeps its first width.
		userLayoutWidth = findViewById(ResUtil.getId(context,"cmge_login_user_layout")).getWidth();
		accountItems.clear();
		// Local file accounts take priority over the database. The file list is walked from its
		// end, so its last entry appears first in the menu; database rows keep their stored order.
		fileAccounts = LocalAccountStore.getLocalAccounts(true);
		if (fileAccounts.size() > 0) {
			downContainer.setClickable(true);
			for (int i = fileAccounts.size() - 1; i >= 0; i--) {
				LocalAccount account = (LocalAccount) fileAccounts.get(i);
				accountItems.add(new AccountEntry(this, account.username,
						account.password, 1));
			}
		} else {
			// 加载DB
			dbAccounts = accountDb.getValidAccounts();
			if (dbAccounts.size() > 0) {
				downContainer.setClickable(true);
				for (int i = 0; i < dbAccounts.size(); i++) {
					DbAccount account = (DbAccount) dbAccounts.get(i);
					accountItems.add(new AccountEntry(this, account.username,
							account.password, 1));
				}
			} else {
				// With no stored accounts, the container stops taking clicks.
				downContainer.setClickable(false);
			}
		}

		// The adapter, list and popup are created once and reused; later builds only refresh the
		// adapter's data and reattach the settings and listeners.
		if (adapter == null) {
			adapter = new AccountListAdapter(this, accountItems);
		} else {
			adapter.setAccounts(accountItems);
		}

		if (listView == null) {
			listView = new ListView(context);
		}

		listView.setDivider(getResources().getDrawable(
				ResUtil.getDrawableId(context, "cmge_img_line")));
		listView.setCacheColorHint(0xffefeee8);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		if (popup == null) {
			popup = new PopupWindow(listView, userLayoutWidth,
					WRAP_CONTENT, true);
		}

		// A focusable popup takes touches and the back key, and with a background drawable set,
		// touches outside it dismiss it.
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(getResources().getDrawable(
				ResUtil.getDrawableId(context, "cmge_input_down")));
		popup.setOnDismissListener(new ArrowDismissListener(this));
	}

	// 重新获取验证码方法
	final void getVcode() {
		Logger.debug("vcode img clicked");
		// Shows the captcha spinner, then starts CaptchaLoadTask with this view.
		vcodeProgress.setVisibility(View.VISIBLE);
		new CaptchaLoadTask(this).execute();
	}

	public void showDropDown() {
		RelativeLayout input = (RelativeLayout) findViewById(ResUtil.getId(
				context, "cmge_login_user_layout"));

		// The arrow switches to its selected drawable while the list is open.
		if (downArrow != null) {
			downArrow.setBackgroundResource(ResUtil.getDrawableId(context,
					"cmge_arrow_down_sel"));
		}

		// popup is non-null only after buildAccountPopup, which onClick always calls first; the
		// list is anchored under the username row and shifted up 2 px.
		popup.showAsDropDown(input, 0, -2);
	}

	@Override
	public void setShowing(boolean confirmed) {
		// 取消登录
		if (loginRequest != null) {
			Logger.info("Login Request is going to be cancelled");
			loginRequest.cancel(confirmed);
		}
		// 取消一键游戏
		if (oneKeyRequest != null) {
			Logger.info("OneKeyGame Request is going to be cancelled");
			oneKeyRequest.cancel(confirmed);
		}
	}

	public void dismissDropDown() {
		
		// Requires popup to exist, which holds only after buildAccountPopup has run.
		popup.dismiss();
	}
	
	@Override
	protected void onAttachedToWindow() {
		// While attached, the result flag is false and the logo bar is hidden;
		// onDetachedFromWindow shows the logo bar again.
		callback.onResult(false);
		// 隐藏 logo 栏
		callback.onLogoBar(View.GONE);

		// logoMode 0 hides the game logo, and any other value shows it.
		if (SdkConfig.logoMode == 0) {
			logoImg.setVisibility(View.GONE);
		} else {
			logoImg.setVisibility(View.VISIBLE);
		}

		// With neither QQ nor Sina login enabled, the third-party row is hidden and the contact
		// line takes its place. Otherwise the row shows and each button follows its own flag.
		if (!Config.qqLoginEnabled
				&& !Config.sinaLoginEnabled) {
			// 没有第三方登陆
			thirdPartyLayout.setVisibility(View.GONE);
			contactLayout.setVisibility(View.VISIBLE);
			contactTv2.setVisibility(View.GONE);
		} else {
			// 显示第三方登陆
			thirdPartyLayout.setVisibility(View.VISIBLE);
			contactLayout.setVisibility(View.GONE);
			contactTv2.setVisibility(View.VISIBLE);

			if (Config.qqLoginEnabled) {
				// qq setVisibility
				qqButton.setVisibility(View.VISIBLE);
			} else {
				qqButton.setVisibility(View.GONE);
			}
			if (Config.sinaLoginEnabled) {
				// 新浪微博
				sinaButton.setVisibility(View.VISIBLE);
			} else {
				sinaButton.setVisibility(View.GONE);
			}
		}
		
		// runMode 1 hides both contact entries whatever the third-party setting is.
		if (SdkConfig.runMode == 1) {
			contactLayout.setVisibility(View.GONE);
			contactTv2.setVisibility(View.GONE);
		}
		postInvalidate();
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Submit and one-key share lastClickTime, so a tap on either within 2000 ms of the last
		// accepted one is ignored. For example, submit at 10000 ms then one-key at 11500 ms does
		// nothing.
		long time = System.currentTimeMillis();

		if (id == ResUtil.getId(context, "cmge_login_submit_bt")) {
			if (time - lastClickTime > 2000) {
				lastClickTime = time;
				doLogin();
			}
		} else if (id == ResUtil.getId(context, "cmge_onekey_bt")) {
			if (time - lastClickTime > 2000) {
				lastClickTime = time;
				doOneKeyLogin();
			}
		} else if (id == ResUtil.getId(context, "cmge_register_btn")) {
			// RegisterView is given mainView's current width and height.
			callback.onViewReady(new RegisterView(getContext(), callback,
					mainView.getWidth(), mainView.getHeight()));
		} else if (id == ResUtil.getId(context, "cmge_modify_password_tv")) {
			// The trimmed username is prefilled into the modify-password view.
			callback.onViewReady(new ModifyPasswordView(getContext(), callback,
					usernameEdit.getText().toString().trim(), true));
		} else if (id == ResUtil.getId(context, "cmge_find_password_tv")) {
			callback.onViewReady(new FindPasswordView(getContext(), callback));
		} else if ((id == ResUtil.getId(context, "cmge_login_contactus_tv1"))
				|| (id == ResUtil.getId(context, "cmge_login_contactus_tv2"))) {
			callback.onViewReady(new CustomerServiceView(getContext(),
					loginActivity));

		} else if (id == ResUtil.getId(context, "cmge_login_down_container")) {
			// The list is rebuilt on every tap, then shown if it is closed and has entries;
			// otherwise the popup is dismissed.
			buildAccountPopup();
			if (!popup.isShowing() && accountItems.size() != 0) {
				showDropDown();
			} else {
				dismissDropDown();
			}
		} else if (id == ResUtil.getId(context, "cmge_login_vcode_img")) {
			getVcode();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		callback.onResult(false);
		// 显示 logo 栏
		callback.onLogoBar(View.VISIBLE);
		super.onDetachedFromWindow();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// This relies on the adapter showing accountItems in the same order, since position
		// indexes that list directly.
		AccountEntry accountEntry = (AccountEntry) accountItems.get(position);

		String username = accountEntry.account;
		String password = accountEntry.password;

		usernameEdit.setText(username);
		passwordEdit.setText(password);

		dismissDropDown();
	}
}
