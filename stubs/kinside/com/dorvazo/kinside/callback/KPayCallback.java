// Stand-in for the kinside game framework's callback of this name (the framework itself is not
// in this tree): only the members that PlatformCMGE calls.
package com.dorvazo.kinside.callback;

import com.dorvazo.kinside.platform.bean.KOrderInfo;

public interface KPayCallback {
	void onSuccess(KOrderInfo orderInfo);
	void onFailed(String message);
}
