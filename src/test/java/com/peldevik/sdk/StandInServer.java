package com.peldevik.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.utils.ResUtil;
import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import stubs.server.PlatformServer;

/**
 * Test rule: starts the login and charge server stand-in and points the JVM's proxy setting (which
 * the SDK's transport honours) at it; stops it afterwards. LoginApi keeps the context it was first
 * given for the whole process, so each test starts it afresh with its own application.
 */
public class StandInServer extends ExternalResource {

	public HttpServer server;

	@Override
	protected void before() throws Throwable {
		LoginApi.appContext = null;
		// Port 0 lets the system pick a free port, and the port actually bound is read back below,
		// so no fixed port can clash.
		server = PlatformServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@Override
	protected void after() {
		// The proxy properties are cleared after the stop, so later tests in the same JVM are not
		// sent to a port that no longer answers.
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/**
	 * Runs the main looper until the condition holds (background requests post their results to
	 * it), failing after ten seconds.
	 */
	public static void await(Callable<Boolean> condition) throws Exception {
		// 200 rounds with a 50 ms sleep give the ten-second limit. The looper runs before each
		// check, so a result already posted passes on the first round.
		for (int i = 0; i < 200; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting");
	}

	/**
	 * Builds the activity that {@code from} started last (an SDK screen opened by a game's call)
	 * and runs the main looper until its view with this id shows.
	 */
	public static Activity started(Activity from, String viewId) throws Exception {
		// Taking the intent consumes it. If nothing was started this is null, and getComponent()
		// then throws.
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		await(() -> activity.findViewById(ResUtil.getId(activity, viewId)) != null);
		return activity;
	}
}
