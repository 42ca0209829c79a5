/*
 * Shows the charge options for one pay type. getView inflates the layout, takes the first
 * ChargeInfo in the activity's chargeLists whose pay type matches, then sets up the help reminder
 * and the option grid. The grid's adapter reads chargeInfo from this view, and a button click
 * comes back to startPay, which hands the chosen channel and this pay type to the activity.
 */
package com.peldevik.sdk.pay.common.views;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.PayContentView;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.entity.PayChannelInfo;
import com.peldevik.sdk.utils.ResUtil;

/**
 * 游易代收支付
 */
public class MiscPayView extends PayContentView {

	/* 界面控件 */
	protected View rootView;

	private GridView optionsGrid;
	private RelativeLayout reminderLayout;
	private TextView helpText;


	/* 页面变量 */
	protected Dialog dialog;
	ChargeInfo chargeInfo;


	/* 支付类变量 */
	protected Context context;
	protected PayActivity activity;

	private int payType;


	/**
	 * @param activity
	 * @param payType
	 */
	public MiscPayView(PayActivity activity, int payType) {
		dialog = null;
		this.payType = 0;
		reminderLayout = null;
		helpText = null;

		this.activity = activity;
		this.payType = payType;
		this.context = activity.getBaseContext();
	}

	private void setupViews() {
		reminderLayout = (RelativeLayout)rootView.findViewById(ResUtil.getId(activity,"cmge_yyspay_reminder"));
		helpText = (TextView)rootView.findViewById(ResUtil.getId(activity,"cmge_yys_help_info"));
		// The reminder is shown only when the help text is non-null and non-empty, and it is
		// rendered as HTML; otherwise it is hidden.
		if (chargeInfo != null && chargeInfo.getHelpInfo() != null && !"".equals(chargeInfo.getHelpInfo())) {
			reminderLayout.setVisibility(View.VISIBLE);
			helpText.setText(Html.fromHtml(chargeInfo.getHelpInfo()));
		} else {
			reminderLayout.setVisibility(View.GONE);
		}

		optionsGrid = (GridView)rootView.findViewById(ResUtil.getId(activity,"cmge_yys_options_gv"));
		optionsGrid.setAdapter(new ChargeOptionAdapter(this));
	}

	@Override
	public View getView() {
		rootView = LayoutInflater.from(context).inflate(ResUtil.getLayoutId(activity,"cmge_yys_pay"), null);

		// If no entry matches, chargeInfo keeps its earlier value, which is null on the first
		// call.
		for (ChargeInfo info : activity.chargeLists) {
			if (info.getPayType() == payType) {
				chargeInfo = info;
				break;
			}
		}
		setupViews();

		return rootView;
	}

	@Override
	public void refresh() {

	}


	/**
	 * 开始充值
	 */
	void startPay(PayChannelInfo selectedInfo) {
		activity.startDoYysPay (selectedInfo, payType, false);
	}
}
