/*
 * Sends account and payment requests to a server and turns each reply into a typed result or a raw
 * string. Each method builds a JSON body with LoginJsonBuilder (account calls) or RequestBuilder
 * (charge calls) and picks an endpoint from a RequestType constant through getLoginUrl or
 * getChargeUrl. It then posts through HttpSender and either parses the reply with JsonParser,
 * fills an entity through fromJson, or hands back the body unparsed. Every call reads the static
 * appContext that getInstance stores, and passes it on to the builder and sender singletons.
 * downloadLines is the exception: it issues a plain GET through NetworkUtil's HttpClient and
 * splits the reply body into lines.
 */
package com.peldevik.sdk.login.account;

import android.content.Context;

import com.peldevik.sdk.config.RequestType;
import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.data.GameLoginResult;
import com.peldevik.sdk.data.ResultResponse;
import com.peldevik.sdk.common.util.HttpSender;
import com.peldevik.sdk.common.util.JsonParser;
import com.peldevik.sdk.common.util.Logger;
import com.peldevik.sdk.common.util.NetworkUtil;
import com.peldevik.sdk.login.request.GameLoginRequest;
import com.peldevik.sdk.login.response.BaseResponse;
import com.peldevik.sdk.login.response.BaseResponseWithAck;
import com.peldevik.sdk.login.response.EmptyResponse;
import com.peldevik.sdk.login.response.GenerateAccountResponse;
import com.peldevik.sdk.login.response.LoginVerifyCodeResponse;
import com.peldevik.sdk.login.response.OneKeyGameResponse;
import com.peldevik.sdk.login.response.UserLoginResponse;
import com.peldevik.sdk.login.response.UserRegResponse;
import com.peldevik.sdk.pay.common.entity.CardInfo;
import com.peldevik.sdk.pay.common.entity.ChargeDetail;
import com.peldevik.sdk.pay.common.entity.ChargeStyle;
import com.peldevik.sdk.pay.common.entity.PayChannelInfo;
import com.peldevik.sdk.pay.common.entity.PayOrder;
import com.peldevik.sdk.pay.common.entity.YysChargeResult;
import com.peldevik.sdk.pay.sms.entity.SmsChannel;
import com.peldevik.sdk.pay.sms.entity.SmsPayCommand;
import com.peldevik.sdk.pay.sms.entity.ThirdPartyCommand;
import com.peldevik.sdk.pay.weixin.WxPayResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton facade over the login and charge endpoints; every call posts a JSON body built by
 * LoginJsonBuilder or RequestBuilder and blocks on the network, so none of these methods belong on
 * the UI thread.
 */
public class LoginApi
{
	private static LoginApi instance = null;
	/**
	 * Set only by the constructor and read by every request method. Because it is public, outside
	 * code can clear it, and getInstance then builds a fresh instance.
	 */
	public static Context appContext = null;

	private LoginApi(Context context)
	{
		appContext = context;
	}

	/**
	 * Keeps the first instance and its context; a later call with another context changes nothing
	 * unless instance or appContext has become null. For example, a first call with context A and
	 * a second with context B still leaves A in use.
	 */
	public static synchronized LoginApi getInstance(Context context)
	{
		if (instance == null || appContext == null)
		{
			instance = new LoginApi(context);
		}

		return instance;
	}

	public GameLoginResult doGameLogin(GameLoginRequest entity)
	{
		JSONObject json = LoginJsonBuilder.getInstance(appContext)
				.buildGameLoginRequest(entity);

		Logger.log("doGameLogin() - Request_Jason", json.toString());

		String urlString = RequestType.GAME_LOGIN.getLoginUrl();
		Logger.log("doGameLogin() - Request_Url", urlString);
		String resp = HttpSender.getInstance(appContext).post(urlString,
				json.toString());

		// A null reply becomes a null result, so callers cannot tell a failed post from other
		// failures here.
		if (resp == null)
		{
			return null;
		}

		Logger.log("doGameLogin() - Response_Jason_String", resp);
		return (GameLoginResult) JsonParser.parse(
				GameLoginResult.class, resp);
	}

