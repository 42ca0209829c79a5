package com.peldevik.sdk;

/**
 * code and des come in pairs: SUCCEEDED with "SUCCEEDED", USER_QUIT (-2) with "USER_QUIT".
 */
public interface ILoginCallback {
	/** 登录成功 */
	public static final int SUCCEEDED = 0;
	
	public static final String SUCCEEDED_DES = "SUCCEEDED";
	/** 用户在登录界面上直接退出 */
	public static final int USER_QUIT = -2;
	
	public static final String USER_QUIT_DES = "USER_QUIT";
	
	/**
	 * 监听回调方法，返回登录情况
	 * 
	 * @param code,状态码
	 * @param des,状态描述
	 * @param loginResult
	 */
	public void callback(int code, String des, LoginResult loginResult);

}
