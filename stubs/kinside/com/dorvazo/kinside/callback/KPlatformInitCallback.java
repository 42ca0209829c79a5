// Stand-in for the kinside game framework's callback of this name (the framework itself is not
// in this tree): only the members that PlatformCMGE calls.
package com.dorvazo.kinside.callback;

public interface KPlatformInitCallback {
	void initSuccess();
}
