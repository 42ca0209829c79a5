/*
 * Holds the code and message returned by SdkInitializer.init. Each static code has a matching
 * *_DES text, and NETWORK_ERROR_DES is used when the login request returns no result.
 */
package com.peldevik.sdk;

public class InitResult {
	public static int SUCCEEDED = 0;
	public static String SUCCEEDED_DES = "INIT_SUCCEEDED";
	public static int ALREADY_INITIALIZED = -2;
	public static String ALREADY_INITIALIZED_DES = "INIT_ALREADY ";
	public static int FAILED = -1; 
	public static String FAILED_DES = "INTT_FAILED";
	//网络或服务器出现异常
	public static String NETWORK_ERROR_DES = "INIT_NETWORK_OR_SERVER_ERROR";
	
	public int code = Integer.MIN_VALUE;
	public String message = "";
	
	public InitResult(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
