/*
 * Shows a draggable floating icon in its own overlay window and, on a tap, opens or closes a
 * DragonMenuView beside it. A single shared instance keeps one set of window parameters, so the
 * icon keeps its last position across detach and re-attach. attachIfAllowed gates addToWindow;
 * onTouchEvent turns drags into position updates and taps into menu toggles; addMenuView places
 * the menu from the icon's x and the menu's measured width, shifting the icon when the menu would
 * not fit. detachFromWindow removes the menu first, then the icon.
 */
package com.peldevik.sdk.login;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.data.SdkConfig;
import com.peldevik.sdk.common.util.DensityUtil;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.utils.ResUtil;

public class DragonControllerView extends FrameLayout {

  private static DragonControllerView instance = null;
  public static boolean dragonEnabled = false;

  private int iconSizeDp = 40;
  private int controllerHeightDp = 40; 
  private int statusBarTop = 0;

  private int rawX, rawY;
  private int screenWidth;// 手机窗口的宽度
  private WindowManager.LayoutParams layoutParams = null;

  WindowManager windowManager;
  FrameLayout controllerLayout;
  ImageView iconView;
  DragonMenuView menuView;

  private int downRawX, downRawY;
  Context context;
  /**
   * Touch point inside this view at ACTION_DOWN; subtracting it while dragging keeps the same spot
   * of the icon under the finger.
   */
  private int touchOffsetX = 0, touchOffsetY = 0;
  private boolean menuShown = false;
  private boolean attached = false;


  private DragonControllerView(Context context) {
    super(context);
    this.context = context;
    Logger.log("DragonControllerView is Created.");
    windowManager = (WindowManager) context.getSystemService("window");
    layoutParams = new WindowManager.LayoutParams();
    // MIN_VALUE marks a position that has not been set yet
    layoutParams.x = Integer.MIN_VALUE;
    layoutParams.y = Integer.MIN_VALUE;
    menuView = new DragonMenuView(context, windowManager);


    Logger.log("ControllerMenu instance is Created.");
    initViews();

  }

  /**
   * Synchronized so concurrent first calls cannot build two instances; later calls ignore their
   * Context argument.
   */
  public static synchronized DragonControllerView getInstance(Context context) {
    if (instance == null) {
      instance = new DragonControllerView(context);
    }
    return instance;
  }

  private void updateScreenWidth() {
    DisplayMetrics dm = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(dm);
    screenWidth = dm.widthPixels;
  }

  private void initViews() {
    updateScreenWidth();
    controllerLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(ResUtil.getLayoutId(context, "cmge_dragon_controller"), null);

    iconView = (ImageView) controllerLayout.findViewById(ResUtil.getId(context, "cmge_dragon_icon"));


    if (SdkConfig.logoType == 0) {
      iconView.setBackgroundResource(ResUtil.getDrawableId(context, "cmge_dragon_close"));
    }

    addView(controllerLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT));
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The top of the visible frame is taken as the status bar height and subtracted from every raw
    // y below.
    Rect frame = new Rect();
    getWindowVisibleDisplayFrame(frame);
    statusBarTop = frame.top;
    // 获取相对屏幕的坐标，即以屏幕左上角为原点
    rawX = (int) event.getRawX();
    // 如果有状态栏，需要减去状态栏高度
    rawY = (int) (event.getRawY() - statusBarTop);

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downRawX = (int) event.getRawX();
        downRawY = (int) (event.getRawY() - statusBarTop);
        touchOffsetX = (int) event.getX();
        touchOffsetY = (int) event.getY();
        break;

