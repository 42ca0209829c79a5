package com.peldevik.sdk.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.data.ResultResponse;
import com.peldevik.sdk.login.response.UserLoginResponse;
import com.peldevik.sdk.pay.sms.entity.SmsPayCommand;
import com.peldevik.sdk.pay.sms.entity.SmsPayItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules responses rest on: a response class is filled from the whole body, a section class from
 * its own section, an array of items as a typed array, and a body that is not JSON gives null.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

	@Test
	public void fillsAResponseFromTheWholeBody() {
		UserLoginResponse response = (UserLoginResponse) JsonParser.parse(UserLoginResponse.class,
				"{\"Result\":{\"a\":0,\"b\":\"ok\"},"
						+ "\"UserLoginResp\":{\"a\":\"6,10\",\"b\":1700000000000,\"c\":\"sig\",\"e\":\"\"},"
						+ "\"AppInfo\":{\"a\":42,\"b\":\"player1\",\"c\":\"tok\",\"d\":\"secret1\",\"e\":\"13800000000\"}}");

		assertEquals(ResultResponse.SUCCEEDED, response.code);
		assertEquals("ok", response.message);
		assertEquals("6,10", response.userLoginData.supportSmsPrices);
		// 1700000000000 is past Integer.MAX_VALUE (2147483647), so this checks that the timestamp
		// is kept as a long.
		assertEquals(1700000000000L, response.userLoginData.timestamp);
		assertEquals("sig", response.userLoginData.sign);
		// Parsing the response also filled AppInfo, and these getters read it back with a null
		// context.
		assertEquals(42, AppInfo.getUserId(null));
		assertEquals("player1", AppInfo.getUsername(null));
		assertEquals("13800000000", AppInfo.getPhone(null));
		// The session keeps only AppInfo's a (42) and c (tok, under key b). The name, password and
		// phone are left out.
		assertEquals("{\"a\":42,\"b\":\"tok\"}", AppInfo.getSession().toString());

		// a body without a Result section is a failure, not a success
		ResultResponse noResult = (ResultResponse) JsonParser.parse(ResultResponse.class, "{}");
		// The code is Integer.MIN_VALUE rather than 0, so a missing code never reads as SUCCEEDED.
		assertEquals(Integer.MIN_VALUE, noResult.code);
	}

	@Test
	public void fillsASectionFromItsOwnSectionAndItsItemsAsATypedArray() {
		String body = "{\"Result\":{\"a\":0},\"SmsPay\":{\"a\":\"order-7\",\"b\":3,\"c\":\"p1\","
				+ "\"d\":[{\"a\":\"gold\",\"b\":\"c1\",\"c\":2,\"d\":1},{\"a\":\"gem\",\"b\":\"c2\",\"c\":5,\"d\":0}]}}";
		// parseData reads the SmsPay section rather than the top level, and its nested d array
		// comes back as SmsPayItem[].
		SmsPayCommand command = (SmsPayCommand) JsonParser.parseData(SmsPayCommand.class, body);

		assertEquals("order-7", command.getOrderNo());
		assertEquals(3, command.getPayType());
		SmsPayItem[] items = command.getPayItems();
		assertEquals(2, items.length);
		assertEquals("gem", items[1].getItemName());
		assertEquals(5, items[1].getDelayType());

		// A body with only a Result section has nothing for the section class, so the result is
		// null rather than an empty command.
		assertNull(JsonParser.parseData(SmsPayCommand.class, "{\"Result\":{\"a\":0}}"));
	}

	@Test
	public void givesNullForAnEmptyOrBrokenBody() {
		assertNull(JsonParser.parse(UserLoginResponse.class, null));
		assertNull(JsonParser.parse(UserLoginResponse.class, ""));
		assertNull(JsonParser.parse(UserLoginResponse.class, "<html>502</html>"));
		assertNull(JsonParser.parseData(SmsPayCommand.class, "{\"SmsPay\":"));
		// An object where an array is expected gives null, but an empty array still gives a typed,
		// zero-length array.
		assertNull(JsonParser.parseArray(SmsPayItem.class, "{\"a\":1}"));
		assertTrue(JsonParser.parseArray(SmsPayItem.class, "[]") instanceof SmsPayItem[]);
	}
}
