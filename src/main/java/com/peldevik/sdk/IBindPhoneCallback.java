package com.peldevik.sdk;

/**
 * Codes for the first callback argument: 0 on success, negative values for quitting or an
 * already-bound account.
 */
public interface IBindPhoneCallback {

	/** 绑定成功 */
	public static final int BIND_SUCCEEDED = 0;
	/** 用户在绑定界面上直接退出 */
	public static final int BIND_QUIT = -1;
	/** 账号已经绑定了手机号 */
	public static final int BIND_ALREADY = -2;
	
	/**
	 * 监听回调方法，返回绑定情况
	 * 
	 * @param code
	 *            ,用来判断绑定是否成功
	 * @param extraInfo
	 * @param message
	 * @param phoneNumber
	 */
	public void callback(int code, int extraInfo, String message, String phoneNumber);

}