      case MotionEvent.ACTION_UP:
        // A release within 5 px of the press on both axes counts as a tap: down at (300,500) and
        // up at (303,498) toggles the menu, while up at (310,500) does not.
        if (Math.abs(downRawX - rawX) < 5 && Math.abs(downRawY - rawY) < 5) {
          if (!menuShown) {
            addMenuView(getContext());
            if (SdkConfig.logoType == 0)
              iconView.setBackgroundResource(ResUtil.getDrawableId(context, "cmge_dragon_open"));
            menuShown = true;
          } else {
            menuView.removeFromWindow();
            if (SdkConfig.logoType == 0)
                iconView.setBackgroundResource(ResUtil.getDrawableId(context, "cmge_dragon_close"));
            menuShown = false;
          }
          rawX = downRawX;
          rawY = downRawY;
        }
        downRawX = downRawY = 0;
        touchOffsetX = touchOffsetY = 0;
        break;
      // Dragging is ignored while the menu is open, since the menu was placed from the icon's
      // position when it opened.
      case MotionEvent.ACTION_MOVE:
        if (!menuShown)
          updateDragPosition();
        break;
    }
    // Consuming every event is what lets ACTION_MOVE and ACTION_UP arrive after ACTION_DOWN.
    return true;
  }

  /**
   * Removes the menu before the icon, each only if its flag says it is on screen, so a second call
   * does nothing.
   */
  public void removeControllerView() {
    if (menuShown) {
      Logger.log("removeControllerView()- now remove menu");
      menuView.removeFromWindow();
      menuShown = false;
    }
    if (attached) {
      Logger.log("removeControllerView()- now remove dragon");
      windowManager.removeView(this);
      attached = false;
    }
  }

  /**
   * x and y are used only while the position still holds MIN_VALUE; a position from an earlier
   * attach or drag is kept.
   */
  public void addToWindow(int x, int y) {
    Logger.log("DragonControllerView - addToWindow(" + x + "," + y + ") called");
    layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    Logger.log("DragonControllerView - 1");
    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
    // The overlay never takes key focus, and touches outside it go to the windows below.
    layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    Logger.log("DragonControllerView - 2");
    layoutParams.gravity = Gravity.LEFT | Gravity.TOP;// 调整悬浮窗口至左上角
    layoutParams.format = PixelFormat.RGBA_8888;
    Logger.log("DragonControllerView - 3");
    if (layoutParams.x == Integer.MIN_VALUE)
      layoutParams.x = x;
    if (layoutParams.y == Integer.MIN_VALUE)
      layoutParams.y = y;
    Logger.log("DragonControllerView - 4");


    try {
      windowManager.addView(this, layoutParams);
      // Set only once the window took the view, so hiding never removes a view that was refused.
      attached = true;
      Logger.log("isExist is now equals to true");
    } catch (Exception e) {
      e.printStackTrace();
    }


  }


  /**
   * Moves the window so the grab point follows the finger: a finger at (500,700) grabbed 20 px
   * into the icon on each axis gives x=480, y=680. The view must already be attached.
   */
  public void updateDragPosition() {
    layoutParams.x = rawX - touchOffsetX;
    layoutParams.y = rawY - touchOffsetY;
    windowManager.updateViewLayout(this, layoutParams);
  }

  public synchronized void attachIfAllowed(int x, int y) {
    String uName = AppInfo.getUsername(context);
    // A null or empty username, an existing attachment or a false dragonEnabled each block
    // attaching.
    if (uName != null && !"".equals(uName) && !attached && dragonEnabled) {
        Logger.log("Dragon is going to be attached to window");
        addToWindow(x, y);
    }
  }


  protected void addMenuView(Context context) {
    menuView.measureMenu();
      int menuTop,menuLeft;
      updateScreenWidth();
      int iconWidthPx = DensityUtil.dip2px(getContext(), iconSizeDp);

      WindowManager.LayoutParams wmParams = getWMParams();
      int halfScreenWidth = getWindowWidth() / 2;
      int menuX = 0;
      Logger.log("addMenuView()- 1");

      // Icon in the right half: the menu goes to its left, overlapping it by a quarter of the icon
      // width. With iconWidthPx 100, x 800 and menu width 600, menuX = 800 - 600 + 25 = 225.
      if (wmParams.x > halfScreenWidth) {
          if (SdkConfig.logoType != 0)
            menuView.menuLayout
              .setBackgroundResource(ResUtil.getDrawableId(this.context, "cmge_dragon_right"));
          // If the menu would start left of 0, e.g. x 600 and menu width 700 give 600 - 675 < 0,
          // the icon moves to x 675 and menuX stays 0; the icon is then kept at most one icon
          // width from the right edge.
          if (wmParams.x - (menuView.measuredWidth - (int) (iconWidthPx * 0.25)) < 0) {
              // not enough room on the left: the menu starts at the screen edge and the icon moves right of it
              wmParams.x = menuView.measuredWidth - (int) (iconWidthPx * 0.25);
              if (wmParams.x > getWindowWidth() - DensityUtil.dip2px(getContext(), iconSizeDp))
                  wmParams.x = getWindowWidth() - DensityUtil.dip2px(getContext(), iconSizeDp);
          } else {
              menuX = wmParams.x - menuView.measuredWidth;
              menuX += (int) (iconWidthPx * 0.25);
          }
      } else {
          // Icon in the left half or exactly at the middle: a negative x is clamped to 0, and the
          // menu starts three quarters of the icon width past x, overlapping it by a quarter.
          if (SdkConfig.logoType != 0)
            menuView.menuLayout.setBackgroundResource(ResUtil
              .getDrawableId(this.context, "cmge_dragon_left"));
          if (wmParams.x < 0)
              wmParams.x = 0;
          int iconRight = wmParams.x + (int) (iconWidthPx * 0.75);
          menuX = getWindowWidth() - menuView.measuredWidth;
          // If the menu would pass the right edge it is pinned there and the icon sits just left
          // of it: screen 1080, menu 900, icon 100 give x = 1080 - 900 - 75 = 105 and menuX = 180.
          // A menu of 1050 would give x = -45, so x becomes 0 and the menu starts at 75.
          if (iconRight > menuX) {
              // not enough room on the right: the menu ends at the screen edge and the icon moves left of it
              wmParams.x = getWindowWidth() - menuView.measuredWidth
                      - (int) (iconWidthPx * 0.75);
              if (wmParams.x < 0) {
                  wmParams.x = 0;
                  menuX = (int) (iconWidthPx * 0.75);
              }
          } else {
              menuX = iconRight;
          }
      }
      menuLeft = menuX;
      Logger.log("addMenuView()- 2");

      setWMParams(wmParams);
      // Centers the menu vertically on the icon; with both heights at 40 dp the offset is 0 and
      // the menu shares the icon's y.
      menuTop = wmParams.y
              + (DensityUtil.dip2px(getContext(), controllerHeightDp) - DensityUtil.dip2px(getContext(), DragonMenuView.menuHeightDp)) / 2;
      Logger.log("addMenuView()- 3");

    menuView.addToWindow(menuLeft, menuTop);
    Logger.log("addMenuView()- 4");

    menuShown = true;
  }

  /**
   * Resets the icon to its closed drawable before removal so the next attach shows it closed; does
   * nothing when not attached.
   */
  public synchronized void detachFromWindow() {
    if (attached) {
      Logger.log("Dragon is going to be detached from window");
      if (SdkConfig.logoType == 0) iconView.setBackgroundResource(ResUtil.getDrawableId(context, "cmge_dragon_close"));
      removeControllerView();
    }
  }

  public boolean isMenuShown() {
    return menuShown;
  }

  public WindowManager.LayoutParams getWMParams() {
    return layoutParams;
  }

  public void setShow(boolean isShow) {
    this.menuShown = isShow;
  }

  public void setWMParams(WindowManager.LayoutParams params) {
    this.layoutParams = params;
    windowManager.updateViewLayout(this, layoutParams);
  }

  public int getWindowWidth() {
    return screenWidth;
  }

}
