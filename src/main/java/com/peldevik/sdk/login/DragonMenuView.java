/*
 * Builds the floating menu shown beside the controller icon: a horizontally scrollable row of item
 * buttons inflated from a layout and shown in its own overlay window. measureMenu decides which
 * items appear and records the row's natural size in measuredWidth and measuredHeight, which
 * DragonControllerView reads to position the window before calling addToWindow. Each item click
 * opens ManagementCenterActivity on the matching page after hiding the controller.
 */
package com.peldevik.sdk.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.sdk.CmgeSdkManager;
import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.data.SdkConfig;
import com.peldevik.sdk.common.util.DensityUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.utils.ResUtil;

public class DragonMenuView extends HorizontalScrollView implements View.OnClickListener {

  public LinearLayout menuLayout;
  LinearLayout bindItem, servicesItem, accountItem, bbsItem;
  TextView bindText, servicesText, accountText, bbsText;
  ImageView bindIcon,bindIconNonLogo, servicesIcon,servicesIconNonLogo ,accountIcon,accountIconNonLogo,bbsIcon,bbsIconNonLogo;
  LinearLayout accountNonLogoContainer,servicesNonLogoContainer;

  /**
   * Natural size of menuLayout in pixels, refreshed by each measureMenu call; the controller
   * places the menu from the width.
   */
  public int measuredWidth, measuredHeight;
  /**
   * Fixed row height in dp, also read by the controller to center the menu on the icon.
   */
  public static int menuHeightDp = 40;
  /**
   * Separate from the controller's parameters; addToWindow overwrites every field it uses on each
   * call.
   */
  private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
  Context context;
  WindowManager windowManager;



  /**
   * Both constructors build and measure the views at once, so a measured size exists before the
   * first placement.
   */
  public DragonMenuView(Context context, WindowManager windowManager) {
    super(context);
    this.context = context;
    this.windowManager = windowManager;
    initViews();
  }

  public DragonMenuView(Context context, WindowManager windowManager, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    this.windowManager = windowManager;
    initViews();
  }

