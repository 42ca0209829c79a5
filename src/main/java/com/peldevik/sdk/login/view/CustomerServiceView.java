/*
 * Contact screen that fills a hotline line and a QQ line from stored base info. A global config
 * flag shows or hides a contact block. The host listener is kept only if it is a
 * ManagementCenterActivity or a LoginActivity. Attach and detach notify whichever host was kept:
 * the menu is adjusted in the management center, and the title bar in the login flow.
 */
package com.peldevik.sdk.login.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.data.SdkConfig;
import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.login.ManagementCenterActivity;
import com.peldevik.sdk.ui.widget.BaseContainerView;
import com.peldevik.sdk.ui.widget.ViewCallback;
import com.peldevik.sdk.utils.ResUtil;

/**
 * 客服中心界面
 * 
 */
public class CustomerServiceView extends BaseContainerView {

	//客服电话
	private TextView hotlineText;
	//qq
	private TextView qqText;

	private ManagementCenterActivity managementActivity = null;
	private LoginActivity loginActivity = null;
	LinearLayout contactLayout;

	
	Context context;

	public CustomerServiceView(Context context, ViewCallback listener) {
		super(context, ResUtil.getLayoutId(context, "cmge_customer_services_view"));
		this.context = context;
		
		// The two checks are independent. A listener of neither type leaves both fields null, so
		// attach and detach notify nobody.
		if (listener instanceof ManagementCenterActivity) {
			managementActivity = (ManagementCenterActivity) listener;
		}

		if (listener instanceof LoginActivity) {
			loginActivity = (LoginActivity) listener;
		}

		initViews();

	}

	private void initViews() {
		
		hotlineText = (TextView) this.findViewById(ResUtil.getId(context,
				"cmge_s_hotline_tv"));
		qqText = (TextView) this.findViewById(ResUtil.getId(context,
				"cmge_s_qq_tv"));

		// Cleared first, so a missing value leaves its line blank instead of showing the layout's
		// own text.
		hotlineText.setText("");
		qqText.setText("");
		
		String qq = BaseInfoPrefs.getQq(context);
		String phone = BaseInfoPrefs.getPhone(context);
		
		
		// Null or empty values are skipped. Otherwise every x in the template is replaced by the
		// value.
		if (phone != null && !"".equals(phone)) {
			String hotline = MessageUtil.getString(getContext(), ResUtil
					.getStringId(context, "cmge_hotline"));
			hotlineText.setText(hotline
					.replace("x", phone));
		}

		if (qq != null && !"".equals(qq)) {
			String msg = MessageUtil.getString(getContext(), ResUtil
					.getStringId(context, "cmge_qq"));
			qqText.setText(msg.replace("x", qq));
		}
		
		this.contactLayout = (LinearLayout) this.findViewById(ResUtil.getId(context,
				"cmge_s_4"));
		// Only a contactFlag of 0 hides the block. Any other value shows it.
		if(SdkConfig.contactFlag == 0)
		{
			contactLayout.setVisibility(GONE);
		}
		else
		{
			contactLayout.setVisibility(VISIBLE);
		}
		

	}

	@Override
	protected void onDetachedFromWindow() {
		// The management center is told the view is inactive and gets setMenuState(GONE, VISIBLE).
		// The login screen instead loses its title.
		if (managementActivity != null) {
			managementActivity.onResult(false);
			managementActivity.setMenuState(GONE, VISIBLE);
		}
		if (loginActivity != null) {
			loginActivity.onResult(false);
			loginActivity.onTitleDesc(GONE, "");
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {

		if (managementActivity != null) {
			managementActivity.onResult(true);
			// Mirrors detach: the host is marked active, and the login screen shows the contact
			// title.
			managementActivity.setMenuState(VISIBLE, 2);
		}
		if (loginActivity != null) {
			loginActivity.onResult(true);
			loginActivity
					.onTitleDesc(
							VISIBLE,
							MessageUtil
									.getString(this.getContext(),
											ResUtil
													.getStringId(
															this.context,
															"cmge_login_contactus_tv1")));
		}
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View v) {

	}

}
