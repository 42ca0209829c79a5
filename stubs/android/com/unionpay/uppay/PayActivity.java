// Stand-in for UnionPay's payment screen (com.unionpay.uppay.PayActivity), a billing client that is
// not rebuilt here. It ends at once and returns "pay_result" = "cancel" to the caller, as UnionPay
// does when the user backs out; "success" only when a test has set UPPayAssistEx.paid.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", UPPayAssistEx.paid ? "success" : "cancel");
		setResult(RESULT_OK, data);
		finish();
	}
}
