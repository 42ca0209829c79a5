package com.peldevik.sdk.pay.sms.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.peldevik.sdk.data.JsonSection;
import com.peldevik.sdk.common.util.JsonParser;

public class SmsPayCommand implements JsonSection {

	private static final String TYPE_NAME = "SmsPay";
	private final String keyA = "a";
	private final String keyB = "b";
	private final String keyC = "c";
	private final String keyD = "d";
	private final String keyE = "e";
	private final String keyF = "f";
	private final String keyG = "g";
	private final String keyH = "h";
	private final String keyI = "i";
	private final String keyJ = "j";
	private final String keyK = "k";
	private String orderNo;  //订单号
	private int payType;    // 支付通道
	private String productCode;  // 商品号
	private SmsPayItem[] payItems;  // 支付明细
	private int totalCount;

	private double totalPrice;

	private String channelId;  // 通道ID
	private String transId;  // 交易ID
	private int sendMode;  // 发送方式
	private double price;  // 计费点价格
	private int priority;  // 优先级

	@Override
	public JSONObject toJson() {
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put(keyA, orderNo);
			object.put(keyC, productCode);
			object.put(keyB, payType);
			object.put(keyE, totalCount);
			object.put(keyF, totalPrice);
			object.put(keyG, channelId);
			object.put(keyH, transId);
			object.put(keyI, sendMode);
			object.put(keyJ, price);
			object.put(keyK, priority);
			if (payItems != null) {
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < payItems.length; i++) {
					jsonArray.put(payItems[i].toJson());
				}
				object.put(keyD, jsonArray);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public void fromJson(JSONObject object) {
		if (object != null) {
			try {
				orderNo = object.isNull(keyA) ? "" : object.getString(keyA);
				payType = object.isNull(keyB) ? 0 : object.getInt(keyB);
				productCode = object.isNull(keyC) ? "" : object
						.getString(keyC);
				payItems = object.isNull(keyD) ? null
						: ((SmsPayItem[]) JsonParser.parseArray(
								SmsPayItem.class, object.getString(keyD)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String getSectionName() {
		return TYPE_NAME;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public int getPayType() {
		return payType;
	}

	public String getProductCode() {
		return productCode;
	}

	public SmsPayItem[] getPayItems() {
		return payItems;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setPayItems(SmsPayItem[] payItems) {
		this.payItems = payItems;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}

	public void setSendMode(int sendMode) {
		this.sendMode = sendMode;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

}
