/*
 * Static helpers that decode a Base64-encoded JSON configuration and read common and per-channel
 * settings from it. There is also a reflective lookup that maps a channel identifier to one of
 * this class's string constants. getRootObject turns a stream into the root JSONObject, and the
 * other JSON readers take that object as their first argument. getPlatforms lists the identifiers
 * in common.channelList; getPlatformBean and getPlatformParam need that list to find one channel.
 * The single-value getters print the stack trace and return null on a JSON error, and getVERIFY
 * hashes the sorted values of an object together with a static key.
 */
package com.dorvazo.kinside.utils;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KinsideParamUtil {
	/**
	 * Key names looked up inside the decoded configuration; COMMON, CHANNEL and PLATFORM select
	 * top-level sections, and PARAM is the section getKID reads from.
	 */
	private static final String SERVER = "server";
	private static final String KEY = "key";
	private static final String PARAM = "parament";
	private static final String KKEY = "signKeyClient";
	private static final String KID = "KID";
	private static final String LOGIN_URL = "login_url";
	private static final String CHANNEL = "channel";
	private static final String PLAT = "plat";
	private static final String COMMON = "common";
	private static final String PLATFORM = "platform";
	private static final String HOST_URL = "hostUrl";
	private static final String ORURL = "orderStatusUrl";
	/**
	 * These two are public and not final, so other code can read them or assign new values.
	 */
	public static String CONFVERIFY = "confverify.php";
	public static String APPKEY = "appKey";

	// 以下常量按渠道标识命名，由 getClassName 通过反射按名称读取
	private static final String huaweiandroid = "com.huawei.hwid.openapi.out.microkernel.IHwIDOpenSDK"; // 华为
	/**
	 * Constants come in pairs per channel: the plain name holds a class name from that channel's
	 * SDK, and the name with the _PLATFORM suffix holds a class under
	 * com.dorvazo.kinside.platform; a caller picks one by passing the matching field name to
	 * getClassName.
	 */
	private static final String huaweiandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformHW";
	private static final String kudongandroid = "com.mogoo.appserver.MGBaseAbstract"; // 酷动
	private static final String kudongandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformKD";
	private static final String tencentandroid = "com.tencent.msdk.api.MsdkBaseInfo"; // 应用宝
	private static final String tencentandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformYYB";
	private static final String anzhiandroid = "com.anzhi.usercenter.sdk.AnzhiUserCenter"; // 安智
	private static final String anzhiandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformAnZhi";
	private static final String hongyanandroid = "com.net1798.sdk.Sdk"; // 红颜
	private static final String hongyanandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformHongYan";
	private static final String qihooandroid = "com.qihoo.gamecenter.sdk.activity.ContainerActivity"; // 360
	private static final String qihooandroid_PLATFORM = "com.dorvazo.kinside.platform.Platform360";
	private static final String heandroid = "cn.cmgame.billing.api.GameInterface"; // 和游
	private static final String heandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformHe";
	private static final String jodoandroid = "com.jodo.paysdk.JodoPlaySDKManager"; // 卓动
	private static final String jodoandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformZHUODONG";
	private static final String g5wanandroid = "com.fgwansdk.FGwan"; // 37玩
	private static final String g5wanandroid_PLATFORM = "com.dorvazo.kinside.platform.Platform37MXZ";
	private static final String sogouandroid = "com.sogou.gamecenter.sdk.bean.UserInfo"; // 搜狗
	private static final String sogouandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformSoGou";
	private static final String miandroid = "com.xiaomi.gamecenter.sdk.MiCommplatform"; // 小米
	private static final String miandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformXMI";
	private static final String sinaandroid = "cn.sina.youxi.pay.sdk.WyxAuthListener"; // 新浪
	private static final String sinaandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformSina";

	private static final String flymeandroid = "com.meizu.gamecenter.sdk.MzAccountInfo";// mz
	private static final String flymeandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformFlymeMZ";

	private static final String wanaerandroid = "com.pt.gamesdk.PTGameSDK";// 玩儿
	private static final String wanaerandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformNAGAME";

	private static final String mosandroid = "com.iwgame.sdk.mos.common.IwPlatform";// 乐玩
	private static final String mosandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformLVAN";

	private static final String mmandroid = "mm.purchasesdk.Purchase";// MM
	private static final String mmandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformMM";

	private static final String mmyandroid = "com.mumayi.paymentcenter.business.factory.UserDataFactory";// MMY
	private static final String mmyandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformMMY";

	private static final String cmgeandroid = "com.zz.sdk.LoginCallbackInfo";// ZSY
	private static final String cmgeandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformZSY";

	private static final String youmiandroid = "net.umipay.android.GameParamInfo";// 优米
	private static final String youmiandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformYoumi";

	private static final String wdjandroid = "com.wandoujia.mariosdk.plugin.api.model.model.WandouPlayer";// 豌豆荚
	private static final String wdjandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformWDJ";

	private static final String djandroid = "com.downjoy.Downjoy";// DCN
	private static final String djandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformDCN";

	private static final String ewanandroid = "cn.ewan.supersdk.open.CollectInfo";// EWan
	private static final String ewanandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformEWan";

	private static final String caohuaandroid = "com.chsdk.core.CHSDKInstace";// 草花
	private static final String caohuaandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformCaohua";

	private static final String weiuuandroid = "com.weiuu.sdk.util.User";// 微优
	private static final String weiuuandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformWEIUU";

	private static final String qidianandroid = "com.donggao.game.library.api.GameApi";// 奇点
	private static final String qidianandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformQidian";

	private static final String bdydandroid = "com.baidu.android.pay.model.PayInfo";// 百度移动
	private static final String bdydandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformBDYX";

	private static final String guopanandroid = "com.flamingo.sdk.access.GPApiFactory";// 果盘
	private static final String guopanandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformXX";

	private static final String ucandroid = "cn.uc.gamesdk.UCGameSDK";// UC（九游）
	private static final String ucandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformUC";

	private static final String kuwoandroid = "cn.kuwo.game.KuwoGameSDK";// 酷我
	private static final String kuwoandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformKuwo";

	private static final String coolpadandroid = "com.iapppay.sdk.main.CoolPadPay";// 酷派
	private static final String coolpadandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformCoolpad";

	private static final String lepayandroid = "com.letv.accountoathsdk.LetvAccountOathSDK";// 乐视
	private static final String lepayandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformLePay";

	private static final String leygameandroid = "com.leygame.demoactivity.LeygameSDKManager";// 乐游
	private static final String leygameandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformLEYOU";

	/**
	 * Holds the same SDK class name as qihooandroid, so only the _PLATFORM values separate these
	 * two channels.
	 */
	private static final String qihoo2android = "com.qihoo.gamecenter.sdk.activity.ContainerActivity";// 360测试
	private static final String qihoo2android_PLATFORM = "com.dorvazo.kinside.platform.Platform360Test";

	private static final String mzwandroid = "com.muzhiwan.sdk.login.MzwApiCallback";// 拇指玩
	private static final String mzwandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformMZW";

	private static final String wo17android = "com.future.playgame.coin.manager.PlayGCManager";// Wo17
	private static final String wo17android_PLATFORM = "com.dorvazo.kinside.platform.PlatformWo17";

	/**
	 * Same SDK class name as g5wanandroid; only the _PLATFORM value differs.
	 */
	private static final String wanmzandroid = "com.fgwansdk.FGwan";// MX
	private static final String wanmzandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformMX";

	private static final String lejuandroid = "org.joyany.sdk.JoyanySDK";// 乐聚
	private static final String lejuandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformLeju";

	private static final String ddwandroid = "com.game.sdk.TTWSDKManager";// 点点玩
	private static final String ddwandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformDDW";

	/**
	 * Same SDK class name as mmandroid; the two channels are told apart only by their _PLATFORM
	 * values.
	 */
	private static final String hemmandroid = "mm.purchasesdk.Purchase";// HE-MM
	private static final String hemmandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformHemm";

	private static final String m4399android = "cn.m4399.operate.OperateCenter";// 4399平台
	private static final String m4399android_PLATFORM = "com.dorvazo.kinside.platform.Platform4399KFPT";

	private static final String ppsandroid = "com.pps.sdk.platform.PPSPlatform";// PPS
	private static final String ppsandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformPPS";

	private static final String gandroid = "com.jiubang.game2324.Game2324Manager";// 3G
	private static final String gandroid_PLATFORM = "com.dorvazo.kinside.platform.Platform3G";

	private static final String gamebeginandroid = "com.gamebegin.sdk.GameBegin";// GameBegin
	private static final String gamebeginandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformGameBegin";

	private static final String unicomandroid = "com.unipay.account.AccountAPI";// 联通
	private static final String unicomandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformLT";

	/**
	 * Unlike the other pairs this one is public, but getClassName finds private and public fields
	 * alike because it uses getDeclaredField.
	 */
	public static final String gfanandroid = "com.mappn.sdk.uc.activity.LoginActivity";// gfan

	public static final String gfanandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformJF";

	private static final String htcjlandroid = "com.jolo.sdk.JoloSDK";// HTC

	private static final String htcjlandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformHTC";

	private static final String amigoplayandroid = "com.gionee.gsp.GnCommplatform";// 金立

	private static final String amigoplayandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformAmigo";

	private static final String youlongandroid = "com.yx9158.external.ChangeActivity";// 游龙

	private static final String youlongandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformYoulong";

	private static final String yyhandroid = "com.appchina.usersdk.AccountManager";// yyh
	private static final String yyhandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformYYH";

	private static final String haojieruandroid = "com.hjr.sdkkit.core.HJRSDKKitPlateformCore";// 豪杰瑞
	private static final String haojieruandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformHJR";

	private static final String vivoandroid = "com.vivo.account.base.activity.LoginActivity";// vivo
	private static final String vivoandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformVIVO";

	private static final String oppoandroid = "com.nearme.oauth.model.UserInfo";// OPPO
	private static final String oppoandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformOPPO";

	private static final String suiyueandroid = "com.peldevik.sdk.CmgeSdkManager";// 随悦
	private static final String suiyueandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformCMGE";

	private static final String bddkandroid = "com.duoku.platform.IDKSDKCallBack";// bd单机
	private static final String bddkandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformBDDK";

	private static final String yyandroid = "com.yy.android.yygamesdk.entity.YYPayResult";// yy游戏
	private static final String yyandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformYY";

	private static final String pptvandroid = "com.pptv.vassdk.agent.PptvVasAgent";// pptv
	private static final String pptvandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformPPTV";

	private static final String baofengyyandroid = "com.baofeng.game.sdk.BFGameSDK";// 暴风影音
	private static final String baofengyyandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformBaoFeng";

	private static final String dqandroid = "com.yaowang.dianqu.modle.LoginParam";// DOUNIWAN
	private static final String dqandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformDOUNIWAN";

	private static final String nduoandroid = "com.nduo.pay.lib.ICallback";// NDUO
	private static final String nduoandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformNDUO";

	/**
	 * threegandroid_PLATFORM on the next line holds the same platform class name as
	 * gandroid_PLATFORM, so either identifier resolves to the same class.
	 */
	private static final String threegandroid = "com.jiubang.game2324.RechargeCallBack";// 3G
	private static final String threegandroid_PLATFORM = "com.dorvazo.kinside.platform.Platform3G";

	private static final String pipawandroid = "com.pipaw.pipawpay.PipawPayRequest";// pipaw
	private static final String pipawandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformPPW";

	private static final String coolpad2android = "com.coolcloud.uac.android.api.Coolcloud";// coolpad2
	private static final String coolpad2android_PLATFORM = "com.dorvazo.kinside.platform.PlatformCoolpad2";

	private static final String egameandroid = "egame.terminal.usersdk.EgameUser";// egame
	private static final String egameandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformEGAME";

	private static final String qikeandroid = "com.qike.sdk.controller.login.QikeFunctionFactory"; // 奇客

	private static final String qikeandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformQike";

	private static final String haimaandroid = "com.haima.plugin.haima.HMPay";// 海马
	private static final String haimaandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformHAIMA";

	private static final String i9133android = "com.youai.sdk.YouaiSDK";// i9133
	private static final String i9133android_PLATFORM = "com.dorvazo.kinside.platform.PlatformI9133";

	private static final String lenovoandroid = "com.lenovo.mpay.ifmgr.IPayResultCallback";// 联想
	private static final String lenovoandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformLENOVO";

	/**
	 * Shares its SDK class name with lenovoandroid; the _PLATFORM values are what separate the
	 * two.
	 */
	private static final String lenovotransportoneandroid = "com.lenovo.mpay.ifmgr.IPayResultCallback";// 联想
	private static final String lenovotransportoneandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformLENOVOTransportone";

	private static final String ndandroid = "com.nd.commplatform.NdCommplatform";// ND
	private static final String ndandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformND";

	private static final String sy37android = "com.sqwan.msdk.SQwanCore";// 37
	private static final String sy37android_PLATFORM = "com.dorvazo.kinside.platform.Platform37";

	private static final String youkuandroid = "com.youku.gamesdk.act.YKCallBack";// 优酷
	private static final String youkuandroid_PLATFORM = "com.dorvazo.kinside.platform.PlatformYK";

	/**
	 * getClassName获取该参数配置的渠道平台的全类名
	 * 
	 * @param str
	 *            , 渠道字符串，跟 static field的变量名一致
	 * @return 返回平台的全类名，找不到时返回 null
	 */
	public static String getClassName(String str) {
		// Any declared field name resolves, including non-channel constants such as SERVER or
		// CONFVERIFY, so the identifier must match a field name exactly and with the same case.
		// For example "huaweiandroid_PLATFORM" returns the value of the field with that name.
		Field field;
		try {
			field = KinsideParamUtil.class.getDeclaredField(str);
			// The fields read here are static, so the object argument passed to get is ignored.
			// The access check passes because the call is made from inside this class.
			return (String) field.get(field);
		} catch (NoSuchFieldException e) {
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		// Reached when no field has that name (that exception is swallowed without a trace) or
		// when reading it fails; callers must handle null.
		return null;
	}

	/**
	 * 读取经 Base64 编码的配置，获取json对象
	 * 
	 * @param inputstream
	 *            配置输入流
	 * @return 解析后的json对象，失败时返回 null
	 */
	public static JSONObject getRootObject(InputStream inputstream) {
		// The stream is wrapped with the platform default charset, and the same default is used
		// again when the decoded bytes become a String.
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputstream));
		JSONObject jsonObject = null;
		String readerLine = null;
		StringBuilder sBuilder = new StringBuilder();
		try {
			while ((readerLine = reader.readLine()) != null) {
				// Lines are joined without separators, so Base64 text split across several lines
				// decodes as one block.
				sBuilder.append(readerLine);
			}

			// Malformed Base64 makes this call throw IllegalArgumentException, which neither catch
			// clause below handles, so it reaches the caller.
			byte[] buf = Base64.decode(sBuilder.toString(), Base64.DEFAULT);
			String str = new String(buf);
			jsonObject = new JSONObject(str);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null when reading fails or the decoded text is not a JSON object.
		return jsonObject;
	}

	/**
	 * 获取有多少渠道的方法
	 * */
	public static List<String> getPlatforms(JSONObject jsonRoot) {
		JSONObject temp;
		List<String> platformKeys = null;
		try {
			temp = jsonRoot
					.getJSONObject(COMMON);
			// Re-parses common from its text, so the method works on a separate copy rather than
			// on the object held in jsonRoot.
			JSONObject common = new JSONObject(temp.toString());

			JSONArray channelList = common.getJSONArray("channelList");
			platformKeys = new ArrayList<String>();
			for (int i = 0; i < channelList.length(); i++) {
				// Each entry is converted with toString, so numbers in channelList become their
				// text form. An empty array gives an empty list, not null.
				platformKeys.add(channelList.get(i).toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing common section or channelList gives null, not an empty list. Callers
			// passing the result to getPlatformBean or getPlatformParam must check for null first,
			// because those methods call size() on it.
			platformKeys = null;
		}

		return platformKeys;
	}

	/**
	 * 获取某一渠道的键值对儿
	 * */
	public static JSONObject getPlatformBean(JSONObject jsonRoot,
			List<String> platformKeys, String sPlatformName) {
		JSONObject jsonObject = null;
		int index = -1;
		// The list only serves to confirm sPlatformName is a listed channel; index acts as a found
		// flag, and its value is not used for the lookup.
		for (int i = 0; i < platformKeys.size(); i++) {
			String name = platformKeys.get(i);
			if (sPlatformName.equals(name)) {
				index = i + 1;
				break;
			}
		}
		if (index != -1) {
			try {
				JSONObject channel = jsonRoot.getJSONObject(CHANNEL);
				// The lookup is by name in the channel section. For example, keys ["a","b"] and
				// name "b" set index to 2 and return root.channel.b; an unlisted name returns null
				// without reading JSON.
				jsonObject = channel.getJSONObject(sPlatformName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	/**
	 * 根据渠道名和要获取的参数名去获取该渠道的相关配置数据
	 * */
	public static String getPlatformParam(JSONObject jsonRoot,
			List<String> platformKeys, String sPlatformName, String paramName) {
		String value = null;
		int index = -1;
		// The same search as in getPlatformBean, but here the position matters. A match at list
		// position i gives index i + 1.
		for (int i = 0; i < platformKeys.size(); i++) {
			String name = platformKeys.get(i);
			if (sPlatformName.equals(name)) {
				index = i + 1;
				break;
			}
		}
		if (index != -1) {
			try {
				JSONArray array = jsonRoot.getJSONArray(PLATFORM);

				// Array position 0 is never reached from a match, so channel k in channelList
				// (counting from 0) reads platform[k + 1]. For example, keys ["a","b"] and name
				// "a" read platform[1]. A position past the end of the array throws JSONException,
				// which is caught, and null is returned.
				JSONObject jsonObject = array.getJSONObject(index);
				// getString throws when paramName is absent from the element, which also ends with
				// a printed trace and a null result.
				value = jsonObject.getString(paramName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * 获取hostUrl方法
	 * */
	public static String getHostUrl(JSONObject jsonRoot) {
		String result = null;
		try {
			JSONObject common = jsonRoot
					.getJSONObject(COMMON);
			// Requires both common and common.hostUrl; if either is missing the JSONException is
			// caught and null is returned.
			result = common.getString(HOST_URL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取loginurl方法
	 * */
	public static String getLoginUrl(JSONObject jsonRoot) {
		String result = null;
		try {
			JSONObject common = jsonRoot
					.getJSONObject(COMMON);
			// The same pattern as getHostUrl, reading common.login_url.
			result = common.getString(LOGIN_URL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取orderUrl方法
	 * */
	public static String getOrderUrl(JSONObject jsonRoot) {
		String result = null;
		try {
			JSONObject common = jsonRoot
					.getJSONObject(COMMON);
			// Reads common.orderStatusUrl.
			result = common.getString(ORURL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取KID方法
	 * */
	public static String getKID(JSONObject jsonRoot) {
		String result = null;
		try {
			// Unlike the other getters, KID is read from the "parament" section, not from common,
			// even though the local variable is named common.
			JSONObject common = jsonRoot
					.getJSONObject(PARAM);
			result = common.getString(KID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取KKEY方法
	 * */
	public static String getKKEY(JSONObject jsonRoot) {
		String result = null;
		try {
			JSONObject common = jsonRoot
					.getJSONObject(COMMON);
			// Reads common.signKeyClient.
			result = common.getString(KKEY);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取APPKEY方法
	 * */
	public static String getAPPKEY(JSONObject jsonRoot) {
		String result = null;
		try {
			JSONObject common = jsonRoot
					.getJSONObject(COMMON);
			// Reads common.appKey through the public APPKEY name, so a reassignment of APPKEY
			// elsewhere changes which key is read.
			result = common.getString(APPKEY);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取VERIFY方法：按键名排序后用"."连接各值，拼接 staticKey 后取 MD5
	 * */
	public static String getVERIFY(JSONObject jsonRoot, String staticKey) {
		List<String> verifyList = new ArrayList<String>();
		// Collects every top-level key of jsonRoot, whatever its value type.
		Iterator it = jsonRoot.keys();
		while (it.hasNext()) {
			String key = (String) it.next();

			verifyList.add(key);
		}

		// Natural String order compares characters by code, so uppercase keys sort before
		// lowercase ones ("Z" comes before "a"). The order does not depend on the order the keys
		// were inserted.
		Collections.sort(verifyList);

		StringBuffer verifySB = new StringBuffer();
		for (int i = 0; i < verifyList.size(); i++) {
			try {
				// Each value is appended with a trailing dot. A key whose getString fails is
				// skipped entirely, so it adds neither a value nor a dot.
				verifySB
						.append(jsonRoot.getString(String.valueOf(verifyList
								.get(i))) + ".");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Drops the final dot, then trims leading and trailing whitespace. For example,
		// {"b":"2","a":"1"} becomes "1.2." and then "1.2". At least one value must have been
		// appended: on an empty buffer substring(0, -1) throws StringIndexOutOfBoundsException.
		String orign = verifySB.toString().substring(0,
				verifySB.toString().length() - 1).trim();
		// staticKey is appended directly with no separator. With staticKey "k" the example above
		// gives "1.2k", which is the string passed to the MD5 helper.
		orign += staticKey;
		String result = KUtils.getMD5Str(orign, null);
		return result;
	}

}
