/*
 * Builds JSON request bodies from one shared instance that holds device, runtime and display
 * information, gathered once when the instance is created. Each build method adds the device and
 * runtime sections, each under the key its getSectionName returns, plus a "Session" entry from
 * AppInfo. It then adds one section for each non-null argument. Only buildWithSmsOrder also adds
 * the display section. On a JSONException the error is printed and the partly filled object is
 * returned.
 */
package com.peldevik.sdk.login.account;

import android.content.Context;

import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.data.DeviceInfo;
import com.peldevik.sdk.data.DisplayInfo;
import com.peldevik.sdk.data.RuntimeInfo;
import com.peldevik.sdk.pay.common.entity.CardInfo;
import com.peldevik.sdk.pay.common.entity.ChargeDetail;
import com.peldevik.sdk.pay.common.entity.ChargeStyle;
import com.peldevik.sdk.pay.common.entity.PayChannelInfo;
import com.peldevik.sdk.pay.common.entity.PayOrder;
import com.peldevik.sdk.pay.sms.entity.SmsChannel;
import com.peldevik.sdk.pay.sms.entity.SmsPayCommand;
import com.peldevik.sdk.pay.sms.entity.ThirdPartyCommand;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder {
	
	/**
	 * Created on the first getInstance call and kept in this static field from then on.
	 */
	private static RequestBuilder instance = null;
	
	/**
	 * The context comes from the first caller and is used only to build the device and display
	 * info.
	 */
	private Context context = null;
	
	// 全局参数
	private DeviceInfo deviceParam = null;
	private RuntimeInfo appParam = null;
	private DisplayInfo displayParam = null;
	
	/**
	 * The three info objects are built once here, and every build call reuses them.
	 */
	private RequestBuilder(Context context)
	{
		this.context = context;
		this.deviceParam = new DeviceInfo(this.context);
		this.appParam = new RuntimeInfo();
		this.displayParam = new DisplayInfo(this.context);
	}
	
	/**
	 * Synchronized so that two concurrent first calls still create a single instance. Only the
	 * first caller's context is kept, and later context arguments are ignored.
	 */
	public static synchronized RequestBuilder getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new RequestBuilder(context);
		}
		return instance;
	}
	
	/**
	 * With info null, the body holds only the device, runtime and Session entries.
	 */
	public JSONObject buildWithBaseEntity(ChargeStyle info)
	{
		JSONObject jsonObj = null;
		try
		{
			jsonObj = new JSONObject();
			// JSONObject keeps one value per key, so if two sections report the same name, the
			// later put replaces the earlier one.
			jsonObj.put(deviceParam.getSectionName(), deviceParam.toJson());
			jsonObj.put(appParam.getSectionName(), appParam.toJson());
			// The session is read each time a body is built, so the body carries whatever
			// AppInfo.getSession returns at that moment.
			jsonObj.put("Session", AppInfo.getSession());
			if (info != null)
			{
				jsonObj.put(info.getSectionName(), info.toJson());
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	/**
	 * Produces the common sections plus the order section when an order is given.
	 */
	public JSONObject buildWithOrder(PayOrder order)
	{
		JSONObject jsonObj = null;
		try
		{
			jsonObj = new JSONObject();
			jsonObj.put(deviceParam.getSectionName(), deviceParam.toJson());
			jsonObj.put(appParam.getSectionName(), appParam.toJson());
			jsonObj.put("Session", AppInfo.getSession());
			if (order != null)
			{
				jsonObj.put(order.getSectionName(), order.toJson());
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	/**
	 * Adds the order section and then the card section, each only when it is non-null.
	 */
	public JSONObject buildWithOrderAndCard(PayOrder order, CardInfo cardInfo)
	{
		JSONObject jsonObj = null;
		try
		{
			jsonObj = new JSONObject();
			jsonObj.put(deviceParam.getSectionName(), deviceParam.toJson());
			jsonObj.put(appParam.getSectionName(), appParam.toJson());
			jsonObj.put("Session", AppInfo.getSession());
			if (order != null)
			{
				jsonObj.put(order.getSectionName(), order.toJson());
			}
			if (cardInfo != null)
			{
				jsonObj.put(cardInfo.getSectionName(), cardInfo.toJson());
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	/**
	 * Adds up to four optional sections in a fixed order: order, charge detail, SMS command and
	 * channel. Any of them may be null and is then left out.
	 */
	public JSONObject buildWithOrderDetails(PayOrder order, ChargeDetail detail, 
			SmsPayCommand smsCommand, PayChannelInfo channelInfo)
	{
		JSONObject jsonObj = null;
		try
		{
			jsonObj = new JSONObject();
			jsonObj.put(deviceParam.getSectionName(), deviceParam.toJson());
			jsonObj.put(appParam.getSectionName(), appParam.toJson());
			jsonObj.put("Session", AppInfo.getSession());
			if (order != null)
			{
				jsonObj.put(order.getSectionName(), order.toJson());
			}
			if (detail != null)
			{
				jsonObj.put(detail.getSectionName(), detail.toJson());
			}
			if (smsCommand != null)
			{
				jsonObj.put(smsCommand.getSectionName(), smsCommand.toJson());
			}
			if (channelInfo != null)
			{
				jsonObj.put(channelInfo.getSectionName(), channelInfo.toJson());
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	/**
	 * Produces the common sections plus the order and channel sections, each only when it is
	 * non-null.
	 */
	public JSONObject buildWithOrderAndChannel(PayOrder order, PayChannelInfo channelInfo)
	{
		JSONObject jsonObj = null;
		try
		{
			jsonObj = new JSONObject();
			jsonObj.put(deviceParam.getSectionName(), deviceParam.toJson());
			jsonObj.put(appParam.getSectionName(), appParam.toJson());
			jsonObj.put("Session", AppInfo.getSession());
			if (order != null)
			{
				jsonObj.put(order.getSectionName(), order.toJson());
			}
			if (channelInfo != null)
			{
				jsonObj.put(channelInfo.getSectionName(), channelInfo.toJson());
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	/**
	 * The only builder that adds the display section, placed before Session.
	 */
	public JSONObject buildWithSmsOrder(PayOrder order, SmsChannel smsChannel)
	{
		JSONObject jsonObj = null;
		try
		{
			jsonObj = new JSONObject();
			jsonObj.put(deviceParam.getSectionName(), deviceParam.toJson());
			jsonObj.put(appParam.getSectionName(), appParam.toJson());
			jsonObj.put(displayParam.getSectionName(), displayParam.toJson());
			jsonObj.put("Session", AppInfo.getSession());
			if (order != null)
			{
				jsonObj.put(order.getSectionName(), order.toJson());
			}
			if (smsChannel != null)
			{
				jsonObj.put(smsChannel.getSectionName(), smsChannel.toJson());
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	/**
	 * Produces the common sections plus the order and SMS command sections when they are given.
	 */
	public JSONObject buildWithSmsCommand(PayOrder order, SmsPayCommand smsCommand)
	{
		JSONObject jsonObj = null;
		try
		{
			jsonObj = new JSONObject();
			jsonObj.put(deviceParam.getSectionName(), deviceParam.toJson());
			jsonObj.put(appParam.getSectionName(), appParam.toJson());
			jsonObj.put("Session", AppInfo.getSession());
			if (order != null)
			{
				jsonObj.put(order.getSectionName(), order.toJson());
			}
			if (smsCommand != null)
			{
				jsonObj.put(smsCommand.getSectionName(), smsCommand.toJson());
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	/**
	 * Extends buildWithSmsCommand with an optional third-party command section.
	 */
	public JSONObject buildWithSmsThirdPartyCommand(PayOrder order, SmsPayCommand smsCommand,
			ThirdPartyCommand thirdPartyCommand)
	{
		JSONObject jsonObj = null;
		try
		{
			jsonObj = new JSONObject();
			jsonObj.put(deviceParam.getSectionName(), deviceParam.toJson());
			jsonObj.put(appParam.getSectionName(), appParam.toJson());
			jsonObj.put("Session", AppInfo.getSession());
			if (order != null)
			{
				jsonObj.put(order.getSectionName(), order.toJson());
			}
			if (smsCommand != null)
			{
				jsonObj.put(smsCommand.getSectionName(), smsCommand.toJson());
			}
			if (thirdPartyCommand != null)
			{
				jsonObj.put(thirdPartyCommand.getSectionName(), thirdPartyCommand.toJson());
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObj;
	}
	
	/**
	 * Produces the same body as buildWithOrder: the common sections plus the order when it is
	 * non-null.
	 */
	public JSONObject buildWithOrderOnly(PayOrder order)
	{
		JSONObject jsonObj = null;
		try
		{
			jsonObj = new JSONObject();
			jsonObj.put(deviceParam.getSectionName(), deviceParam.toJson());
			jsonObj.put(appParam.getSectionName(), appParam.toJson());
			jsonObj.put("Session", AppInfo.getSession());
			if (order != null)
			{
				jsonObj.put(order.getSectionName(), order.toJson());
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObj;
	}
}
