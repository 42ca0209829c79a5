package com.peldevik.sdk;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;

import stubs.server.PlatformServer;

/**
 * Test rule: starts the login and charge server stand-in and points the JVM's proxy setting (which
 * the SDK's transport honours) at it; stops it afterwards.
 */
public class StandInServer extends ExternalResource {

	public HttpServer server;

	@Override
	protected void before() throws Throwable {
		server = PlatformServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@Override
	protected void after() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/**
	 * Runs the main looper until the condition holds (background requests post their results to
	 * it), failing after ten seconds.
	 */
	public static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting");
	}
}
