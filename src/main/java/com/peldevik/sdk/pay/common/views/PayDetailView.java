/*
 * Base content view for a single payment channel's detail page. getView inflates the layout, picks
 * from the activity's chargeLists the ChargeInfo whose pay type equals the code given to the
 * constructor, takes the activity's cppayment, then initViews binds every widget and refresh runs.
 * initViews shows or hides the card, SMS, amount and confirm sections by pay type and fills in the
 * default amount. Subclasses can call showAmountDialog, which lets the user pick a preset amount
 * into moneyEdit, and validateAmount, which checks that field before a payment goes ahead.
 */
package com.peldevik.sdk.pay.common.views;

import android.app.Dialog;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.data.SdkConfig;
import com.peldevik.sdk.common.util.StringUtil;
import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.PayContentView;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.CpPayment;
import com.peldevik.sdk.pay.common.util.PayMessageUtil;
import com.peldevik.sdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付详情布局
 */
public abstract class PayDetailView extends PayContentView {

	/**
	 * The pay type code that getView matches against each ChargeInfo's getPayType.
	 */
	protected int type;

	/**
	 * payType is the channel type code that getView uses to pick its ChargeInfo from the
	 * activity's list.
	 */
	public PayDetailView(PayActivity activity, int payType) {
		this.activity = activity;
		this.type = payType;
	}

	/**
	 * Public slot for a dialog; nothing shown in this class assigns or reads it.
	 */
	public Dialog dialog;

	public PayActivity activity;

	protected View rootView;

	protected LinearLayout cardLayout;

	protected LinearLayout smsChannelLayout;

	protected LinearLayout smsPayInfoLayout;

	protected LinearLayout confirmLayout;

	protected RelativeLayout moneyLayout;

	// 输入框(卡号，密码，金额，确定)
	protected EditText cardNumEdit;

	protected ImageView cardNumIcon;

	protected EditText cardPwdEdit;

	protected ImageView cardPwdIcon;

	protected EditText moneyEdit;

	protected ImageView moneyIcon;

	protected ImageView chargeMoneyIcon;

	protected Button confirmButton;

	protected LinearLayout userServiceLayout;

	protected TextView userServiceText;

	protected TextView helpText;

	public ChargeInfo chargeInfo;
	public CpPayment paymentInfo;

	/**
	 * Copied from the activity at each getView call and not refreshed in between.
	 */
	protected com.peldevik.sdk.pay.sms.entity.SmsOrderInfo[] channelInfo;

	protected PayGridView smsChannelGrid;

	/**
	 * One listener instance serves all three input fields and tells them apart by view id.
	 */
	private View.OnFocusChangeListener focusListener = new PayDetailFocusListener(this);

	private View.OnClickListener clickListener = new PayDetailClickListener(this);

