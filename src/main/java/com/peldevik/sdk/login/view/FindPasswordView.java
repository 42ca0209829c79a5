/*
 * Shows the password recovery screen: a two-page ViewFlipper with support contact lines and an SMS
 * recovery option, all filled once in the constructor from values stored in BaseInfoPrefs.
 * Attaching and detaching push and then clear the title, text, step indicator and result flag
 * through the ViewCallback, so the host's header follows this view's lifetime. showNextStep and
 * showPreviousStep move between the two pages and keep the step field and the step indicator in
 * sync. The send button hands the stored SMS body and number to the system messaging app.
 */
package com.peldevik.sdk.login.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.data.SdkConfig;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.ui.widget.BaseContainerView;
import com.peldevik.sdk.ui.widget.ViewCallback;
import com.peldevik.sdk.utils.ResUtil;

/**
 * 找回密码界面
 */
public class FindPasswordView extends BaseContainerView {

	/**
	 * Both SMS values start empty and stay empty unless BaseInfoPrefs holds a value; onClick sends
	 * nothing while either one is empty.
	 */
	String smsBody = "";
	String smsNumber = "";
	/**
	 * This is the flipper page currently shown, 1 or 2, and it stops the view from animating to
	 * the page already shown.
	 */
	int step = 1;
	/**
	 * initViews swaps the ? and ! markers for the SMS body and number; String.replace swaps every
	 * occurrence, not just the first.
	 */
	final String htmlTemplate = "<span>"
			+ "您可以使用绑定手机编辑短信<font color='#79b800'>?</font>发送到 <font color='#79b800'>!</font>找回密码！"
			+ "</span> ";

	ViewFlipper flipper;
	Context context;
	ViewCallback callback;

	TextView hotlineTv;
	TextView qqTv;
	TextView applyHotlineTv;
	TextView applyQqTv;
	TextView messageContent;
	TextView messagePhone;
	TextView tipText;
	TextView extraText;
	private Button sendButton;
	private LinearLayout phoneLayout;

	@Override
	protected void onAttachedToWindow() {

		// The result flag is true only while this view is attached, because onDetachedFromWindow
		// sets it back to false.
		callback.onResult(true);
		// 显示进度条
		callback.onSteps(View.VISIBLE, 1);
		// 设置标题
		callback.onTitle(MessageUtil
				.getString(getContext(), ResUtil.getStringId(context,
						"cmge_find_s1")));
		// 设置显示文字
		callback.onText(MessageUtil.getString(getContext(),
				ResUtil.getStringId(context, "cmge_find_s2")));
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResUtil.getId(context, "cmge_find_phone_send_bt")) {
			if (!smsNumber.equals("") && !smsBody.equals("")) {
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
						.parse("smsto:" + smsNumber));
				intent.putExtra("sms_body", smsBody);
				// NEW_TASK lets startActivity work even when getContext() is not an Activity
				// context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				getContext().startActivity(intent);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		callback.onTitle("");
		callback.onText("");
		// This hides the step indicator and blanks the header so the next view starts clean.
		callback.onSteps(View.GONE, 0);
		callback.onResult(false);
		super.onDetachedFromWindow();
	}

	public void showPreviousStep() {
		// Acts only from page 2; the left-to-right animations make the flipper slide back to page
		// 1.
		if (step != 1) {
			// 显示进度条
			callback.onSteps(View.VISIBLE, 1);
			step = 1;
			flipper.setInAnimation(getContext(), ResUtil.getAnimId(context,
					"cmge_find_in_left_to_right"));
			flipper.setOutAnimation(getContext(), ResUtil.getAnimId(context,
					"cmge_find_out_left_to_right"));
			flipper.showPrevious();
		}
	}

	public void showNextStep() {
		// Acts only from page 1, using right-to-left animations to slide forward to page 2.
		if (step != 2) {
			step = 2;
			callback.onSteps(View.VISIBLE, 2);
			flipper.setInAnimation(getContext(), ResUtil.getAnimId(context,
					"cmge_find_in_right_to_left"));
			flipper.setOutAnimation(getContext(), ResUtil.getAnimId(context,
					"cmge_find_out_right_to_left"));
			flipper.showNext();
		}
	}