	/**
	 * The body carries only the device and runtime sections plus the stored session, so this
	 * checks whatever session AppInfo currently holds.
	 */
	public ResultResponse validateUser()
	{
		JSONObject json = LoginJsonBuilder.getInstance(appContext)
				.buildValidUserRequest();

		Logger.log("Request_Jason", json.toString());

		String urlString = RequestType.VALID_USER.getLoginUrl();
		Logger.log("Request_Url", urlString);
		String resp = HttpSender.getInstance(appContext).post(urlString,
				json.toString());

		if (resp == null)
		{
			return null;
		}

		Logger.log("Response_Jason_String", resp);
		return (ResultResponse) JsonParser.parse(
				ResultResponse.class, resp);
	}

	/**
	 * bindType is passed through unchanged into the BindInfo section; this class gives it no
	 * meaning.
	 */
	public BaseResponse bindOrUnbindPhone(String username, String phone,
			String verifyCode, int bindType)
	{
		JSONObject json = LoginJsonBuilder.getInstance(appContext)
				.buildBindPhoneRequest(username, phone, verifyCode,
						bindType);

		Logger.log("doBindUnbindPhone() - Request_Jason", json.toString());

		String urlString = RequestType.BIND_UNBIND_PHONE.getLoginUrl();
		Logger.log("doBindUnbindPhone() - Request_Url", urlString);
		String resp = HttpSender.getInstance(appContext).post(urlString,
				json.toString());

		if (resp == null)
		{
			return null;
		}

		Logger.log("doBindUnbindPhone() - Response_Jason_String", resp);
		return (BaseResponse) JsonParser.parse(
				BaseResponse.class, resp);
	}

	public UserLoginResponse userLogin(String account, String pwd,
			int loginType, String loginToken)
	{
		JSONObject json = LoginJsonBuilder.getInstance(appContext)
				.buildUserLoginRequest(account, pwd, loginType, loginToken);

		// Only the account is logged; the request JSON, which carries the password, is not.
		Logger.log("doUserLogin() - Request_Account", account);

		String urlString = RequestType.USER_LOGIN.getLoginUrl();
		Logger.log("doUserLogin() - Request_Url", urlString);
		String resp = HttpSender.getInstance(appContext).post(urlString,
				json.toString());

		if (resp == null)
		{
			return null;
		}

		Logger.log("doUserLogin() - Response_Jason_String", resp);
		return (UserLoginResponse) JsonParser.parse(
				UserLoginResponse.class, resp);
	}

	/**
	 * generatedAccount goes into the same UserReg section as the chosen account and password.
	 */
	public UserRegResponse registerUser(String account, String pwd, String generatedAccount)
	{
		JSONObject json = LoginJsonBuilder.getInstance(appContext)
				.buildUserRegisterRequest(account, pwd, generatedAccount);

		// As in userLogin, only the account is logged so the password stays out of the log.
		Logger.log("doUserRegister() - Request_Account", account);

		String urlString = RequestType.USER_REGISTER.getLoginUrl();
		Logger.log("doUserRegister() - Request_Url", urlString);
		String resp = HttpSender.getInstance(appContext).post(urlString,
				json.toString());
		Logger.log("doUserRegister() - Response_Jason_String", resp);
		return (UserRegResponse) JsonParser.parse(
				UserRegResponse.class, resp);
	}

	/**
	 * The body also carries the stored session, so the server can tie the code request to the
	 * current session.
	 */
	public EmptyResponse requestVerifyCode(String username, String phone)
	{
		JSONObject json = LoginJsonBuilder.getInstance(appContext)
				.buildVerifyCodeRequest(username, phone);

		Logger.log("doVerifyCode() - Request_Jason", json.toString());

		String urlString = RequestType.GET_VERIFY_CODE.getLoginUrl();
		Logger.log("doVerifyCode() - Request_Url", urlString);
		String resp = HttpSender.getInstance(appContext).post(urlString,
				json.toString());

		if (resp == null)
		{
			return null;
		}

		Logger.log("doVerifyCode() - Response_Jason_String", resp);
		return (EmptyResponse) JsonParser.parse(
				EmptyResponse.class, resp);
	}

