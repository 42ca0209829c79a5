/*
 * Builds the page shown after a phone bind or unbind succeeds. The constructor finds its widgets
 * and fills the hotline and qq lines from BaseInfoPrefs. It then picks bind or unbind wording by
 * comparing `state` with two localized title strings. Attaching tells the ViewCallback the page is
 * active and shows `bindState` as the title, and detaching reverses both. The confirm button calls
 * `onBack`.
 */
package com.peldevik.sdk.login.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.ui.widget.BaseContainerView;
import com.peldevik.sdk.ui.widget.ViewCallback;
import com.peldevik.sdk.utils.ResUtil;

public class BindResultView extends BaseContainerView {
	Button confirmButton;
	private Context context;
	TextView resultText;
	TextView phoneText;
	TextView qqText;
	ViewCallback callback;
	/**
	 * Stays empty when `state` matches neither title string, so the title shown on attach is
	 * blank.
	 */
	String bindState = "";
	TextView line2Text;

	// 绑定解绑成功
	private final String bindSuccessHtml = "<span>您的手机<font color='#88b65b'>?</font>绑定账号成功</span> ";
	private final String unbindSuccessHtml = "<span>您的账号已与手机<font color='#88b65b'>?</font>解除绑定</span> ";

	public BindResultView(Context c, ViewCallback callback, String state,
			String username, String phone) {
		super(c, ResUtil.getLayoutId(c, "cmge_result_view"));
		this.callback = callback;
		context = c;

		confirmButton = (Button) findViewById(ResUtil.getId(c,
				"cmge_result_confirm_bt"));
		confirmButton.setOnClickListener(this);

		line2Text = (TextView) findViewById(ResUtil.getId(context,
				"cmge_rst_line2_1"));

		resultText = (TextView) findViewById(ResUtil.getId(c,
				"cmge_bindunbind_rst"));
		phoneText = (TextView) findViewById(ResUtil.getId(c, "cmge_rst_phone"));
		qqText = (TextView) findViewById(ResUtil.getId(c, "cmge_rst_qq"));
		// Cleared first so that an empty or missing stored hotline or qq leaves its line blank.
		phoneText.setText("");
		qqText.setText("");

		String qq = BaseInfoPrefs.getQq(context);
		String hotline = BaseInfoPrefs.getPhone(context);

		if (hotline != null && !"".equals(hotline)) {
			String ph_str = MessageUtil.getString(getContext(),
					ResUtil.getStringId(context, "cmge_hotline"));
			// Every "x" in the localized template becomes the hotline, so the template must use x
			// only as the placeholder.
			phoneText.setText(ph_str.replace("x", hotline));
		}
		if (qq != null && !"".equals(qq)) {
			String qq_str = MessageUtil.getString(getContext(),
					ResUtil.getStringId(context, "cmge_qq"));
			qqText.setText(qq_str.replace("x", qq));
		}
		// `state` must be non-null, and the match ignores case. If neither branch matches,
		// `resultText` and `line2Text` keep whatever the layout holds.
		if (state
				.equalsIgnoreCase(MessageUtil.getString(getContext(), ResUtil
						.getStringId(c, "cmge_bind_success_title")))) {
			bindState = state;
			String res = bindSuccessHtml.replace("?", phone);
			resultText.setText(Html.fromHtml(res));
			// `setText` gets a string resource id here, so the second line shows that resource's
			// text.
			line2Text.setText(ResUtil.getStringId(c, "cmge_rst_afteryes"));
		} else if (state.equalsIgnoreCase(MessageUtil.getString(
				getContext(), ResUtil.getStringId(c,
						"cmge_unbind_success_title")))) {
			bindState = state;
			String res = unbindSuccessHtml.replace("?", phone);
			resultText.setText(Html.fromHtml(res));
			line2Text.setText(ResUtil.getStringId(c, "cmge_rst_afterno"));
		}
	}

	@Override
	protected void onAttachedToWindow() {
		callback.onResult(true);
		callback.onTitleDesc(View.VISIBLE, bindState);
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The id is looked up by name each click, and any other view id is ignored.
		if (id == ResUtil.getId(context, "cmge_result_confirm_bt")) {
			callback.onBack();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		callback.onResult(false);
		callback.onTitleDesc(View.GONE, "");
		super.onDetachedFromWindow();
	}
}
