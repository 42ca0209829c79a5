// Stand-in for UnionPay's payment control (com.unionpay.UPPayAssistEx), a billing client that is not
// rebuilt here. startPayByJAR starts the given payment activity for a result, as the real control
// does; the stand-in com.unionpay.uppay.PayActivity answers "pay_result" = "cancel" to the caller's
// onActivityResult. Only a test's own call may set paid, which answers "success".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	/** Set only by a test: the next payments succeed. */
	public static volatile boolean paid = false;

	public static final int REQUEST_CODE = 10;

	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId,
			String sysProvider, String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