  /**
   * Looks up each item, its icon, caption and icon-only variant by resource name, and makes this
   * view the click handler of the four items.
   */
  private void initViews() {
    menuLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(ResUtil.getLayoutId(context, "cmge_dragon_menu"), null);
    accountItem = (LinearLayout) menuLayout.findViewById(ResUtil.getId(context, "cmge_dragon_item_account"));
    accountItem.setOnClickListener(this);
    accountIcon = (ImageView) menuLayout.findViewById(ResUtil.getId(context, "cmge_dragon_item_account_img"));
    accountText = (TextView) menuLayout.findViewById(ResUtil.getId(context, "cmge_dragon_item_account_text"));
    accountIconNonLogo = (ImageView) menuLayout
        .findViewById(ResUtil.getId(context, "cmge_dragon_item_account_img_nonlogo"));
    accountNonLogoContainer = (LinearLayout) menuLayout.findViewById(ResUtil.getId(context, "cmge_dragon_item_account_img_nonlogo_ll"));


    bindItem = (LinearLayout) menuLayout.findViewById(ResUtil.getId(context, "cmge_dragon_item_bind"));
    bindItem.setOnClickListener(this);
    bindIcon = (ImageView) menuLayout.findViewById(ResUtil.getId(context, "cmge_dragon_item_bind_img"));
    bindText = (TextView) menuLayout.findViewById(ResUtil.getId(context, "cmge_dragon_item_bind_text"));
    bindIconNonLogo = (ImageView) menuLayout.findViewById(ResUtil.getId(context, "cmge_dragon_item_bind_img_nonlogo"));

    bbsItem = (LinearLayout) menuLayout.findViewById(ResUtil.getId(context, "cmge_dragon_item_bbs"));
    bbsItem.setOnClickListener(this);
    bbsIcon = (ImageView) menuLayout.findViewById(ResUtil.getId(context, "cmge_dragon_item_bbs_img"));
    bbsText = (TextView) menuLayout.findViewById(ResUtil.getId(context, "cmge_dragon_item_bbs_text"));
    bbsIconNonLogo = (ImageView) menuLayout.findViewById(ResUtil.getId(context, "cmge_dragon_item_bbs_img_nonlogo"));

    servicesItem = (LinearLayout) menuLayout.findViewById(ResUtil.getId(context, "cmge_dragon_item_services"));
    servicesItem.setOnClickListener(this);
    servicesIcon = (ImageView) menuLayout.findViewById(ResUtil.getId(context, "cmge_dragon_item_services_img"));
    servicesText = (TextView) menuLayout.findViewById(ResUtil.getId(context, "cmge_dragon_item_services_text"));
    servicesIconNonLogo = (ImageView) menuLayout.findViewById(ResUtil.getId(context,
        "cmge_dragon_item_services_img_nonlogo"));
    servicesNonLogoContainer =  (LinearLayout) menuLayout.findViewById(ResUtil.getId(context, "cmge_dragon_item_services_img_nonlogo_ll"));


    // With logoType 0 each item swaps its icon and caption for the icon-only variant; other values
    // keep the layout's defaults.
    if (SdkConfig.logoType == 0) {
      accountIcon.setVisibility(GONE);
      accountText.setVisibility(GONE);
      accountNonLogoContainer.setVisibility(VISIBLE);
      accountIconNonLogo.setVisibility(VISIBLE);
      bindIcon.setVisibility(GONE);
      bindText.setVisibility(GONE);
      bindIconNonLogo.setVisibility(VISIBLE);
      bbsIcon.setVisibility(GONE);
      bbsText.setVisibility(GONE);
      bbsIconNonLogo.setVisibility(VISIBLE);
      servicesIcon.setVisibility(GONE);
      servicesText.setVisibility(GONE);
      servicesNonLogoContainer.setVisibility(VISIBLE);
      servicesIconNonLogo.setVisibility(VISIBLE);
    }

    // The row is as wide as its content and menuHeightDp tall.
    addView(menuLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getContext(),
        menuHeightDp)));
    measureMenu();

  }

  /**
   * Run again before each opening, so item visibility follows the current stored data rather than
   * the state at construction.
   */
  public void measureMenu() {
      Logger.log("doMeasure() is done");
    // The bind item is hidden in test mode or when a non-blank phone number is stored; it shows
    // only when the stored phone is null or blank.
    if (BaseInfoPrefs.isTestMode) {
      bindItem.setVisibility(View.GONE);
    } else {
      String uName = AppInfo.getPhone(context);
      if ((uName != null) && !("".equals(uName.trim()))) {
        bindItem.setVisibility(View.GONE);
      } else {
        bindItem.setVisibility(View.VISIBLE);
      }
    }
    // trim runs before the null check, so a null BBS URL throws here rather than hiding the item.
    String bbsUrl = BaseInfoPrefs.getBbsUrl(context).trim();
    // A blank URL after trimming hides the bbs item; any other value shows it.
    if ((bbsUrl == null) || ("".equals(bbsUrl))) {
      bbsItem.setVisibility(View.GONE);
    } else {
      bbsItem.setVisibility(View.VISIBLE);
    }

    // Both arguments are 0, which builds an UNSPECIFIED spec, so measure reports the layout's
    // natural size without a limit.
    int lHeightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED,
        MeasureSpec.UNSPECIFIED);
    int lWidthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED,
        MeasureSpec.UNSPECIFIED);
    menuLayout.measure(lWidthMeasureSpec, lHeightMeasureSpec);
    measuredHeight = menuLayout.getMeasuredHeight();
    measuredWidth = menuLayout.getMeasuredWidth();
    setHorizontalScrollBarEnabled(true);
    Logger.log("Dragon Menu height = " + measuredHeight);
    Logger.log("Dragon Menu width = " + measuredWidth);
  }

  /**
   * Places the menu at absolute pixel x, y from the top-left with the same overlay type and flags
   * as the icon; the controller's menuShown flag keeps it from being added twice.
   */
  public void addToWindow(int x, int y) {
    layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
    layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
    layoutParams.format = PixelFormat.RGBA_8888;
    layoutParams.x = x;
    layoutParams.y = y;
    windowManager.addView(this, layoutParams);

  }

  /**
   * Must only be called while the menu is attached; the controller checks its menuShown flag
   * first.
   */
  public void removeFromWindow() {
    windowManager.removeView(this);
  }

  public WindowManager.LayoutParams getWMParams() {
    return layoutParams;
  }

  @Override
  public void onClick(View v) {
    // NEW_TASK is needed because the context used to start the activity may not be an Activity.
    Intent intent = new Intent(getContext(), ManagementCenterActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Matches the clicked id against the four item ids; an id matching none launches the activity
    // without a page extra.
    int id = v.getId();
    if (id == ResUtil.getId(context, "cmge_dragon_item_bind")) {
      intent.putExtra("mc_view_id", ManagementCenterActivity.VIEW_BIND_PHONE);
    } else if (id == ResUtil.getId(context, "cmge_dragon_item_services")) {
      intent.putExtra("mc_view_id", ManagementCenterActivity.VIEW_SERVICE);
    } else if (id == ResUtil.getId(context, "cmge_dragon_item_account")) {
      intent.putExtra("mc_view_id", ManagementCenterActivity.VIEW_ACCOUNT);
    } else if (id == ResUtil.getId(context, "cmge_dragon_item_bbs")) {
      intent.putExtra("mc_view_id", ManagementCenterActivity.VIEW_BBS);
    }
    CmgeSdkManager.getInstance().hideDragonController(getContext());
    getContext().startActivity(intent);
  }

  /**
   * Swaps in the given parameters and relayouts the window, so the menu must already be attached.
   */
  public void setWMParams(WindowManager.LayoutParams params) {
    this.layoutParams = params;
    windowManager.updateViewLayout(this, layoutParams);
  }

}
