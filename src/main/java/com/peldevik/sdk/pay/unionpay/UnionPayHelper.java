/*
 * Starts the UnionPay payment activity through UPPayAssistEx for a trade number, with a mode
 * string such as MODE_RELEASE or MODE_TEST.
 */
package com.peldevik.sdk.pay.unionpay;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class UnionPayHelper {

    public static void startPay(Activity activity, String tn, String mode) {
        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, mode);
    }

    public static final String MODE_RELEASE = "00";
    public static final String MODE_TEST = "01";
}
