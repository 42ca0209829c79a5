package com.peldevik.sdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * The state of the active network, and the HTTP client for plain GET requests.
 */
public class NetworkUtil {

	public static boolean isConnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * @return the active network's extra info (APN or SSID) or else its type name; null when no
	 *         network is active
	 */
	public static String getNetworkName(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null) {
			return null;
		}
		return info.getExtraInfo() != null ? info.getExtraInfo() : info.getTypeName();
	}

	/**
	 * @return a client that honours the JVM's proxy settings, or null when there is no network
	 */
	public static HttpClient getHttpClient(Context context) {
		if (!isConnected(context)) {
			return null;
		}
		return HttpClientBuilder.create().useSystemProperties().build();
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
