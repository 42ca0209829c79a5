// Stand-in for the kinside game framework's order bean (the framework is not in this tree): what
// an adapter hands back to the game after a payment.
package com.dorvazo.kinside.platform.bean;

public class KOrderInfo {
	public final String orderID;
	public final String platformOrderID;
	public final String custom_define;
	public final String status;

	public KOrderInfo(String orderID, String platformOrderID, String custom_define, String status) {
		this.orderID = orderID;
		this.platformOrderID = platformOrderID;
		this.custom_define = custom_define;
		this.status = status;
	}
}
