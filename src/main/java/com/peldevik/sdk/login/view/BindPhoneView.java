/*
 * Phone-binding screen of the management center. Its constructor picks one of three forms: a blank
 * bind form, a read-only notice of a number already bound, or a bind form with a change-of-binding
 * notice. The form validates its input, starts a GetVerifyCodeTask or a BindPhoneTask, and shows a
 * loading indicator through the listener. A successful code request starts BindCountdownThread,
 * which posts seconds to the handler, and the handler relabels the code button. The static
 * detached flag is cleared on attach and set on detach; the countdown thread uses it to learn that
 * the screen has gone. Each constructor casts the listener to ManagementCenterActivity, so the
 * listener must be one.
 */
package com.peldevik.sdk.login.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.sdk.common.util.BackgroundTask;
import com.peldevik.sdk.common.util.ClickGuard;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.login.ManagementCenterActivity;
import com.peldevik.sdk.login.account.InputValidator;
import com.peldevik.sdk.ui.widget.BaseContainerView;
import com.peldevik.sdk.ui.widget.ViewCallback;
import com.peldevik.sdk.utils.ResUtil;

/**
 * 绑定手机界面
 * 
 */
public class BindPhoneView extends BaseContainerView {

	/**
	 * The message kind shared by BindCountdownThread and BindPhoneHandler. It only has to differ
	 * from any other what value sent to this handler.
	 */
	public static final int MSG_COUNTDOWN = 753951;
	/**
	 * Used only for the first button label. The thread counts from its own literal 60, so both
	 * values must change together.
	 */
	final private static int COUNTDOWN_SECONDS = 60;
	Button submitButton;
	Button getCodeButton;

	EditText usernameEdit;
	EditText emailEdit;
	EditText phoneEdit;
	EditText codeEdit;

	ImageView userImage;
	ImageView phoneImage;
	ImageView codeImage;
	TextView changeBindMessage;
	LinearLayout changeBindLayout;

	Context context;
	ViewCallback listener;
	boolean isChangeBind = false;

	/**
	 * The most recently started task. setShowing cancels it, and each new request replaces it
	 * without cancelling the earlier one.
	 */
	BackgroundTask currentTask = null;

	AsyncTask asyncTask = null;

	ManagementCenterActivity managementActivity = null;

	/**
	 * Static, so it is shared by every instance and read by the countdown thread without
	 * synchronization.
	 */
	public static boolean detached = false;

	/**
	 * Created with no Looper argument, so it is bound to the thread that builds the view.
	 * Countdown text updates therefore run there.
	 */
	Handler handler = new BindPhoneHandler(BindPhoneView.this);

	private String boundPhone = "";
	private TextView alreadyBoundMessage = null;

	/**
	 * 绑定新手机
	 */
	public BindPhoneView(Context context, ViewCallback listener) {
		super(context, ResUtil.getLayoutId(context, "cmge_bind_phone_view"));
		this.context = context;
		this.listener = listener;
		managementActivity = (ManagementCenterActivity) listener;
		isChangeBind = false;
		initViews();
	}

	/**
	 * 已经绑定了手机，显示已绑定的号码
	 */
	public BindPhoneView(Context context, ViewCallback listener, String boundPhone) {
		// Does not call initViews, so the form fields, including getCodeButton, stay null in this
		// form.
		super(context, ResUtil.getLayoutId(context, "cmge_bind_phone_view_done"));
		this.context = context;
		this.listener = listener;
		managementActivity = (ManagementCenterActivity) listener;
		isChangeBind = false;
		this.boundPhone = boundPhone;
		this.showAlreadyBound();
	}

