/*
 * GridView that measures all of its rows, so it grows to its full content height instead of
 * scrolling on its own.
 */
package com.peldevik.sdk.pay.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 充值页面gridView
 */
public class PayGridView extends GridView {

	public PayGridView(Context context) {
		super(context);
	}

	public PayGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so MAX_VALUE >> 2 is the largest size
		// that fits; AT_MOST with that bound lets every row be measured.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
