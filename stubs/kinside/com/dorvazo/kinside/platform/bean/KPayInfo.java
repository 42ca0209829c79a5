// Stand-in for the kinside game framework's payment bean (the framework is not in this tree):
// what the game asks an adapter to charge.
package com.dorvazo.kinside.platform.bean;

public class KPayInfo {
	private final String server_ID;
	private final double product_price;
	private final int product_count;
	private final String custom_define;

	public KPayInfo(String server_ID, double product_price, int product_count, String custom_define) {
		this.server_ID = server_ID;
		this.product_price = product_price;
		this.product_count = product_count;
		this.custom_define = custom_define;
	}

	public String getServer_ID() {
		return server_ID;
	}

	public double getProduct_price() {
		return product_price;
	}

	public int getProduct_count() {
		return product_count;
	}

	public String getCustom_define() {
		return custom_define;
	}
}
