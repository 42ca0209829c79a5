// Stand-in for the kinside game framework's callback of this name (the framework itself is not
// in this tree): only the members that PlatformCMGE calls.
package com.dorvazo.kinside.callback;

import org.json.JSONObject;

import com.dorvazo.kinside.platform.bean.KUserInfo;

public interface KLoginCallback {
	void onSuccess(KUserInfo userInfo, JSONObject extra, boolean isFirst);
	void onFailed(String message);
}
