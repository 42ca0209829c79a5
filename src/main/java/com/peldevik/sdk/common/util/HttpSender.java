package com.peldevik.sdk.common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts request JSON to the SDK server. Blocking, so it is called off the UI thread.
 */
public class HttpSender {

	/**
	 * The singleton keeps the context from the first call. Contexts passed later are ignored.
	 */
	private static HttpSender instance = null;

	private Context context;

	private HttpSender(Context context) {
		this.context = context;
	}

	public static synchronized HttpSender getInstance(Context context) {
		if (instance == null) {
			instance = new HttpSender(context);
		}
		return instance;
	}

	/**
	 * POSTs body as UTF-8 JSON text to url.
	 * 
	 * @return the response body, or null when there is no network, the request fails or the
	 *         status is not 200
	 */
	public String post(String url, String body) {
		if (!NetworkUtil.isConnected(context)) {
			return null;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connect and read time out separately, so a stalled server fails in about 30 seconds
			// plus the write.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("utf-8"));
			out.close();
			// Any status but 200 is a failure, including other 2xx codes. The error body is not
			// read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads until end of stream. The body is decoded as UTF-8 whatever charset the
			// response declares.
			for (int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toString("utf-8");
		} catch (Exception e) {
			Logger.log("post failed: " + e);
			return null;
		} finally {
			// Runs on every path, including the early null returns inside the try.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
