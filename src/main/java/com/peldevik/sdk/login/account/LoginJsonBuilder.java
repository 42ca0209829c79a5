/*
 * Assembles the JSON bodies for the account calls. Each body starts with the device and runtime
 * sections, keyed by each info object's getSectionName. A builder then adds display info, the
 * stored session from AppInfo.getSession, or one named request section, as its call needs. The
 * info objects are created once, from the context given to the first getInstance call. If put
 * throws a JSONException, the trace is printed and the object built so far is returned.
 */
package com.peldevik.sdk.login.account;

import android.content.Context;

import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.data.DeviceInfo;
import com.peldevik.sdk.data.DisplayInfo;
import com.peldevik.sdk.data.RuntimeInfo;
import com.peldevik.sdk.login.request.BindInfoRequest;
import com.peldevik.sdk.login.request.GameLoginRequest;
import com.peldevik.sdk.login.request.UpdatePwdRequest;
import com.peldevik.sdk.login.request.UserRegRequest;
import com.peldevik.sdk.login.request.VerifyCodeRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginJsonBuilder
{

	private static LoginJsonBuilder instance = null;

	/**
	 * Built once in the constructor and reused by every builder method.
	 */
	private DeviceInfo deviceInfo = null;
	private RuntimeInfo systemInfo;
	private DisplayInfo displayInfo;

	private Context context;

	private LoginJsonBuilder(Context context)
	{
		this.context = context;

		deviceInfo = new DeviceInfo(context);
		systemInfo = new RuntimeInfo();
		displayInfo = new DisplayInfo(context);

		
	}

	public static synchronized LoginJsonBuilder getInstance(Context context)
	{

		// There is no reset path as in LoginApi.getInstance, so the first context passed in is the
		// one kept.
		if (instance == null)
		{
			instance = new LoginJsonBuilder(context);
		}

		return instance;
	}

	public JSONObject buildGeneratedAccountRequest()
	{
		JSONObject json = null;
		try
		{
			json = new JSONObject();
			json.put(deviceInfo.getSectionName(), deviceInfo.toJson());
			json.put(systemInfo.getSectionName(), systemInfo.toJson());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return json;
	}

	public JSONObject buildGameLoginRequest(GameLoginRequest requestEntity)
	{
		JSONObject json = null;
		try
		{
			json = new JSONObject();
			json.put(deviceInfo.getSectionName(), deviceInfo.toJson());
			json.put(systemInfo.getSectionName(), systemInfo.toJson());
			// The display section appears only in the game-login, register and one-key bodies.
			json.put(displayInfo.getSectionName(), displayInfo.toJson());

			if (requestEntity != null)
			{
				// A null request entity still yields a body, just without the GameLogin section.
				json.put("GameLogin", requestEntity.toJson());
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return json;
	}

	public JSONObject buildVerifyCodeRequest(String username, String phone)
	{
		JSONObject json = null;
		try
		{
			json = new JSONObject();
			json.put(deviceInfo.getSectionName(), deviceInfo.toJson());
			json.put(systemInfo.getSectionName(), systemInfo.toJson());
			// The session is added here and in the bind-phone, modify-password, valid-user and
			// account-verify bodies. The generated-account, game-login, register, login and
			// one-key bodies omit it.
			json.put("Session", AppInfo.getSession());
			json.put("VerifyCode", new VerifyCodeRequest(username, phone)
					.toJson());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return json;
	}

	public JSONObject buildUserRegisterRequest(String account, String pwd,
			String generatedAccount)
	{
		JSONObject json = null;
		try
		{
			json = new JSONObject();
			json.put(deviceInfo.getSectionName(), deviceInfo.toJson());
			json.put(systemInfo.getSectionName(), systemInfo.toJson());
			json.put(displayInfo.getSectionName(), displayInfo.toJson());
			json.put("UserReg", new UserRegRequest(account, pwd, generatedAccount)
					.toJson());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return json;
	}

	public JSONObject buildBindPhoneRequest(String username, String phone,
			String verifyCode, int bindType)
	{
		JSONObject json = null;
		try
		{
			json = new JSONObject();
			json.put(deviceInfo.getSectionName(), deviceInfo.toJson());
			json.put(systemInfo.getSectionName(), systemInfo.toJson());
			json.put("Session", AppInfo.getSession());
			json.put("BindInfo", new BindInfoRequest(username, phone,
					verifyCode, bindType).toJson());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return json;
	}

	public JSONObject buildUserLoginRequest(String account, String pwd,
			int loginType, String loginToken)
	{
		JSONObject json = null;
		try
		{
			json = new JSONObject();
			json.put(deviceInfo.getSectionName(), deviceInfo.toJson());
			json.put(systemInfo.getSectionName(), systemInfo.toJson());
			JSONObject subJson = new JSONObject();
			// The UserLogin section uses the single-letter keys a, b and c for account, password
			// and login type, with d holding the token when one is present.
			subJson.put("a", account);
			subJson.put("b", pwd);
			subJson.put("c", loginType);
			// A null, empty or whitespace-only token leaves d out entirely; for example, "  "
			// trims to "" and is skipped, while "abc" is sent.
			if (loginToken != null && !loginToken.trim().equals("")) {
				subJson.put("d", loginToken);
			}
			json.put("UserLogin", subJson);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return json;
	}

	public JSONObject buildOneKeyGameRequest()
	{
		JSONObject json = null;
		try
		{
			json = new JSONObject();
			json.put(deviceInfo.getSectionName(), deviceInfo.toJson());
			json.put(systemInfo.getSectionName(), systemInfo.toJson());
			json.put(displayInfo.getSectionName(), displayInfo.toJson());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return json;
	}

	public JSONObject buildModifyPasswordRequest(String username, String oldPassword,
			String newPassword)
	{
		JSONObject json = null;
		try
		{
			json = new JSONObject();
			json.put(deviceInfo.getSectionName(), deviceInfo.toJson());
			json.put(systemInfo.getSectionName(), systemInfo.toJson());
			json.put("Session", AppInfo.getSession());
			json.put("UpdatePwd", new UpdatePwdRequest(username, oldPassword, newPassword)
					.toJson());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return json;
	}
	
	public JSONObject buildValidUserRequest()
	{
		JSONObject json = null;
		try
		{
			json = new JSONObject();
			json.put(deviceInfo.getSectionName(), deviceInfo.toJson());
			json.put(systemInfo.getSectionName(), systemInfo.toJson());
			json.put("Session", AppInfo.getSession());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return json;
	}
	
	public JSONObject buildAccountVerifyRequest()
	{
		// Created outside the try, so the returned object is never null even if a put fails.
		JSONObject json = new JSONObject();
		try
		{
			json.put(deviceInfo.getSectionName(), deviceInfo.toJson());
			json.put(systemInfo.getSectionName(), systemInfo.toJson());
			json.put("Session", AppInfo.getSession());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return json;
	}
}
