/*
 * Shows the activity's help text as HTML in an inflated help layout; a null helpInfo gives an
 * empty page. refresh does nothing, so the content is set once per getView call.
 */
package com.peldevik.sdk.pay.common.views;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldevik.sdk.pay.PayActivity;
import com.peldevik.sdk.pay.PayContentView;
import com.peldevik.sdk.utils.ResUtil;

public class PayHelpView extends PayContentView {

	protected PayActivity activity;

	protected TextView helpText;

	public PayHelpView(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getView() {
		View payHelpView = LayoutInflater.from(activity).inflate(ResUtil.getLayoutId(activity, "cmge_pay_help_view"), null);
		helpText = (TextView) payHelpView.findViewById(ResUtil.getId(activity, "cmge_pay_help"));
		// Html.fromHtml is given an empty string in place of null.
		helpText.setText(Html.fromHtml(activity.helpInfo != null ? activity.helpInfo : ""));
		refresh();
		return payHelpView;
	}

	@Override
	public void refresh() {
	}

}
