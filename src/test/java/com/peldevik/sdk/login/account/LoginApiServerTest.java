package com.peldevik.sdk.login.account;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.login.response.UserLoginResponse;
import com.peldevik.sdk.login.response.UserRegResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class LoginApiServerTest {

	@Test
	public void registersThenLogsInThroughTheServer() throws Exception {
		// Port 0 lets the system choose a free port; the proxy properties then send plain-http
		// java.net requests to it, whatever host they name.
		HttpServer server = PlatformServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			Context context = RuntimeEnvironment.getApplication();
			LoginApi api = LoginApi.getInstance(context);

			UserRegResponse reg = api.registerUser("player01", "secret01", "");
			assertEquals(0, reg.code);
			assertEquals("player01", AppInfo.getUsername(context));
			int userId = AppInfo.getUserId(context);
			assertEquals(String.valueOf(userId), reg.userRegData.userId);

			// Clearing the saved data makes the login below restore the user id instead of finding
			// it left over.
			AppInfo.clear(context);
			UserLoginResponse login = api.userLogin("player01", "secret01", 1, null);
			assertEquals(0, login.code);
			assertEquals(userId, AppInfo.getUserId(context));
			assertEquals("secret01", AppInfo.getPassword(context));

			// a wrong password asks for a captcha, which the login view then fetches
			UserLoginResponse wrong = api.userLogin("player01", "secret02", 1, null);
			assertEquals(-1, wrong.code);
			// A refused login keeps the user id saved by the last good one.
			assertEquals(userId, AppInfo.getUserId(context));
		} finally {
			// The properties are cleared even when an assertion fails, or later tests in the same
			// JVM would go through a stopped proxy.
			server.stop(0);
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}
}
