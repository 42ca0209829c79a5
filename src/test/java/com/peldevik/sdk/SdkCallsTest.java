package com.peldevik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.peldevik.sdk.common.util.ClickGuard;
import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.login.account.LoginApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The calls a game makes on the SDK outside its screens. */
@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest {

	@Rule
	public StandInServer server = new StandInServer();

	final Context context = RuntimeEnvironment.getApplication();

	/** Runs SdkInitializer.init on a game thread, as it must not run on the UI thread. */
	InitResult init() throws Exception {
		// An array lets the lambda set the result; join makes that write visible to this thread.
		final InitResult[] result = new InitResult[1];
		Thread game = new Thread(() -> result[0] = SdkInitializer.init(context));
		game.start();
		game.join();
		return result[0];
	}

	@Test
	public void initAsksTheServerAndKeepsTheContacts() throws Exception {
		InitResult result = init();
		assertEquals(InitResult.SUCCEEDED_DES, result.message);
		assertNotNull(ClickGuard.getContactInfo(context).qq);

		// With the server stopped, the second init must fail with the network error message.
		server.server.stop(0);
		result = init();
		assertEquals(InitResult.FAILED, result.code);
		assertEquals(InitResult.NETWORK_ERROR_DES, result.message);
	}

	/** Starts recordValidUser, waits for its thread, and counts the valid-user requests it sent. */
	int validUserRequests() throws Exception {
		ShadowLog.clear();
		CmgeSdkManager.getInstance().recordValidUser(context);
		// Every live ValidUserThread is joined, so all its requests are logged before they are
		// counted.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof ValidUserThread) {
				t.join();
			}
		}
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Request_Url")) {
			// Each logged URL carrying the &r=12& parameter counts once.
			count += item.msg.contains("&r=12&") ? 1 : 0;
		}
		return count;
	}

	@Test
	public void recordValidUserAsksUntilTheSessionIsValid() throws Exception {
		LoginApi.getInstance(context).registerUser("player02", "secret02", "");
		// With a session in place the first request is accepted, so only one is sent.
		assertEquals(1, validUserRequests());
		// no session any more: the thread tries three times
		AppInfo.clear(context);
		assertEquals(3, validUserRequests());
	}
}
