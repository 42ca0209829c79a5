package com.peldevik.sdk.pay.card;

import com.peldevik.sdk.login.account.LoginApi;

import java.util.List;

/**
 * Runs the blocking order query off the UI thread, then hands the result back through the view's
 * handler.
 */
class QueryOrderThread extends Thread{

	final CardPayView cardView;
	String orderNo;

	public QueryOrderThread(CardPayView cardView,String orderNo){
		this.cardView = cardView;
		this.orderNo = orderNo;
	}

	@Override
	public void run() {
		try {
			List resultLines = LoginApi.getInstance(cardView.activity).downloadLines(orderNo);
			// Posting to the handler runs PayResultTask on the thread that created CardPayView. If
			// the query throws, no result is posted, which PayResultTask reports as a failure.
			cardView.handler.post(new PayResultTask(this,resultLines));
		} catch (Exception e) {
			e.printStackTrace();
			cardView.handler.post(new PayResultTask(this,null));
		}
	}

}
