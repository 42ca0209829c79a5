package com.peldevik.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.peldevik.sdk.CmgeSdkManager;
import com.peldevik.sdk.StandInServer;
import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.pay.common.entity.PayCallbackInfo;
import com.peldevik.sdk.pay.purchase.SmsPayFlow;
import com.peldevik.sdk.pay.weixin.WxPayActivity;
import com.peldevik.sdk.utils.ResUtil;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager.TextMultipartParams;
import org.robolectric.shadows.ShadowToast;

import stubs.server.PlatformServer;

/**
 * A game pays through CmgeSdkManager.pay and the pay screens against the server and billing
 * stand-ins: each channel's refusals, its unpaid answer (shown and reported) and, once a test sets
 * the stand-in paid, the success dialog and onPayFinish(0, amount).
 */
@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {

	@Rule
	public StandInServer server = new StandInServer();

	final List<PayCallbackInfo> results = new ArrayList<PayCallbackInfo>();
	final CmgePayListener listener = info -> results.add(info);
	Activity game;
	/**
	 * Shared with PlatformServer and cleared after each test, so order n counts from 1 in every
	 * test.
	 */
	final List<Map<String, Object>> orders = PlatformServer.placed;
	PayActivity pay;

	@After
	public void notPaid() {
		// These static flags outlive a test; if one were left true, every later payment on that
		// channel would succeed.
		PlatformServer.paid = PayTask.paid = UPPayAssistEx.paid = WXAPIFactory.paid = false;
		orders.clear();
	}

	/** The game opens the pay screen (the 12-argument form; server s1, role r1). */
	void start(int type, int money) {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		CmgeSdkManager.getInstance().pay(game, "s1", "一区", "r1", "勇者", "p1", money, "元宝", "cp-1", type, 0, listener);
		screen();
	}

	void screen() {
		// getNextStartedActivity consumes the intent, so each pay call needs exactly one screen().
		pay = Robolectric.buildActivity(PayActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	void open(int type, int money) throws Exception {
		start(type, money);
		listed();
	}

	void listed() throws Exception {
		// The channel list arrives asynchronously; waiting on chargeLists keeps choose() from
		// seeing an empty list.
		StandInServer.await(() -> pay.chargeLists != null);
	}

	View view(String id) {
		return pay.findViewById(ResUtil.getId(pay, id));
	}

	void click(String id) {
		view(id).performClick();
	}

	String text(String name) {
		return pay.getString(ResUtil.getStringId(pay, name));
	}

	void toast(String name) {
		assertEquals(text(name), ShadowToast.getTextOfLatestToast());
	}

	/** Clicks the grid or list item at position as the player would. */
	static void tap(AdapterView<?> list, int position) {
		// A fresh item view. If it has no click listener of its own, performClick returns false
		// and the AdapterView's item click runs instead.
		View item = list.getAdapter().getView(position, null, list);
		if (!item.performClick()) {
			list.performItemClick(item, position, position);
		}
	}

	void choose(String channel) {
		AdapterView<?> list = (AdapterView<?>) view("cmge_paylist");
		for (int i = 0; i < list.getCount(); i++) {
			if (channel.equals(((com.peldevik.sdk.pay.common.entity.ChargeInfo) list.getItemAtPosition(i)).getName())) {
				tap(list, i);
				return;
			}
		}
		// Names the channel the list lacks.
		throw new AssertionError(channel);
	}

	/** The n-th order the server placed, once its result is reported: the game's ids, 10 yuan, the type and status. */
	void reported(int n, int type, String status) throws Exception {
		// Waits for the result as well as the order, since the result is added after the order is
		// placed.
		StandInServer.await(() -> orders.size() >= n && orders.get(n - 1).containsKey("result"));
		Map<String, Object> order = orders.get(n - 1);
		// The amount is compared as a double, so 10 and 10.0 both read 10.0.
		assertEquals("s1 r1 " + type + " 10.0", order.get("e") + " " + order.get("f") + " " + order.get("d") + " "
				+ ((Number) order.get("k")).doubleValue());
		assertEquals(status, ((Map<?, ?>) order.get("result")).get("c"));
	}

	/** The success dialog shows; its button gives the game status 0 and the amount, and closes the screen. */
	void paidOut(int n, int type) throws Exception {
		StandInServer.await(() -> pay.successDialog != null);
		reported(n, type, "0");
		pay.successDialog.findViewById(ResUtil.getId(pay, "cmge_paysuccess_comfirm")).performClick();
		// The latest callback, since earlier steps of a test may already have reported -1.
		PayCallbackInfo info = results.get(results.size() - 1);
		assertEquals("0 10.0", info.statusCode + " " + info.money);
		assertTrue(pay.isFinishing());
	}

	@Test
	public void listShowsSupportedChannelsAndHelpAndBackOrCancelGivesMinusOne() throws Exception {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		CmgeSdkManager.getInstance().pay(game, "s1", "一区", "r1", "勇者", 10, "元宝", "cp-1", 1, listener); // 10 arguments
		screen();
		listed();
		AdapterView<?> list = (AdapterView<?>) view("cmge_paylist");
		assertEquals(8, list.getCount()); // no carrier channels: the game fixed the amount
		assertEquals("支付遇到问题请联系客服", ((TextView) view("cmge_pay_help")).getText().toString().trim());
		click("cmge_pay_back");
		assertEquals(-1, results.get(0).statusCode);
		assertTrue(pay.isFinishing());

		start(1, 10);
		pay.dialog.cancel(); // the player cancels the wait for the list
		// Runs the cancel listener posted to the main looper before results is read. Index 1
		// because the back click gave index 0.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, results.get(1).statusCode);
		assertTrue(pay.isFinishing());
	}

	@Test
	public void alipay() throws Exception {
		open(0, 0); // the amount is left to the player
		choose("支付宝");
		EditText money = (EditText) view("cmge_paydetail_money");
		// A value that is not a number is refused with a toast and places no order.
		money.setText("1x");
		click("cmge_paydetail_confirm");
		toast("cmge_pay_paymoney_not_format");
		click("cmge_pay_chargemoney");
		// The amount picker dialog; its first entry fills the money field.
		tap((AdapterView<?>) dialogShowing().findViewById(ResUtil.getId(pay, "cmge_pay_amount_select")), 0);
		assertEquals("10", money.getText().toString()); // the first of the server's amounts
		click("cmge_paydetail_confirm");
		reported(1, 13, "-1");
		toast("cmge_pay_fail");
		// The first order was refused (-1); with paid set, the next confirm places order 2 and
		// succeeds.
		PayTask.paid = true;
		click("cmge_paydetail_confirm");
		paidOut(2, 13);
	}

	@Test
	public void card() throws Exception {
		open(1, 10);
		choose("移动充值卡");
		EditText number = (EditText) view("cmge_paydetail_cardnum"), password = (EditText) view("cmge_paydetail_cardpwd");
		number.setText("1234567890123456");
		// A 16-digit number is refused. 17 digits pass on to the password check, which refuses an
		// empty password.
		click("cmge_paydetail_confirm");
		toast("cmge_pay_cardnumwain_yd");
		number.setText("12345678901234567");
		click("cmge_paydetail_confirm");
		toast("cmge_pay_cardpwd_not_null");
		password.setText("123456789012345678");
		click("cmge_paydetail_confirm");
		reported(1, 3, "-1"); // the card status page says not paid
		toast("cmge_pay_card_sumit_fail");
		PlatformServer.paid = true;
		click("cmge_paydetail_confirm");
		paidOut(2, 3);
	}

	/** The web pay page opens; it answers through JsAndroid.onJsResult with what the page says. */
	void webPage() throws Exception {
		StandInServer.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
		String page;
		try (Scanner in = new Scanner(new URL(shadowOf(web.webView).getLastLoadedUrl()).openStream(), "UTF-8")) {
			// "\\A" as delimiter reads the whole page as one token. The regex below keeps only the
			// word inside onJsResult('...'), (?s) letting .* cross line breaks, and hands it on as
			// the page's script would.
			page = in.useDelimiter("\\A").next();
		}
		((WebJsCallback) shadowOf(web.webView).getJavascriptInterface("JsAndroid"))
				.onJsResult(page.replaceAll("(?s).*onJsResult\\('(\\w+)'\\).*", "$1"));
		// The web screen closes once it has answered.
		assertTrue(web.isFinishing());
	}

	void payOnWebPage(String channel, int type) throws Exception {
		open(1, 10);
		choose(channel);
		click("cmge_paydetail_confirm");
		// Each confirm opens a new web screen, so each one needs its own webPage().
		webPage();
		reported(1, type, "-1");
		toast("cmge_pay_fail");
		PlatformServer.paid = true;
		click("cmge_paydetail_confirm");
		webPage();
		paidOut(2, type);
	}

	@Test
	public void tenpayWebPage() throws Exception {
		payOnWebPage("财付通", 14);
	}

	@Test
	public void kuaiqianWebPage() throws Exception {
		payOnWebPage("快钱", 21);
	}

	/** The UnionPay control runs and hands its pay_result back to the pay screen. */
	void unionPayControl() throws Exception {
		StandInServer.await(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
		IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
		Activity control = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, started.intent).setup().get();
		// Robolectric does not hand results back by itself; receiveResult delivers the control's
		// result to the pay screen's onActivityResult.
		shadowOf(pay).receiveResult(started.intent, shadowOf(control).getResultCode(), shadowOf(control).getResultIntent());
	}

	@Test
	public void unionPay() throws Exception {
		open(1, 10);
		choose("银联");
		click("cmge_paydetail_confirm");
		unionPayControl();
		reported(1, 15, "-1");
		toast("cmge_pay_fail");
		UPPayAssistEx.paid = true;
		click("cmge_paydetail_confirm");
		unionPayControl();
		paidOut(2, 15);
	}

	/** WeChat answers by starting the app's WXPayEntryActivity, which is WxPayActivity. */
	void weChatAnswers() throws Exception {
		StandInServer.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent answer = shadowOf(pay).getNextStartedActivity();
		// The manifest must resolve WXPayEntryActivity to an alias whose target is WxPayActivity.
		assertEquals(WxPayActivity.class.getName(), pay.getPackageManager().resolveActivity(answer, 0).activityInfo.targetActivity);
		assertTrue(Robolectric.buildActivity(WxPayActivity.class, answer).setup().get().isFinishing());
	}

	@Test
	public void weChat() throws Exception {
		open(1, 10);
		choose("微信支付");
		((EditText) view("cmge_wpay_money_et")).setText("");
		click("cmge_weixin_pay_btn");
		toast("cmge_pay_paymoney_not_null");
		((EditText) view("cmge_wpay_money_et")).setText("10");
		click("cmge_weixin_pay_btn");
		weChatAnswers();
		reported(1, 22, "-1");
		WXAPIFactory.paid = true;
		click("cmge_weixin_pay_btn");
		weChatAnswers();
		paidOut(2, 22);
	}

	/** The SMS goes out to the order's number with the order's text; the radio reports it sent with code. */
	void radio(int code) throws Exception {
		SmsManager sms = SmsManager.getDefault();
		StandInServer.await(() -> shadowOf(sms).getLastSentMultipartTextMessageParams() != null);
		TextMultipartParams sent = shadowOf(sms).getLastSentMultipartTextMessageParams();
		// Cleared so the next radio() waits for a new message instead of reading this one.
		shadowOf(sms).clearLastSentMultipartTextMessageParams();
		assertEquals("10690000", sent.getDestinationAddress());
		assertTrue(sent.getParts().get(0).startsWith("ZF")); // the order's own SMS item
		PendingIntent sentIntent = sent.getSentIntents().get(0);
		// The ordered broadcast carries code as the result code that the sent receiver reads, just
		// as the radio would set it.
		pay.sendOrderedBroadcast(shadowOf(sentIntent).getSavedIntent(), null, null, null, code, null, null);
	}

	void simCard() {
		// With only the permission, as in the no-SIM test, the SMS order stops with
		// cmge_pay_no_sim.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId("460001234567890");
	}

	Dialog dialogShowing() throws Exception {
		// Dialogs are shown through the main looper; idling first lets getLatestDialog see the
		// newest one.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void smsOrderOnAPhoneWithoutSimStopsLoadingAndSaysSo() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		open(1, 10);
		choose("短信支付");
		tap((AdapterView<?>) view("cmge_pay_detail_smschannel"), 0);
		dialogShowing().findViewById(ResUtil.getId(pay, "cmge_sms_dialog_right_btn")).performClick();
		StandInServer.await(() -> text("cmge_pay_no_sim").equals(ShadowToast.getTextOfLatestToast()));
		// The SMS flow's loading dialog is closed and not left showing.
		assertFalse(SmsPayFlow.instance.dialog.isShowing());
	}

	@Test
	public void sms() throws Exception {
		// Registered so that the SMS order carries this account, which is checked after the first
		// report.
		LoginApi.getInstance(RuntimeEnvironment.getApplication()).registerUser("payer01", "secret01", ""); // the player's account
		simCard();
		open(1, 10);
		choose("短信支付");
		AdapterView<?> prices = (AdapterView<?>) view("cmge_pay_detail_smschannel");
		assertEquals(1, prices.getCount()); // the server's price point for the game's 10 yuan
		tap(prices, 0);
		dialogShowing().findViewById(ResUtil.getId(pay, "cmge_sms_dialog_right_btn")).performClick();
		radio(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		reported(1, 17, "-1");
		assertEquals(AppInfo.getUserId(pay) + " payer01", orders.get(0).get("b") + " " + orders.get(0).get("c"));
		Dialog failed = dialogShowing();
		assertTrue(((TextView) failed.findViewById(ResUtil.getId(pay, "cmge_paysuccess_des"))).getText().toString()
				.startsWith(text("cmge_pay_fail_sms_start")));
		failed.findViewById(ResUtil.getId(pay, "cmge_paysuccess_comfirm")).performClick();
		// Unlike the fast path, confirming a failed SMS here keeps the screen open for another
		// try.
		assertFalse(pay.isFinishing());

		Thread.sleep(1000); // a second click within a second (of the real clock) is ignored
		tap(prices, 0);
		dialogShowing().findViewById(ResUtil.getId(pay, "cmge_sms_dialog_right_btn")).performClick();
		radio(Activity.RESULT_OK);
		paidOut(2, 17);
	}

	@Test
	public void fastPathSkipsTheListToTheSmsDialog() throws Exception {
		simCard();
		open(2, 10);
		dialogShowing().findViewById(ResUtil.getId(pay, "cmge_sms_dialog_right_btn")).performClick(); // pay
		radio(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		reported(1, 17, "-1");
		dialogShowing().findViewById(ResUtil.getId(pay, "cmge_paysuccess_comfirm")).performClick();
		// On the fast path a failed SMS ends the payment with -1 and closes the screen.
		assertEquals(-1, results.get(0).statusCode);
		assertTrue(pay.isFinishing());

		open(2, 10);
		dialogShowing().findViewById(ResUtil.getId(pay, "cmge_sms_dialog_left_btn")).performClick(); // close
		assertEquals(-1, results.get(1).statusCode);
		assertTrue(pay.isFinishing());
	}

	@Test
	public void carrierChannelsGetTheirOrderAndStop() throws Exception {
		open(0, 0); // the game leaves the amount open: the carrier channels' fixed price points show
		choose("移动MM");
		AdapterView<?> points = (AdapterView<?>) view("cmge_yys_options_gv");
		assertEquals(4, points.getCount());
		tap(points, 0);
		// A carrier order ends once placed, and its loading dialog closes; no result reaches the
		// game.
		StandInServer.await(() -> orders.size() == 1 && !pay.dialog.isShowing());
		// The first point of 移动MM is placed as type 25 at 10 yuan.
		assertEquals("25 10.0", orders.get(0).get("d") + " " + ((Number) orders.get(0).get("k")).doubleValue());

		open(2, 0); // the fast path takes the last carrier channel's first point straight away
		StandInServer.await(() -> orders.size() == 2 && !pay.dialog.isShowing());
		assertEquals("26 10.0", orders.get(1).get("d") + " " + ((Number) orders.get(1).get("k")).doubleValue());
		// Neither carrier order calls the listener.
		assertTrue(results.isEmpty());
	}
}
