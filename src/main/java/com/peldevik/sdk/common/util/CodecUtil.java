package com.peldevik.sdk.common.util;

import com.peldevik.sdk.session.StringCodec;

import java.io.UnsupportedEncodingException;

/**
 * Encodes the UTF-8 text of the local account files with {@link StringCodec}.
 */
public class CodecUtil {

	private static CodecUtil instance = new CodecUtil();

	public static CodecUtil getInstance() {
		return instance;
	}

	public byte[] encode(byte[] data) {
		try {
			// Every JVM supports UTF-8, so this fallback is not reached in practice.
			return StringCodec.encode(new String(data, "utf-8")).getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			return data;
		}
	}

	/**
	 * @return the decoded bytes of buf[off, off + len), exactly as long as the text they hold
	 */
	public byte[] decode(byte[] buf, int off, int len) {
		try {
			// Bytes past off + len are ignored, so a buffer larger than the data read is fine.
			return StringCodec.decode(new String(buf, off, len, "utf-8")).getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			return buf;
		}
	}
}
