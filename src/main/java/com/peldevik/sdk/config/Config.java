/*
 * Process-wide mutable settings kept as static fields. GameLoginResponse.fromJson overwrites the
 * two timing values from each reply, and it clears the QQ and second social login flags when their
 * config block is absent.
 */
package com.peldevik.sdk.config;

public class Config {
	public static String appId = "";
	public static String appKey = "";
	public static String channelId = "";
	public static String gameId = "";
	
	// 模式一
	public static final int MODE_ONE = 1;
	// 模式二
	public static final int MODE_TWO = 2;
	// 模式三
	public static final int MODE_THREE = 3;
	
	public static final String SINA_URL = "http://www.sina.com";
	public static final String OAUTH_SCOPE = "email,direct_messages_read,direct_messages_write," +
				"friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
				"follow_app_official_microblog";
	
	// 是否获取到QQ登录配置
	public static boolean qqLoginEnabled = false;
	// 是否获取到新浪微博登录配置
	public static boolean sinaLoginEnabled = false;
	/**
	 * Defaults of 30 and 180 seconds, the same fallbacks GameLoginResponse applies when a reply
	 * omits these values.
	 */
	public static int retryIntervalSec = 30;
	public static int sessionLifetimeSec = 3 * 60;
}