	public FindPasswordView(Context context, ViewCallback callback) {
		super(context, ResUtil.getLayoutId(context, "cmge_find_password_view"));
		this.context = context;
		this.callback = callback;
		initViews();
	}

	private void initViews() {
		flipper = (ViewFlipper) findViewById(ResUtil.getId(context,
				"cmge_find_view_flipper"));
		tipText = (TextView) findViewById(ResUtil.getId(context,
				"cmge_find_111"));
		sendButton = (Button) findViewById(ResUtil.getId(context,
				"cmge_find_phone_send_bt"));
		sendButton.setOnClickListener(this);

		phoneLayout = (LinearLayout) findViewById(ResUtil.getId(context,
				"cmge_find_1_2"));
		TelephonyManager phoneManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Devices that report no phone radio get the phone section hidden; all others show it.
		int p = phoneManager.getPhoneType();
		if (p == TelephonyManager.PHONE_TYPE_NONE) {
			phoneLayout.setVisibility(View.GONE);
		} else {
			phoneLayout.setVisibility(View.VISIBLE);
		}

		hotlineTv = (TextView) findViewById(ResUtil.getId(context,
				"cmge_find_phone_hotline_tv"));
		qqTv = (TextView) findViewById(ResUtil.getId(context,
				"cmge_find_phone_qq_tv"));

		messageContent = (TextView) findViewById(ResUtil.getId(context,
				"cmge_find_1_1_msg_content"));
		messagePhone = (TextView) findViewById(ResUtil.getId(context,
				"cmge_find_1_1_msg_phone"));

		applyHotlineTv = (TextView) findViewById(ResUtil.getId(context,
				"cmge_find_apply_hotline_tv"));
		applyQqTv = (TextView) findViewById(ResUtil.getId(context,
				"cmge_find_apply_qq_tv"));

		String qq = BaseInfoPrefs.getQq(context);
		String phone = BaseInfoPrefs.getPhone(context);
		String body = BaseInfoPrefs.getFindPasswordSmsBody(context);
		String number = BaseInfoPrefs.getFindPasswordSmsNumber(context);

		// Every x in the cmge_hotline text is replaced by the number, so a template "Hotline: x"
		// with phone 400 gives "Hotline: 400". The text is left as laid out when the pref is null
		// or empty.
		if (phone != null && !"".equals(phone)) {
			hotlineTv.setText(MessageUtil.getString(getContext(),
					ResUtil.getStringId(context, "cmge_hotline")).replace("x",
					phone));
			applyHotlineTv.setText(MessageUtil.getString(getContext(),
					ResUtil.getStringId(context, "cmge_hotline")).replace("x",
					phone));
		}

		if (qq != null && !"".equals(qq)) {
			qqTv.setText(MessageUtil.getString(getContext(),
					ResUtil.getStringId(context, "cmge_qq")).replace("x", qq));
			applyQqTv.setText(MessageUtil.getString(getContext(),
					ResUtil.getStringId(context, "cmge_qq")).replace("x", qq));
		}

		if (body != null && !"".equals(body)) {
			messageContent.setText(body);
			smsBody = body;

		}
		if (number != null && !"".equals(number)) {
			messagePhone.setText(number);
			smsNumber = number;
		}

		// The HTML tip is shown only when both SMS values are set and SdkConfig.runMode is 0; in
		// every other case it is hidden.
		if (smsBody != null && !"".equals(smsBody) && smsNumber != null
				&& !"".equals(smsNumber) && SdkConfig.runMode == 0) {
			String result = htmlTemplate.replace("?", smsBody).replace("!",
					smsNumber);
			tipText.setVisibility(View.VISIBLE);
			tipText.setText(Html.fromHtml(result));
		} else {
			tipText.setVisibility(View.GONE);
		}
	}
}
