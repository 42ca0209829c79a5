/*
 * Builds a title-less popup holding a grid of amount options. The grid is bound to an
 * AmountAdapter, and an AmountItemClickListener stores the tapped index in selectedIndex, closes
 * the dialog and writes the value into a target view. The one-argument constructor only records
 * the context and sets up no content.
 */
package com.peldevik.sdk.pay.common.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.peldevik.sdk.utils.ResUtil;

import java.util.List;

public class AmountDialog extends Dialog {
	Context context;
	int selectedIndex;

	public AmountDialog(Context context) {
		super(context);
		this.context = context;
	}

	public AmountDialog(Context context, List amountOptions, final View target) {
		super(context);
		this.context = context;

		// requestWindowFeature has to come before setContentView, or the window rejects the
		// request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(ResUtil.getLayoutId(context, "cmge_pay_amount_dialog"));
		// Tapping outside closes the dialog and leaves the target text and selectedIndex
		// unchanged.
		setCanceledOnTouchOutside(true);

		GridView amountSelectView = (GridView) findViewById(ResUtil.getId(context, "cmge_pay_amount_select"));
		// The grid uses at most three columns, for example 2 options give 2 columns and 5 options
		// give 3 columns over two rows.
		int size = amountOptions.size();
		if (size < 3)
			amountSelectView.setNumColumns(size);
		else
			amountSelectView.setNumColumns(3);

		amountSelectView.setAdapter(new AmountAdapter(this, amountOptions));
		amountSelectView.setOnItemClickListener(new AmountItemClickListener(this, target));
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
}