	/**
	 * 初始化组件
	 */
	private void initViews() {
		moneyLayout = (RelativeLayout) rootView.findViewById(ResUtil.getId(activity, "cmge_pay_money_layout"));

		cardLayout = (LinearLayout) rootView.findViewById(ResUtil.getId(activity, "cmge_pay_card_layout"));

		smsChannelLayout = (LinearLayout) rootView.findViewById(ResUtil.getId(activity, "cmge_sms_channel_layout"));

		smsPayInfoLayout = (LinearLayout) rootView.findViewById(ResUtil.getId(activity, "cmge_sms_pay_info_layout"));

		confirmLayout = (LinearLayout) rootView.findViewById(ResUtil.getId(activity, "cmge_paydetail_confirm_layout"));

		// 可支持运营商+金额信息
		smsChannelGrid = (PayGridView) rootView.findViewById(ResUtil.getId(activity, "cmge_pay_detail_smschannel"));

		cardNumEdit = (EditText) rootView.findViewById(ResUtil.getId(activity,
				"cmge_paydetail_cardnum"));
		cardNumEdit.setOnFocusChangeListener(focusListener);

		cardNumIcon = (ImageView) rootView.findViewById(ResUtil.getId(activity, "cmge_paydetail_cardnum_img"));

		cardPwdEdit = (EditText) rootView.findViewById(ResUtil.getId(activity,
				"cmge_paydetail_cardpwd"));
		cardPwdEdit.setOnFocusChangeListener(focusListener);

		cardPwdIcon = (ImageView) rootView.findViewById(ResUtil.getId(activity, "cmge_paydetail_cardpwd_img"));

		// 充值金额
		moneyEdit = (EditText) rootView.findViewById(ResUtil.getId(activity,
				"cmge_paydetail_money"));
		moneyEdit.setOnFocusChangeListener(focusListener);

		moneyIcon = (ImageView) rootView.findViewById(ResUtil.getId(activity, "cmge_paydetail_money_img"));

		chargeMoneyIcon = (ImageView) rootView.findViewById(ResUtil.getId(activity, "cmge_pay_chargemoney"));

		// 确定按钮
		confirmButton = (Button) rootView.findViewById(ResUtil.getId(activity,
				"cmge_paydetail_confirm"));

		// 用户协议
		userServiceLayout = (LinearLayout) rootView.findViewById(ResUtil.getId(activity, "cmge_paydetail_userservice_ll"));

		userServiceText = (TextView) rootView.findViewById(ResUtil.getId(activity, "cmge_paydetail_userservice_tv"));
		// Setting the flags directly underlines the terms text so it reads as a link.
		userServiceText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		helpText = (TextView) rootView.findViewById(ResUtil.getId(activity, "cmge_paydetail_help"));

		// Types 6 and 3 show the card number and password, the amount and the confirm row. Type 17
		// shows only the SMS channel and SMS info sections. Every other type shows just the amount
		// and confirm row.
		if (chargeInfo.getPayType() == 6 || chargeInfo.getPayType() == 3) {
			smsChannelLayout.setVisibility(View.GONE);
			smsPayInfoLayout.setVisibility(View.GONE);
			cardLayout.setVisibility(View.VISIBLE);
			moneyLayout.setVisibility(View.VISIBLE);
			confirmLayout.setVisibility(View.VISIBLE);
		} else if (chargeInfo.getPayType() == 17) {
			smsChannelLayout.setVisibility(View.VISIBLE);
			smsPayInfoLayout.setVisibility(View.VISIBLE);
			cardLayout.setVisibility(View.GONE);
			moneyLayout.setVisibility(View.GONE);
			confirmLayout.setVisibility(View.GONE);
		} else {
			smsChannelLayout.setVisibility(View.GONE);
			smsPayInfoLayout.setVisibility(View.GONE);
			cardLayout.setVisibility(View.GONE);
			moneyLayout.setVisibility(View.VISIBLE);
			confirmLayout.setVisibility(View.VISIBLE);
		}

		// The field starts with the merchant's amount, so a value of 0 appears as "0".
		moneyEdit.setText(String.valueOf(paymentInfo.getMoney())); // 默认金额

		if (chargeInfo.getHelpInfo() != null && !"".equals(chargeInfo.getHelpInfo())) {
			helpText.setText(Html.fromHtml(chargeInfo.getHelpInfo()));
		}
		// Only when both the money and the type of the payment are nonzero are the amount field
		// and its picker icon disabled, so the preset amount can't be changed.
		if (paymentInfo.getMoney() != 0 && paymentInfo.getType() != 0) {
			moneyEdit.setEnabled(false);
			chargeMoneyIcon.setEnabled(false);
		}

		String userService = BaseInfoPrefs.getTermsUrl(activity.getBaseContext());
		// The terms row is hidden when the terms mode is 0 or no terms URL is stored.
		if (SdkConfig.userServiceMode == 0 || userService == null || userService.length() == 0) {
			userServiceLayout.setVisibility(View.GONE);
		}

		userServiceText.setOnClickListener(clickListener);

		userServiceLayout.setVisibility(View.GONE);
	}

	@Override
	public View getView() {
		// Inflating with a null parent gives the root without attaching it; the caller places the
		// returned view.
		rootView = LayoutInflater.from(activity).inflate(ResUtil.getLayoutId(activity, "cmge_pay_paydetail_view"), null);

		this.channelInfo = activity.channelInfo;

		// 查找指定类型的支付通道
		for (ChargeInfo cInfo : activity.chargeLists) {
			if (cInfo.getPayType() == type) {
				this.chargeInfo = cInfo;
				break;
			}
		}
		// paymentInfo must be set before initViews, which reads its money and type.
		this.paymentInfo = activity.cppayment;

		// The widgets are bound before refresh runs, so a refresh override can use them.
		initViews();
		refresh();
		return rootView;
	}

	public void showToast(String text) {
		PayMessageUtil.showMessage(activity, text);
	}

	/**
	 * 弹出金额选择框
	 */
	protected void showAmountDialog() {
		List amountOptions = new ArrayList();
		// Amounts arrive as one comma-separated string, such as "1000,5000".
		String amountOptionsString = chargeInfo.getAmounts();
		if (amountOptionsString != null) {
			String[] options = amountOptionsString.split(",");
			if (options != null) {
				for (String option : options) {
					// Each option has its last two characters cut off after trimming, so "1000"
					// becomes "10"; an option shorter than two characters is skipped.
					if (option.trim().length() >= 2) {
						amountOptions.add(option.trim().substring(0, option.trim().length() - 2));
					}
				}
			}
		}
		// With no usable options, a toast explains it and no dialog opens.
		if (amountOptions.size() == 0) {
			showToast(activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_amount_not_select")));
			return;
		}
		// moneyEdit is passed as the target, so a tapped option replaces the amount field's text.
		new AmountDialog(activity, amountOptions, moneyEdit).show();
	}

	public boolean validateAmount() {
		boolean validate = false;
		// Empty text shows the "not null" message. Text that fails StringUtil.isNumber shows the
		// format message. The result is true only when both checks pass.
		if (TextUtils.isEmpty(getAmount())) {
			PayMessageUtil.showMessage(activity,
					activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_paymoney_not_null")));
		} else if (!StringUtil.isNumber(getAmount())) {
			PayMessageUtil.showMessage(activity,
					activity.getResources().getString(ResUtil.getStringId(activity, "cmge_pay_paymoney_not_format")));
		} else {
			validate = true;
		}
		return validate;
	}

	public String getAmount() {
		// Returns the raw field text without trimming, and validateAmount reads it twice.
		return moneyEdit.getText().toString();
	}
}
