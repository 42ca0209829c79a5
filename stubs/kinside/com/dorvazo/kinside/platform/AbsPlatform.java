// Stand-in for the kinside game framework's platform base class (the framework itself is not in
// this tree): the framework loads an adapter by class name, makes it with the no-argument
// constructor and calls these methods; exactly the ones PlatformCMGE overrides.
package com.dorvazo.kinside.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.json.JSONObject;

import com.dorvazo.kinside.callback.KExitCallback;
import com.dorvazo.kinside.callback.KLoginCallback;
import com.dorvazo.kinside.callback.KLogoutCallback;
import com.dorvazo.kinside.callback.KPayCallback;
import com.dorvazo.kinside.callback.KPlatformInitCallback;
import com.dorvazo.kinside.platform.bean.KPayInfo;
import com.dorvazo.kinside.platform.bean.KRoleInfo;

public abstract class AbsPlatform {

	public AbsPlatform() {
	}

	public abstract void setParam(JSONObject param, boolean isLandscape, boolean isDebug);
	public abstract int getInitLocation();
	public abstract String getPlatformVersion();
	public abstract String getPlatformID();
	public abstract boolean isLogin();
	public abstract void onRestart(Activity activity);
	public abstract void onStart(Activity activity);
	public abstract void onResume(Activity activity);
	public abstract void onPause(Activity activity);
	public abstract void onStop(Activity activity);
	public abstract void onDestory(Activity activity);
	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
	public abstract void onNewIntent(Intent intent);
	public abstract void onConfigurationChanged(Configuration newConfig);
	public abstract void onSaveInstanceState(Activity activity, Bundle outState);
	public abstract void init(Application application, KPlatformInitCallback callback);
	public abstract void init(Activity activity, KPlatformInitCallback callback);
	public abstract void login(KLoginCallback callback);
	public abstract void logout(KLogoutCallback callback);
	public abstract void pay(String innerOrderID, String notifyUrl, KPayInfo payInfo, KPayCallback callback);
	public abstract boolean hasExitPage();
	public abstract void exitPage(KExitCallback callback);
	public abstract boolean hasUserCenter();
	public abstract void userCenter();
	public abstract void antiAddiction();
	public abstract void realNameSignIn();
	public abstract void showPausePage();
	public abstract boolean hasBBS();
	public abstract void enterBBS();
	public abstract boolean hasFeedBack();
	public abstract void userFeedBack();
	public abstract void createRole(KRoleInfo kroleinfo);
	public abstract void roleUpgrade(KRoleInfo kroleinfo);
	public abstract void enterGame(KRoleInfo kroleinfo);
	public abstract void submitExtendData(KRoleInfo kroleinfo);
	public abstract void showBalance();
	public abstract String PakgeName();
	public abstract String Pcustom();
	public abstract String ProductVersion();
}
