package com.dorvazo.kinside.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KinsideParamUtilTest {

	private static final String CONFIG = "{"
			+ "\"common\":{\"channelList\":[\"otherandroid\",\"suiyueandroid\"],\"hostUrl\":\"http://host.test/\","
			+ "\"login_url\":\"http://host.test/login\",\"orderStatusUrl\":\"http://host.test/order\","
			+ "\"signKeyClient\":\"kkey\",\"appKey\":\"akey\"},"
			+ "\"parament\":{\"KID\":\"k42\"},"
			+ "\"channel\":{\"suiyueandroid\":{\"name\":\"sy\"},\"otherandroid\":{\"name\":\"o\"}},"
			+ "\"platform\":[{\"gameId\":\"none\"},{\"gameId\":\"g-other\"},{\"gameId\":\"g-suiyue\"}]}";

	@Test
	public void readsAChannelConfigAndPicksTheAdapter() throws Exception {
		byte[] encoded = Base64.encode(CONFIG.getBytes("UTF-8"), Base64.DEFAULT);
		// getRootObject takes the Base64 text of the JSON, not the JSON itself.
		JSONObject root = KinsideParamUtil.getRootObject(new ByteArrayInputStream(encoded));

		List<String> platforms = KinsideParamUtil.getPlatforms(root);
		// A channel's position in channelList plus one indexes "platform": otherandroid at 0 reads
		// "g-other", and element 0, "none", is read by neither channel.
		assertEquals(Arrays.asList("otherandroid", "suiyueandroid"), platforms);
		assertEquals("sy", KinsideParamUtil.getPlatformBean(root, platforms, "suiyueandroid").getString("name"));
		// An unknown channel gives null rather than throwing.
		assertNull(KinsideParamUtil.getPlatformBean(root, platforms, "missingandroid"));
		// the second channel reads element 2 of "platform"
		assertEquals("g-suiyue", KinsideParamUtil.getPlatformParam(root, platforms, "suiyueandroid", "gameId"));
		assertNull(KinsideParamUtil.getPlatformParam(root, platforms, "suiyueandroid", "missing"));
		assertEquals("http://host.test/", KinsideParamUtil.getHostUrl(root));
		assertEquals("http://host.test/login", KinsideParamUtil.getLoginUrl(root));
		assertEquals("http://host.test/order", KinsideParamUtil.getOrderUrl(root));
		assertEquals("k42", KinsideParamUtil.getKID(root));
		assertEquals("kkey", KinsideParamUtil.getKKEY(root));
		assertEquals("akey", KinsideParamUtil.getAPPKEY(root));

		assertEquals("com.dorvazo.kinside.platform.PlatformCMGE", KinsideParamUtil.getClassName("suiyueandroid_PLATFORM"));
		// Keys carry the _PLATFORM suffix; an unknown channel gives null rather than throwing.
		assertNull(KinsideParamUtil.getClassName("nosuchandroid_PLATFORM"));

		// keys sorted case-sensitively (Z, a, b): md5("Y.1.2" + "key")
		JSONObject signed = new JSONObject("{\"b\":\"2\",\"a\":\"1\",\"Z\":\"Y\"}");
		// The digest is compared as 32 lowercase hex digits.
		assertEquals("06d6280915847c3a35d8deb875154d3e", KinsideParamUtil.getVERIFY(signed, "key"));
	}
}