	public YysChargeResult requestYysCharge(PayOrder p, PayChannelInfo entity) {

		JSONObject json = RequestBuilder.getInstance(appContext).buildWithOrderAndChannel(p, entity);

		Logger.log("doYysCharge() Request Jason -" + json.toString());

		String urlString = RequestType.GET_CHARGE.getChargeUrl();
		Logger.log("doYysCharge() Request_Url - " + urlString);
		String resp = HttpSender.getInstance(appContext).post(urlString, json.toString());
		JsonParser.logResponse(AppInfo.class, resp);
		// An empty body is treated the same as no reply.
		if (resp == null || "".equals(resp)) {
			return null;
		}

		Logger.log("doYysCharge() Response Jason -" + resp);
		JSONObject jsonRsp = null;
		// A reply that is not a JSON object only prints a trace and leaves jsonRsp null, which the
		// next check turns into a null result. A caller therefore gets null for a missing, empty
		// or malformed reply alike.
		try {
			jsonRsp = new JSONObject(resp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsonRsp == null) {
			return null;
		}

		YysChargeResult chargeResult = new YysChargeResult();
		// fromJson fills the fields from the parsed object; the result is a new object on each
		// call.
		chargeResult.fromJson(jsonRsp);
		return chargeResult;
	}


	
	/*
	 * 获取支付方式列表
	 */
	public String requestPayList(ChargeStyle style) {

		// The raw reply is returned unparsed and unchecked, so the caller does its own null and
		// parse handling.
		JSONObject json = RequestBuilder.getInstance(appContext).buildWithBaseEntity(style);

		Logger.log("请求支付列表 Request_Jason：" + json.toString());

		String urlString = RequestType.GET_PAYLIST.getChargeUrl();
		Logger.log("Request_Url:" + urlString);
		String resp = HttpSender.getInstance(appContext).post(urlString, json.toString());
		JsonParser.logResponse(AppInfo.class, resp);
		return resp;

	}



	/*
	 * 获取订单号
	 */
	public String requestOrderNumber(PayOrder p) {

		JSONObject json = RequestBuilder.getInstance(appContext).buildWithOrder(p);

		Logger.log("非卡类获取订单号 Request_Jason：" + json.toString());

		// This endpoint is shared with requestYysCharge, requestOrderNumberWithExtra,
		// requestSmsOrderNumber and requestWeixinCharge. Only the body builder differs between
		// them.
		String urlString = RequestType.GET_CHARGE.getChargeUrl();
		Logger.log("Request_Url：" + urlString);
		String resp = HttpSender.getInstance(appContext).post(urlString, json.toString());
		JsonParser.logResponse(AppInfo.class, resp);
		return resp;

	}

	/*
	 * 获取订单号
	 */
	public String requestOrderNumberWithExtra(PayOrder p, CardInfo entity) {

		// The card details join the order in one body, unlike requestOrderNumber, which sends the
		// order alone.
		JSONObject json = RequestBuilder.getInstance(appContext).buildWithOrderAndCard(p, entity);

		Logger.log("非卡类获取订单号 Request_Jason：" + json.toString());

		String urlString = RequestType.GET_CHARGE.getChargeUrl();
		Logger.log("Request_Url：" + urlString);
		String resp = HttpSender.getInstance(appContext).post(urlString, json.toString());
		JsonParser.logResponse(AppInfo.class, resp);
		return resp;

	}
	/*
	 * 支付返回结果
	 */
	public String submitChargeResult(PayOrder p, ChargeDetail detail, SmsPayCommand command, PayChannelInfo entity) {

		// Order, charge detail, SMS command and channel all go into one body posted to the result
		// endpoint.
		JSONObject json = RequestBuilder.getInstance(appContext).buildWithOrderDetails(p, detail, command, entity);

		Logger.log("支付返回结果 Request_Jason：" + json.toString());

		String urlString = RequestType.RETURN_CHARGERESULT.getChargeUrl();
		Logger.log("Request_Url：" + urlString);
		String resp = HttpSender.getInstance(appContext).post(urlString, json.toString());
		JsonParser.logResponse(AppInfo.class, resp);

		Logger.log("rsp：" + resp);
		return resp;

	}
	
	/*
	 * 获取SMS通道信息
	 */
	public String requestSmsChannelInfo(PayOrder p, SmsChannel entity) {

		JSONObject json = RequestBuilder.getInstance(appContext).buildWithSmsOrder(p, entity);

		Logger.log("获取SMS通道信息  Request_Jason：" + json.toString());

		String urlString = RequestType.GET_SMS_CHANNELINFO.getChargeUrl();
		Logger.log("Request_Url：" + urlString);
		// Unlike most charge calls here, the reply is not passed to JsonParser.logResponse before
		// it is returned.
		String resp = HttpSender.getInstance(appContext).post(urlString, json.toString());
		return resp;

	}

	/*
	 * SMS获取订单号
	 */
	public String requestSmsOrderNumber(PayOrder p, SmsPayCommand entity) {

		JSONObject json = RequestBuilder.getInstance(appContext).buildWithSmsCommand(p, entity);

		Logger.log("非卡类获取订单号 Request_Jason：" + json.toString());

		String urlString = RequestType.GET_CHARGE.getChargeUrl();
		Logger.log("Request_Url：" + urlString);
		String resp = HttpSender.getInstance(appContext).post(urlString, json.toString());
		JsonParser.logResponse(AppInfo.class, resp);
		return resp;

	}

	/*
	 * SMS第三次获取指令
	 */
	public String requestThirdCommand(PayOrder p, SmsPayCommand entity, ThirdPartyCommand command) {

		// The order, the SMS command and the third-party command are combined into one body for
		// the command endpoint.
		JSONObject json = RequestBuilder.getInstance(appContext).buildWithSmsThirdPartyCommand(p, entity, command);

		Logger.log("第三次获取指令 Request_Jason：" + json.toString());

		String urlString = RequestType.GET_THIRD_COMMAND.getChargeUrl();
		Logger.log("Request_Url：" + urlString);
		String resp = HttpSender.getInstance(appContext).post(urlString, json.toString());

		return resp;

	}


	public List downloadLines(String path)
	{
		List lineList = null;

		// A null or empty path returns null at once, before any network work.
		if (path == null || (path.length() == 0))
		{

			return null;
		}

		lineList = new ArrayList();

		// If no client can be obtained, the method falls through to the final null return.
		HttpClient client = NetworkUtil.getHttpClient(appContext);
		if (client != null)
		{
			HttpGet get = new HttpGet(path);
			try
			{
				HttpResponse response = client.execute(get);

				int status = response.getStatusLine().getStatusCode();
				Logger.log("status == " + status);

				// Any status other than 200 skips reading and also ends in the null return.
				if (status == HttpStatus.SC_OK)
				{
					// Closing the reader closes the response stream, on a read error too.
					try (BufferedReader reader = new BufferedReader(
							new InputStreamReader(response.getEntity()
									.getContent())))
					{
						String line = null;

						// The final null line is logged as well before stopping
						while (true)
						{
							line = reader.readLine();
							Logger.log("----lx----" + line);

							if (line == null)
							{
								break;
							}

							// Lines are stored without their terminators. An empty body gives an
							// empty list, not null.
							lineList.add(line);
						}
					}
					return lineList;
				}

			}
			catch (ClientProtocolException e)
			{

				// Protocol and I/O failures are only logged and then end in the null return.
				Logger.log(e.getMessage());
			}
			catch (IOException e)
			{
				Logger.log(e.getMessage());

			}

		}

		return null;

	}

	public GenerateAccountResponse requestGeneratedAccount()
	{
		// The body holds only the device and runtime sections, with no session, so this can run
		// before any login.
		JSONObject json = LoginJsonBuilder.getInstance(appContext)
				.buildGeneratedAccountRequest();

		Logger.log("doGeneratedAccount() - Request_Jason", json.toString());

		String urlString = RequestType.GET_GENERATED_ACCOUNT.getLoginUrl();
		Logger.log("doGeneratedAccount() - Request_Url", urlString);
		String resp = HttpSender.getInstance(appContext).post(urlString,
				json.toString());

		if (resp == null)
		{
			return null;
		}

		Logger.log("doGeneratedAccount() - Response_Jason_String", resp);
		return (GenerateAccountResponse) JsonParser.parse(
				GenerateAccountResponse.class, resp);
	}

	/**
	 * The account name is sent alongside the old and new passwords; all three go into one
	 * UpdatePwd section with the session.
	 */
	public BaseResponseWithAck modifyPassword(String username, String oldPassword,
			String newPassword)
	{
		JSONObject json = LoginJsonBuilder.getInstance(appContext)
				.buildModifyPasswordRequest(username, oldPassword, newPassword);

		// The logged name comes from AppInfo, not from the username argument.
		Logger.log("doModifyPassword() - Request_Account", AppInfo.getUsername(appContext));

		String urlString = RequestType.MODIFY_PASSWORD.getLoginUrl();
		Logger.log("doModifyPassword() - Request_Url", urlString);
		String resp = HttpSender.getInstance(appContext).post(urlString,
				json.toString());

		if (resp == null)
		{
			return null;
		}

		Logger.log("doModifyPassword() - Response_Jason_String", resp);
		return (BaseResponseWithAck) JsonParser.parse(
				BaseResponseWithAck.class, resp);
	}
	
	
	/*
	 * 微信支付
	 */
	public WxPayResponse requestWeixinCharge(PayOrder entity) {
		// The same steps as requestYysCharge, but the body is built from the order alone and the
		// reply fills a WxPayResponse.
		JSONObject json = RequestBuilder.getInstance(appContext).buildWithOrderOnly(entity);
		
		Logger.log("doWeixinCharge() Request Jason -" + json.toString());
		
		String urlString = RequestType.GET_CHARGE.getChargeUrl();
		Logger.log("doWeixinCharge() Request_Url - " + urlString);
		String resp = HttpSender.getInstance(appContext).post(urlString, json.toString());
		JsonParser.logResponse(AppInfo.class, resp);
		// As in requestYysCharge, a missing, empty or unparseable reply yields null.
		if(resp==null||"".equals(resp)){
			return null;
		}
		
		Logger.log("doWeixinCharge() Response Jason -" + resp);
		JSONObject jsonRsp = null;
		try {
			jsonRsp = new JSONObject(resp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsonRsp == null) {
			return null;
		}
		
		WxPayResponse rsp = new WxPayResponse();
		rsp.fromJson(jsonRsp);
		return rsp;
		
	}

	
	public OneKeyGameResponse requestOneKeyGame()
	{
		// The body is built from device, runtime and display sections only; no credentials or
		// session are sent.
		JSONObject json = LoginJsonBuilder.getInstance(appContext)
				.buildOneKeyGameRequest();

		Logger.log("doOneKeyGame() - Request_Jason", json.toString());

		String urlString = RequestType.ONE_KEY_GAME.getLoginUrl();
		Logger.log("doOneKeyGame() - Request_Url", urlString);
		String resp = HttpSender.getInstance(appContext).post(urlString,
				json.toString());

		if (resp == null)
		{
			return null;
		}

		Logger.log("doOneKeyGame() - Response_Jason_String", resp);
		return (OneKeyGameResponse) JsonParser.parse(
				OneKeyGameResponse.class, resp);
	}
	
	
	public LoginVerifyCodeResponse requestAccountVerifyCode()
	{
		// The stored session is included. Unlike the other calls, nothing about the request or
		// reply is logged.
		JSONObject json = LoginJsonBuilder.getInstance(appContext)
				.buildAccountVerifyRequest();
		String urlString = RequestType.GET_ACCOUNT_VERIFY_CODE.getLoginUrl();
		String resp = HttpSender.getInstance(appContext).post(urlString,
				json.toString());
		if (resp == null)
		{
			return null;
		}
		return (LoginVerifyCodeResponse) JsonParser.parse(
				LoginVerifyCodeResponse.class, resp);
	}
}