	/**
	 * 修改绑定的时候使用
	 */
	public BindPhoneView(Context context, ViewCallback listener,
			boolean changeBind, String username, String maskedPhone) {
		// Form with an extra notice; maskedPhone is the masked number put into that notice.
		super(context, ResUtil.getLayoutId(context, "cmge_bind_phone_view"));
		this.context = context;
		this.listener = listener;
		managementActivity = (ManagementCenterActivity) listener;
		isChangeBind = changeBind;
		// Stored only. initViews fills the username box from AppInfo, not from this argument.
		this.username = username;
		//修改绑定提示中显示的手机号
		this.maskedPhone = maskedPhone;
		this.initViews();
	}

	private void showAlreadyBound() {
		alreadyBoundMessage = (TextView) this
				.findViewById(ResUtil.getId(context,
						"cmge_already_binded_dis_msg"));
		String msg = MessageUtil.getString(context, ResUtil.getStringId(context,
				"cmge_already_finish_binding_phone"));
		// String.replace changes every lowercase x in the template. For example, "bound to x" with
		// 138****5678 gives "bound to 138****5678".
		msg = msg.replace("x", boundPhone);
		alreadyBoundMessage.setText(msg);
	}

	private void initViews() {
		//提交绑定按钮
		submitButton = (Button) this.findViewById(ResUtil.getId(context,
				"cmge_bind_submit_btn"));
		submitButton.setOnClickListener(this);
		//获取验证码按钮
		getCodeButton = (Button) this.findViewById(ResUtil.getId(context,
				"cmge_get_verfiy_code_bt"));
		getCodeButton.setOnClickListener(this);
		getCodeButton.setEnabled(true);
		getCodeButton.setSelected(false);
		//账号名
		usernameEdit = (EditText) this.findViewById(ResUtil.getId(context,
				"cmge_bind_username_et"));
		// Filled from the stored username and disabled, so the name that is validated and sent is
		// always the stored one.
		usernameEdit.setText(AppInfo.getUsername(context));
		usernameEdit.setEnabled(false);
		userImage = (ImageView) this.findViewById(ResUtil.getId(context,
				"cmge_bind_user_img"));
		userImage.setSelected(true);
		//手机号码
		phoneImage = (ImageView) this.findViewById(ResUtil.getId(context,
				"cmge_bind_phone_img"));
		phoneEdit = (EditText) this.findViewById(ResUtil.getId(context,
				"cmge_bind_phonenumber_et"));
		phoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));
		//验证码输入框
		codeImage = (ImageView) this.findViewById(ResUtil.getId(context,
				"cmge_bind_vcode_img"));
		codeEdit = (EditText) this.findViewById(ResUtil.getId(context,
				"cmge_bind_code_et"));
		codeEdit.setOnFocusChangeListener(new CodeFocusListener(this));

		changeBindMessage = (TextView) this.findViewById(ResUtil.getId(context,
				"cmge_change_bind_dis_msg"));
		changeBindLayout = (LinearLayout) this.findViewById(ResUtil.getId(
				context, "cmge_change_bind_dis_layout"));
		// Only the change-bind constructor sets this flag, and it is set from its argument.
		if (isChangeBind) {
			changeBindLayout.setVisibility(VISIBLE);
			//修改绑定信息显示于页面
			String message = MessageUtil.getString(this.getContext(),
					ResUtil.getStringId(context, "cmge_change_bind_info"));
			// maskedPhone must be non-null here, because String.replace throws on a null
			// replacement.
			message = message.replace("x", maskedPhone);
			changeBindMessage.setText(message);
		} else {
			changeBindLayout.setVisibility(GONE);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// A running countdown thread sees this at its next check, within about a second, and then
		// posts 0.
		BindPhoneView.detached = true;
		listener.onResult(false);
		listener.onTitleDesc(View.GONE, "");
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		BindPhoneView.detached = false;
		listener.onResult(true);
		listener.onTitleDesc(View.VISIBLE, MessageUtil.getString(this.getContext(),
				ResUtil.getStringId(this.context, "cmge_bind_title")));
		super.onAttachedToWindow();
	}

	@Override
	public void setShowing(boolean pShowing) {
		// Passes pShowing through to the task's cancel, and hides the loading indicator either
		// way.
		if (this.currentTask != null) {
			this.currentTask.cancel(pShowing);
		}
		listener.onHide();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		// ClickGuard.canClick gates both buttons, so a tap it refuses does nothing.
		if (viewId == ResUtil.getId(context, "cmge_bind_submit_btn")) {
			if (ClickGuard.canClick())
				submitBind();
		} else if (viewId == ResUtil
				.getId(context, "cmge_get_verfiy_code_bt")) {
			if (ClickGuard.canClick())
				this.requestVerifyCode();
		}
	}

	private void submitBind() {
		//输入的账号
		String username = usernameEdit.getText().toString().trim();
		//检验用户名的合法性
		String result = InputValidator.validateUsername(username,
						getContext());
		// Checks run in a fixed order: username, phone, code, then network. The first failure
		// shows its message and stops. Validators must return non-null, because equals is called
		// on the result.
		if (!result.equals(InputValidator.okResult)) {
			listener.onMessage(result);
			return;
		}

		//输入的手机号码
		String phone = phoneEdit.getText().toString().trim();
		//校验号码的合法性
		result = InputValidator.validatePhone(phone, getContext());
		if (!result.equals(InputValidator.okResult)) {
			listener.onMessage(result);
			return;
		}

		//输入的验证码
		String code = codeEdit.getText().toString().trim();
		//验证码的合法性
		result = InputValidator.validateVcode(code, getContext());
		if (!result.equals(InputValidator.okResult)) {
			listener.onMessage(result);
			return;
		}

		if (!NetworkUtil.isConnected(this.getContext())) {
			listener.onMessage(MessageUtil.getString(this.getContext(),
					ResUtil.getStringId(context, "cmge_no_netwrok_connected")));
			return;
		}
		//启动绑定task
		currentTask = new BindPhoneTask(this, username, phone, code);
		currentTask.execute();
		// Shown after execute. BindPhoneTask.onBindResult hides it again.
		listener.onShow();
	}

	/**
	 * Disables and selects the button, and labels it 60 plus the retry text. The thread posts its
	 * own 60 first, so the label does not jump.
	 */
	final void startCountdown() {

		this.getCodeButton.setEnabled(false);
		this.getCodeButton.setSelected(true);
		this.getCodeButton.setText(this.COUNTDOWN_SECONDS
				+ MessageUtil.getString(this.getContext(), ResUtil.getStringId(
						this.context, "cmge_get_vcode_again")));
	}

	/**
	 * Restores the enabled, unselected button with the submit label. The handler calls it when the
	 * count reaches 0.
	 */
	final void resetCodeButton() {
		getCodeButton.setEnabled(true);
		getCodeButton.setSelected(false);
		getCodeButton.setText(MessageUtil.getString(this.getContext(),
				ResUtil
						.getStringId(this.context, "cmge_vcode_submit_bt")));
	}

	/**
	 * Set only by the change-bind constructor.
	 */
	String username;
	String maskedPhone;

	/**
	 * Follows submitBind's checks, without the code field, before requesting a code.
	 */
	private void requestVerifyCode() {
		String username = usernameEdit.getText().toString().trim();

		String result = InputValidator.validateUsername(username,
				getContext());
		if (!result.equals(InputValidator.okResult)) {
			listener.onMessage(result);
			return;
		}

		String phone = phoneEdit.getText().toString().trim();

		result = InputValidator.validatePhone(phone, getContext());
		if (!result.equals(InputValidator.okResult)) {
			listener.onMessage(result);
			return;
		}

		if (!NetworkUtil.isConnected(this.getContext())) {
			listener.onMessage(MessageUtil.getString(this.getContext(),
					ResUtil.getStringId(context, "cmge_no_netwrok_connected")));
			return;
		}

		currentTask = new GetVerifyCodeTask(this, username, phone);

		currentTask.execute();
		listener.onShow();
	}

}
