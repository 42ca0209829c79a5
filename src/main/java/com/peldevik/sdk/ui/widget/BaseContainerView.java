/*
 * LinearLayout base that wraps one main view and keeps it in the public mainView field. The
 * constructors either inflate a layout resource to fill the container, wrap a given view
 * (optionally under a header), or center an inflated view of fixed size by top padding. The
 * setters set orientation, append children and replace mainView. The class is abstract and
 * declares OnClickListener without defining onClick, so subclasses supply the click handling.
 */
package com.peldevik.sdk.ui.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.peldevik.sdk.common.util.DensityUtil;
import com.peldevik.sdk.common.util.Logger;

public abstract class BaseContainerView extends LinearLayout implements
		View.OnClickListener {

	/**
	 * Adds no child; mainView stays null until one of the setters runs.
	 */
	public BaseContainerView(Context context) {
		super(context);
	}

	/**
	 * contentView is a layout resource id. It is inflated with no parent, so the params set here
	 * apply once it is added.
	 */
	public BaseContainerView(final Context context, final int contentView) {
		super(context);
		inflater = LayoutInflater.from(context);
		mainView = inflater.inflate(contentView, null);
		mainView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		addView(mainView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
	}

	/**
	 * Measures the inflated view with unspecified specs to learn its natural size before it is
	 * attached, then pads the top to push it toward the vertical center. With a 1920-pixel screen
	 * and an 800-pixel measured height, priority 0 gives (1920-800)/2 = 560; priority 1 with
	 * height 600 gives 660. Any other priority, or a view at least as tall as the screen, adds no
	 * padding.
	 */
	public BaseContainerView(final Context context, final int contentView,
			int width, int height, int priority) {

		super(context);

		setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER);
		inflater = LayoutInflater.from(context);
		mainView = inflater.inflate(contentView, null);

		mainView.setLayoutParams(new LayoutParams(width, height));

		int widthSpec = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		int heightSpec = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		mainView.measure(widthSpec, heightSpec);
		int measuredViewHeight = mainView.getMeasuredHeight();
		int measuredViewWidth = mainView.getMeasuredWidth();

		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		int screenHeight = outMetrics.heightPixels; // 屏幕的高

		Log.e("real view data", width + "   .....   " + height);
		Log.e("measure data", measuredViewWidth + "   :   "
				+ measuredViewHeight);

		// center vertically, by measured height (priority 0) or requested height (priority 1)
		if (screenHeight > measuredViewHeight) {
			if (priority == 0) {
				this.setPadding(0, (screenHeight - measuredViewHeight) / 2, 0, 0); // setPadding(left,top,right,bottom)
																				
			} else if (priority == 1) {
				this.setPadding(0, (screenHeight - height) / 2, 0, 0);
			}

		}

		Logger.log("loginView - width=" + measuredViewWidth
				+ ",height="
				+ measuredViewHeight);

		addView(mainView);

	}

	public BaseContainerView(final Context context, final View contentView) {
		super(context);
		mainView = contentView;
		mainView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		addView(mainView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
	}

	/**
	 * The header keeps its natural height above the main view, which fills the rest.
	 */
	public BaseContainerView(final Context context, final View headerView,
			final View contentView) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		addView(headerView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		mainView = contentView;
		mainView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		addView(mainView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
	}

	/**
	 * Puts a bar 2 dp tall above the web view. Children are appended, so any view added earlier
	 * stays in front of these.
	 */
	public void setProgressAndWebView(ProgressBar progressBar, WebView webView) {
		setOrientation(LinearLayout.VERTICAL);
		addView(progressBar, new LayoutParams(LayoutParams.FILL_PARENT,
				DensityUtil.dip2px(getContext(), 2)));
		mainView = webView;
		addView(mainView);
	}

	/**
	 * Does nothing in this class.
	 */
	public void setShowing(boolean isShowing) {

	}

	public void setMainViewAsWebView(WebView webView) {
		setOrientation(LinearLayout.VERTICAL);
		mainView = webView;
		addView(mainView);
	}

	/**
	 * Set only by the two constructors that take a layout resource id.
	 */
	LayoutInflater inflater;
	public View mainView;
}
