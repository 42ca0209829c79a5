/*
 * Entry point that the game calls into. A lazily created singleton hands each request to another
 * SDK component: the floating controller view, the account center and phone-binding screens, the
 * login screen, the payment screen, or a background validation thread. The object keeps no state
 * beyond the singleton itself. The caller's Context is passed straight through, except that the
 * controller methods swap an Activity for its base context. onGameQuit combines three steps:
 * hiding the controller, turning off DragonControllerView.dragonEnabled and clearing AppInfo.
 */
package com.peldevik.sdk;

import android.app.Activity;
import android.content.Context;

import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.login.DragonControllerView;
import com.peldevik.sdk.login.LoginActivity;
import com.peldevik.sdk.login.ManagementCenterActivity;
import com.peldevik.sdk.pay.CmgePayListener;
import com.peldevik.sdk.pay.PayActivity;

public class CmgeSdkManager {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static CmgeSdkManager instance = null;

	private CmgeSdkManager() {

	}

	/**
	 * Synchronized so that two threads making the first call cannot each create an instance; every
	 * later call returns the same object.
	 */
	public synchronized static CmgeSdkManager getInstance() {
		if (null == instance) {
			instance = new CmgeSdkManager();
		}

		return instance;

	}

	/**
	 * 长龙控件显示，提供给开发者。
	 * 
	 * @param context
	 * @param x
	 * @param y
	 */
	public void showDragonController(Context context, int x, int y) {
		Logger.debug("showDragonController() called in thread ["
				+ Thread.currentThread().getId() + "]");
		
		// An Activity is replaced by its base context before it reaches
		// DragonControllerView.getInstance. hideDragonController does the same, so for a given
		// Activity both calls give getInstance the same context.
		if (context instanceof Activity) {
			context = ((Activity) context).getBaseContext();
			Logger.debug("showDragonController() called by Activity");
		} else {
			Logger.debug("showDragonController() called by Context");
		}

		// x and y are passed through unchanged; whether the view is actually attached is decided
		// inside attachIfAllowed.
		DragonControllerView.getInstance(context).attachIfAllowed(x, y);
	}
	
	/**
	 * 长龙控件隐藏，提供给开发者。
	 * 
	 * @param context
	 */
	public void hideDragonController(Context context) {
		Logger.debug("hideDragonController() called in thread ["
				+ Thread.currentThread().getId() + "]");

		if (context instanceof Activity) {
			context = ((Activity) context).getBaseContext();
			Logger.debug("hideDragonController() called by Activity");
		} else {
			Logger.debug("hideDragonController() called by Context");
		}

		DragonControllerView.getInstance(context).detachFromWindow();
	}
	
	/**
	 * 用户管理中心界面显示
	 * 
	 * @param context
	 */
	public void openUserManagementCenter(Context context) {
		Logger.debug("openUserManagementCenter() called in thread ["
				+ Thread.currentThread().getId() + "]");

		ManagementCenterActivity.startAccountCenter(context);
	}
	
	/**
	 * 绑定手机界面显示
	 * 
	 * @param context
	 */
	public void launchBindPhoneView(Context context, IBindPhoneCallback bindCallback) {
		Logger.debug("lauchBindPhoneView() called in thread ["
				+ Thread.currentThread().getId() + "]");

		ManagementCenterActivity.startForBindPhone(context, bindCallback);
	}

	/**
	 * 在后台线程中校验用户是否有效
	 */
	public void recordValidUser(Context context) {
		// Returns at once. The check runs on a new thread, tries up to three times and reports
		// nothing back to the caller.
		new ValidUserThread(this, context).start();
	}

	/**
	 * 登录界面
	 * 
	 * @param context
	 * @param callback
	 */
	public void launchLoginActivity(Context context, ILoginCallback callback) {
		// A null context or a null callback makes the call a silent no-op, so the callback never
		// fires. The four login overloads differ only in the two flags passed to
		// LoginActivity.start: auto-login (false unless given) and account switching (true only in
		// switchLoginAccount).
		if (context != null && callback != null) {
			LoginActivity.start(context, false, false, callback);
		}
	}

	/** 登录界面 */
	public void launchLoginActivity(Context context, boolean isAutoLogin,
			ILoginCallback callback) {
		if (context != null && callback != null) {
			LoginActivity.start(context, isAutoLogin, false, callback);
		}
	}

	/** 登录界面，以切换账号的方式启动 */
	public void switchLoginAccount(Context context, ILoginCallback callback) {
		if (context != null && callback != null) {
			LoginActivity.start(context, false, true, callback);
		}
	}

	/** 登录界面，以切换账号的方式启动 */
	public void switchLoginAccount(Context context, boolean isAutoLogin,
			ILoginCallback callback) {
		if (context != null && callback != null) {
			LoginActivity.start(context, isAutoLogin, true, callback);
		}
	}

	/**
	 * 充值接口
	 * 
	 * @param context
	 * @param subject
	 *            标题
	 * @param body
	 *            内容
	 * @param serverExtra
	 *            游戏信息
	 * @param serverNotifyURL
	 *            服务器通知地址
	 * @param amount
	 *            金额
	 * @param Appid
	 * @param ChargePointID
	 *            计费点
	 * @param paySuppliers
	 *            支付平台
	 * @param cmgePayListener
	 */
	public void pay(Context context, String subject, String body,
			String serverExtra, String serverNotifyURL, int amount,
			String Appid, String ChargePointID, int paySuppliers, CmgePayListener cmgePayListener) {
		// Calls the same PayActivity.start as the longer overload, with an empty outTradeNoPrefix
		// and a paymode of 0.
		PayActivity.start(context, subject, body, serverExtra, serverNotifyURL, "",
				amount, Appid, ChargePointID, paySuppliers, 0, cmgePayListener);
	}

	/**
	 * 充值接口
	 * 
	 * @param context
	 * @param subject
	 *            标题
	 * @param body
	 *            内容
	 * @param serverExtra
	 *            游戏信息
	 * @param serverNotifyURL
	 *            服务器通知地址
	 * @param outTradeNoPrefix
	 * @param amount
	 *            金额
	 * @param Appid
	 * @param ChargePointID
	 *            计费点
	 * @param paySuppliers
	 *            支付平台
	 * @param paymode
	 *            支付模式
	 * @param cmgePayListener
	 */
	public void pay(Context context, String subject, String body,
			String serverExtra, String serverNotifyURL, String outTradeNoPrefix, int amount,
			String Appid, String ChargePointID, int paySuppliers, int paymode, CmgePayListener cmgePayListener) {
		PayActivity.start(context, subject, body, serverExtra, serverNotifyURL, outTradeNoPrefix,
				amount, Appid, ChargePointID, paySuppliers, paymode, cmgePayListener);
	}

	/**
	 * 游戏退出时调用，隐藏长龙控件并清理数据
	 */
	public void onGameQuit(Context context) {
		// Hides the controller using the caller's context, then clears the static dragonEnabled
		// flag, and finally clears AppInfo for that context. The flag stays false for the whole
		// process until other code sets it again.
		hideDragonController(context);
		DragonControllerView.dragonEnabled = false;
		AppInfo.clear(context);
	}

}
