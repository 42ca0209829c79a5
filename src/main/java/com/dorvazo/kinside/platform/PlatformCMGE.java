/*
 * Adapts the CmgeSdkManager SDK to the AbsPlatform interface. init reports success at once, login
 * opens the SDK login screen and turns its result into a KUserInfo, and pay sends an order to the
 * SDK and maps its status code onto the game's KPayCallback. Most lifecycle callbacks store the
 * current Activity in mActivity, which login, logout, pay and ProductVersion pass on. So init or a
 * lifecycle method must run before any of them. enterGame stores the role that pay later reads.
 */
package com.dorvazo.kinside.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.peldevik.sdk.CmgeSdkManager;
import com.peldevik.sdk.ILoginCallback;
import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.pay.CmgePayListener;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.dorvazo.kinside.callback.KExitCallback;
import com.dorvazo.kinside.callback.KLoginCallback;
import com.dorvazo.kinside.callback.KLogoutCallback;
import com.dorvazo.kinside.callback.KPayCallback;
import com.dorvazo.kinside.callback.KPlatformInitCallback;
import com.dorvazo.kinside.platform.bean.KOrderInfo;
import com.dorvazo.kinside.platform.bean.KPayInfo;
import com.dorvazo.kinside.platform.bean.KRoleInfo;
import com.dorvazo.kinside.platform.bean.KUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformCMGE extends AbsPlatform {

	private boolean isLogin = false;
	private boolean isLandscape = true;
	private boolean isDebug = false;
	private Activity mActivity = null;
	private String cpid = null;
	private String gameid = null;
	private String serverid = null;
	private boolean notifyZoned = false;
	private KLogoutCallback mGameLogout = null;
	private KPlatformInitCallback mInitCallback = null;
	private KLoginCallback mGameLogin = null;
	private KPayCallback kPayCallback = null;
	String order;
	String pcustom;
	String Custom_define;
	
	String kinsideVersion;
	String productVersion;
	String PakgeName;
	String MessageId;
	String PublicCopyright;
	
	
	String ProjectId;
	String GameId;
	String ServerId;
	String uid;
	String AppKey;
	String SynKey;
	
	//微信
	String WeiXinId;
	String WeiXinSecret;
	String WeiXinPaySignKey;
	
	//消息编号
	private static final int _MSG_USER_ = 0x07DD;
	/**
	 * Message ids are consecutive offsets from the base constant, so each one stays distinct as
	 * long as the offsets differ.
	 */
	private static final int MSG_LOGIN_CALLBACK 	 = _MSG_USER_ + 1;
	private static final int MSG_PAYMENT_CALLBACK = _MSG_USER_ + 2;
	private static final int MSG_ORDER_CALLBACK 	 = _MSG_USER_ + 3;
	
	private Handler mHandler = null;

	private KUserInfo mUserInfo;

	@Override
	public void setParam(JSONObject param, boolean isLandscape, boolean isDebug) {
		this.isLandscape = isLandscape;
		this.isDebug = isDebug;
	}

	@Override
	public int getInitLocation() {
		return 1;
	}

	@Override
	public String getPlatformVersion() {
		return "1.0.0";
	}

	@Override
	public String getPlatformID() {
		return "suiyueandroid";
	}

	@Override
	public boolean isLogin() {
		return isLogin;
	}

	@Override
	public void onRestart(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void onStart(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void onResume(final Activity activity) {
		// mActivity is refreshed on each lifecycle event so later SDK calls get the Activity that
		// is currently in front.
		mActivity = activity;
		// The SDK's floating controller is shown on resume and hidden again in onPause, so it is
		// only visible while the Activity is in the foreground.
		CmgeSdkManager.getInstance().showDragonController(activity, 0, 300);
	}

	@Override
	public void onPause(Activity activity) {
		mActivity = activity;
		CmgeSdkManager.getInstance().hideDragonController(mActivity);
	}

	@Override
	public void onStop(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void onDestory(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		mActivity = activity;
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}
	
	@Override
    public void onSaveInstanceState(Activity activity,Bundle outState) {
    }

	@Override
	public void init(Application application, KPlatformInitCallback callback) {
	}

	@Override
	public void init(Activity activity, KPlatformInitCallback callback) {
		mActivity = activity;
		mInitCallback = callback;
		// Success is reported synchronously, with no SDK handshake, so the caller's initSuccess
		// runs before init returns.
		callback.initSuccess();	
	}
	
	
	@Override
	public void login(KLoginCallback callback) {
		mGameLogin = callback;
		// A fresh JSONObject per login call is captured by the listener and carries the SDK
		// timestamp as extra data beside the user info.
		final JSONObject jsonObject = new JSONObject();
		CmgeSdkManager.getInstance().launchLoginActivity(mActivity,false, new ILoginCallback() {
			
			@Override
			public void callback(int errorCode, String errorMsg, LoginResult result) {
				if (errorCode == ILoginCallback.SUCCEEDED) {
					//登陆成功 获取玩家的ID
					try {
						// Set here on success; logout clears it.
						isLogin = true;
						jsonObject.put("timestamp", result.timestamp);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// The userId is concatenated with an empty string to make it a String. Name
					// and sign come from the SDK result, and the other KUserInfo fields are left
					// empty.
					callback.onSuccess(new KUserInfo(result.userId+"", result.userName, "", result.sign, "", ""), jsonObject, true);
				}	
				else if (errorCode == ILoginCallback.USER_QUIT) {
					callback.onFailed("");
				}
				else {
					//登陆取消/错误
					callback.onFailed("");
					
				}
			}
		});
	}
	
	private void showFloatBar() {
	}

	@Override
	public void logout(KLogoutCallback callback) {
		mGameLogout = callback;
		
		// The SDK quit is fired, then the flag is cleared and success is reported at once, without
		// waiting for any SDK result.
		CmgeSdkManager.getInstance().onGameQuit(mActivity);
		isLogin = false;
		callback.onSuccess();
	}
	
	
	@Override
	public void pay(final String innerOrderID, String notifyUrl, KPayInfo payInfo, final KPayCallback callback) {
		this.kPayCallback = callback;
		order = innerOrderID;
		Custom_define = payInfo.getCustom_define();
		//支付
		CmgeSdkManager.getInstance().pay(mActivity, payInfo.getServer_ID(), mRoleInfo.getServer_name(),mRoleInfo.getRole_ID(),
				mRoleInfo.getRole_name(), "", (int)(payInfo.getProduct_price()*payInfo.getProduct_count()), "", innerOrderID, 1, 0,
				new CmgePayListener() {

					@Override
					public void onPayFinish(PayCallbackInfo payCallbackInfo) {
							// Only status code 0 counts as paid; every other code goes to
							// onFailed.
							if (payCallbackInfo.statusCode == 0) { 
								// innerOrderID fills both order-id slots of KOrderInfo, and the
								// custom-define value is read again from payInfo.
								callback.onSuccess(new KOrderInfo(innerOrderID, innerOrderID, payInfo.getCustom_define(), "1"));
							}else {
								callback.onFailed("");
							}
					}
				});
	}

	@Override
	public boolean hasExitPage() {
		return false;
	}

	@Override
	public void exitPage(KExitCallback callback) {
	}

	@Override
	public boolean hasUserCenter() {
		return false;
	}

	@Override
	public void userCenter() {
	}

	@Override
	public void antiAddiction() {
	}

	@Override
	public void realNameSignIn() {
	}

	@Override
	public void showPausePage() {
	}

	@Override
	public boolean hasBBS() {
		return false;
	}

	@Override
	public void enterBBS() {
	}
	
	@Override
	public boolean hasFeedBack() {
		return false;
	}

	@Override
	public void userFeedBack() {
	}

	@Override
	public void createRole(KRoleInfo kroleinfo) {
	}

	@Override
	public void roleUpgrade(KRoleInfo kroleinfo) {
	}
	
	
	KRoleInfo mRoleInfo;
	@Override
	public void enterGame(KRoleInfo kroleinfo) {
		mRoleInfo = kroleinfo;//传递service_id role_id
	}

	public void notifyZone(String serverName, String roleId,String roleName) {
		// With a null server name or role id the method returns and the flag is left unchanged.
		if (null == serverName || null == roleId) {
			return;
		}
		if (serverName != roleName && !notifyZoned) {
			// Once set, notifyZoned stays true; no code in this class resets it.
			notifyZoned = true;
		}
	}

	@Override
	public void submitExtendData(KRoleInfo kroleinfo) {
	}

	@Override
	public void showBalance() {
	}

	@Override
	public String PakgeName() {
		return PakgeName;
	}

	@Override
	public String Pcustom() {
		return pcustom;
	}

	@Override
	public String ProductVersion() {
		String pVersion = null;
		try {
			// Reads versionName from the installed package, so mActivity must already be set.
			pVersion = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(),0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returns null when the package lookup throws NameNotFoundException, because that
		// exception is only logged.
		return pVersion;
	}
	


}
