/*
 * Checks login form fields and returns either okResult ("OK") or a localized error message, so
 * callers compare the result with okResult. Null or empty input gets its own message before any
 * pattern check.
 */
package com.peldevik.sdk.login.account;

import android.content.Context;

import com.peldevik.sdk.common.util.MessageUtil;
import com.peldevik.sdk.utils.ResUtil;

public class InputValidator {

	public static String okResult = "OK";
	
	public static String validateUsername(String username, Context context) {
		String ret = okResult;
		
		if (username == null || username.equals("")) {
			ret = MessageUtil.getString(context,ResUtil.getStringId(context, "cmge_username_empty_error"));
		} else if (!username.matches("[a-zA-Z0-9]{6,20}")) {
			ret = MessageUtil.getString(context,ResUtil.getStringId(context, "cmge_username_cons_error"));
		}

		return ret;
	}
	
	public static String validatePassword(String password, Context context) {
		String ret = okResult;

		if (password == null || password.equals("")) {
			ret = MessageUtil.getString(context,ResUtil.getStringId(context, "cmge_password_empty_error"));
		} else if (!password.matches("[a-zA-Z0-9]{6,32}")) {
			ret = MessageUtil.getString(context,ResUtil.getStringId(context, "cmge_password_cons_error"));
		}

		return ret;
	}
	
	public static String validatePhone(String phone, Context context) {
		String ret = okResult;

		if (phone == null || phone.equals("")) {
			ret = MessageUtil.getString(context,ResUtil.getStringId(context, "cmge_input_phone_null"));
		} else if (!phone.matches("[0-9]*")) {
			ret = MessageUtil.getString(context,ResUtil.getStringId(context, "cmge_input_phone_error"));
		}

		return ret;
	}
	
	public static String validateVcode(String vcode, Context context) {
		String ret = okResult;

		if (vcode == null || vcode.equals("")) {
			ret = MessageUtil.getString(context,ResUtil.getStringId(context, "cmge_input_vcode_null"));
		}
		return ret;
	}
	
}
