package com.peldevik.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldevik.sdk.CmgeSdkManager;
import com.peldevik.sdk.ILoginCallback;
import com.peldevik.sdk.LoginResult;
import com.peldevik.sdk.StandInServer;
import com.peldevik.sdk.login.account.AccountDatabase;
import com.peldevik.sdk.login.account.DbAccount;
import com.peldevik.sdk.login.account.LocalAccount;
import com.peldevik.sdk.login.account.LocalAccountStore;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.ui.widget.BaseContainerView;
import com.peldevik.sdk.utils.ResUtil;
import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.PlatformServer;

/** The login screen's jobs, run as a game and its player would against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

	@Rule
	public StandInServer standIn = new StandInServer();

	/** What the game's callback got: code, description, result. */
	final List<Object[]> calls = new ArrayList<>();
	final ILoginCallback callback = (code, des, result) -> calls.add(new Object[] {code, des, result});
	/** Each exchange the stand-in answered: the request type, the request body, the reply. */
	final List<String[]> wire = Collections.synchronizedList(new ArrayList<>());
	Context app;
	Activity game;
	LoginActivity login;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// With external storage mounted, the account file that saved() reads can be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		standIn.server.removeContext("/");
		standIn.server.createContext("/", new PlatformServer()).getFilters().add(new Filter() {
			@Override
			public void doFilter(HttpExchange ex, Chain chain) throws IOException {
				// The body is read once here and handed back as a fresh stream, because the
				// handler still has to read it.
				byte[] body = ex.getRequestBody().readAllBytes();
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				// Every byte written to the reply is also copied, so the recorded reply is exactly
				// what the SDK received.
				ex.setStreams(new ByteArrayInputStream(body), new FilterOutputStream(ex.getResponseBody()) {
					@Override
					public void write(int b) throws IOException {
						reply.write(b);
						super.write(b);
					}
				});
				chain.doFilter(ex);
				// For example, "x=1&r=3" records type "3". A missing query becomes "null", which
				// the pattern does not match, so it is kept whole.
				String query = String.valueOf(ex.getRequestURI().getQuery());
				// Added only after the handler has run, so an entry appears once its reply is
				// complete.
				wire.add(new String[] {query.replaceAll(".*\\br=(\\d+).*", "$1"), new String(body, "UTF-8"), reply.toString("UTF-8")});
			}

			@Override
			public String description() {
				return "records each exchange";
			}
		});
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Builds the LoginActivity the game's call started. */
	LoginActivity started() {
		return login = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	/** The game opens the login screen; waits for the login page. */
	void open() throws Exception {
		CmgeSdkManager.getInstance().launchLoginActivity(game, callback);
		started();
		StandInServer.await(() -> v("cmge_login_submit_bt") != null);
	}

	<T extends View> T v(String id) {
		return login.findViewById(ResUtil.getId(login, id));
	}

	void click(String id) {
		v(id).performClick();
	}

	void type(String id, String text) {
		((EditText) v(id)).setText(text);
	}

	String text(String id) {
		return ((TextView) v(id)).getText().toString();
	}

	String string(String name) {
		return app.getString(ResUtil.getStringId(app, name));
	}

	/** What the log holds of the requests sent to the server. */
	String requestLogs() {
		StringBuilder all = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Only entries tagged as requests are read, so tests can check that no password shows
			// there.
			if (item.tag.contains("Request")) {
				all.append(item.msg);
			}
		}
		return all.toString();
	}

	String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	LoginResult result(int i) {
		return (LoginResult) calls.get(i)[2];
	}

	/** The last exchange of a request type: its request (0) or reply (1). */
	JSONObject last(String type, int part) throws Exception {
		// Searches from the newest entry, so a repeated type gives its latest exchange.
		for (int i = wire.size() - 1; i >= 0; i--) {
			if (wire.get(i)[0].equals(type)) {
				return new JSONObject(wire.get(i)[1 + part]);
			}
		}
		return null;
	}

	/** The login page takes one click each two seconds. */
	static void nextClick() throws InterruptedException {
		// Slightly over the two-second guard, so the next click is not dropped.
		Thread.sleep(2100);
	}

	/** Runs the main looper for a while. */
	static void idle(long ms) throws InterruptedException {
		// Keeps running posted tasks every 50 ms until the time is up, so a test can show that
		// something did not happen in that span.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(50)) {
			ShadowLooper.idleMainLooper();
		}
	}

	/** name:password of the valid accounts in the database (newest first) and the file (oldest first). */
	String saved() {
		StringBuilder sb = new StringBuilder();
		for (Object o : new AccountDatabase(app).getValidAccounts()) {
			sb.append(((DbAccount) o).username).append(':').append(((DbAccount) o).password).append(' ');
		}
		sb.append('|');
		for (Object o : LocalAccountStore.getLocalAccounts(true)) {
			sb.append(' ').append(((LocalAccount) o).username).append(':').append(((LocalAccount) o).password);
		}
		return sb.toString();
	}

	void assertLoggedIn(String name, JSONObject appInfo, long timestamp, String sign) throws Exception {
		assertEquals(1, calls.size());
		assertEquals(0, calls.get(0)[0]);
		assertEquals("SUCCEEDED", calls.get(0)[1]);
		// The user id is AppInfo's a in the reply.
		assertEquals(appInfo.getInt("a"), result(0).userId);
		assertEquals(name, result(0).userName);
		assertEquals(timestamp, result(0).timestamp);
		assertEquals(sign, result(0).sign);
		assertTrue(login.isFinishing());
	}

	@Test
	public void startScreenRunsInitThenShowsTheLoginPageAndRetriesWithoutNetwork() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, the start screen must show the local network error and a retry
		// button.
		shadowOf(cm).setActiveNetworkInfo(null);
		CmgeSdkManager.getInstance().launchLoginActivity(game, callback);
		started();
		assertEquals(string("cmge_sdk_init_local_network_error"), text("cmge_start_display_tv"));
		assertEquals(View.VISIBLE, v("cmge_start_confirm_btn").getVisibility());

		shadowOf(cm).setActiveNetworkInfo(network);
		click("cmge_start_confirm_btn");
		StandInServer.await(() -> v("cmge_login_submit_bt") != null);
		// A normal open sends GameLogin a as 0, and switchLoginAccount sends 1.
		assertEquals(0, last("1", 0).getJSONObject("GameLogin").getInt("a"));
		JSONObject init = last("1", 1).getJSONObject("GameLoginResp");
		// The hotline and QQ strings replace x with init's c and a.
		assertEquals(string("cmge_hotline").replace("x", init.getString("c")), text("cmge_login_hotline_tv"));
		assertEquals(string("cmge_qq").replace("x", init.getString("a")), text("cmge_login_qq_tv"));
		assertEquals(View.GONE, v("cmge_title_bar").getVisibility());

		CmgeSdkManager.getInstance().launchLoginActivity(game, callback); // the next start screen has them before its init
		started();
		assertEquals(string("cmge_hotline").replace("x", init.getString("c")), login.hotline);
		assertEquals(string("cmge_qq").replace("x", init.getString("a")), login.qq);
	}

	@Test
	public void logsInWithNameAndPasswordAndSavesTheAccount() throws Exception {
		LoginApi.getInstance(app).registerUser("player01", "secret01", "");
		open();
		type("cmge_login_username_et", "pl01");
		type("cmge_login_password_et", "secret01");
		click("cmge_login_submit_bt");
		// pl01 is refused on the device: the toast is the app's own message and no login request
		// is sent.
		assertEquals(string("cmge_username_cons_error"), toast());
		assertEquals(null, last("3", 0));

		nextClick();
		type("cmge_login_username_et", "player01");
		click("cmge_login_submit_bt");
		StandInServer.await(() -> !calls.isEmpty());
		JSONObject reply = last("3", 1);
		assertLoggedIn("player01", reply.getJSONObject("AppInfo"), reply.getJSONObject("UserLoginResp").getLong("b"),
				reply.getJSONObject("UserLoginResp").getString("c"));
		// The account is kept once in each store, with its password.
		assertEquals("player01:secret01 | player01:secret01", saved());
		// The password must never appear in the request logs.
		assertFalse(requestLogs().contains("secret01"));
	}

	@Test
	public void wrongPasswordShowsTheServersMessageThenTheCaptchaGoesWithTheNextLogin() throws Exception {
		LoginApi.getInstance(app).registerUser("player01", "secret01", "");
		open();
		type("cmge_login_username_et", "player01");
		type("cmge_login_password_et", "secret02");
		click("cmge_login_submit_bt");
		// The type-65 exchange must also be complete before the next attempt is made.
		StandInServer.await(() -> "密码错误".equals(toast()) && last("65", 1) != null);

		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(printed, true));
		try {
			nextClick();
			type("cmge_login_password_et", "secret01");
			click("cmge_login_submit_bt");
			StandInServer.await(() -> v("cmge_login_vcode_layout").isShown());
		} finally {
			System.setOut(out);
		}
		assertEquals(string("cmge_login_vcode_land_hint"), toast());
		assertNotNull(((BitmapDrawable) v("cmge_login_vcode_img").getBackground()).getBitmap());
		// Once a captcha is asked for, the right password alone does not log in, so the game gets
		// no result.
		assertTrue(calls.isEmpty());

		Matcher m = Pattern.compile("captcha: (\\w+)").matcher(printed.toString());
		String captcha = null;
		// When more than one captcha was printed, the last match is the one in the image now
		// shown.
		while (m.find()) {
			captcha = m.group(1);
		}
		type("cmge_login_vcode_et", captcha);
		nextClick();
		click("cmge_login_submit_bt");
		StandInServer.await(() -> !calls.isEmpty());
		// The typed captcha is sent in UserLogin d.
		assertEquals(captcha, last("3", 0).getJSONObject("UserLogin").getString("d"));
		assertEquals(0, calls.get(0)[0]);
	}

	@Test
	public void oneKeyPlayLogsInWithAnAccountTheServerMakesAndSavesIt() throws Exception {
		open();
		click("cmge_onekey_bt");
		StandInServer.await(() -> !calls.isEmpty());
		JSONObject reply = last("5", 1), appInfo = reply.getJSONObject("AppInfo");
		String name = appInfo.getString("b"), account = name + ":" + appInfo.getString("d");
		assertLoggedIn(name, appInfo, reply.getJSONObject("OneKeyGameResp").getLong("d"),
				reply.getJSONObject("OneKeyGameResp").getString("e"));
		// The name and password the server made (AppInfo b and d) are saved like a typed account.
		assertEquals(account + " | " + account, saved());
	}

	@Test
	public void savedAccountsFillTheFieldsAndListAndDeleteRemovesOne() throws Exception {
		AccountDatabase db = new AccountDatabase(app);
		for (int i = 1; i <= 2; i++) {
			DbAccount a = new DbAccount();
			a.username = "player0" + i;
			a.password = "secret0" + i;
			a.autoLogin = 0;
			// Login times of 1000 and 2000 make player02 the newest, so it fills the form and
			// heads the list.
			a.lastLoginTime = i * 1000;
			db.insertAccount(a);
			LocalAccountStore.updateLocalAccounts(new LocalAccount(a.username, a.password, 1, a.lastLoginTime));
		}
		open();
		assertEquals("player02", text("cmge_login_username_et"));
		assertEquals("secret02", text("cmge_login_password_et"));

		click("cmge_login_down_container");
		ListView list = (ListView) shadowOf((android.app.Application) app).getLatestPopupWindow().getContentView();
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("player02", ((TextView) list.getAdapter().getView(0, null, list).findViewById(ResUtil.getId(app, "cmge_account_name"))).getText());
		assertEquals("player01", ((TextView) second.findViewById(ResUtil.getId(app, "cmge_account_name"))).getText());
		// Deleting removes the account from both stores, not just from the list.
		second.findViewById(ResUtil.getId(app, "cmge_account_dele")).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("player02:secret02 | player02:secret02", saved());
	}

	@Test
	public void autoLoginCountsDownUnlessCancelledAndTheFormOnlyModeHasNone() throws Exception {
		open();
		click("cmge_onekey_bt");
		StandInServer.await(() -> !calls.isEmpty());
		String name = result(0).userName;

		calls.clear();
		// The account saved by one-key play makes this open show the auto-login countdown.
		open();
		Dialog countdown = ShadowDialog.getLatestDialog();
		assertTrue(countdown instanceof AutoLoginDialog && countdown.isShowing());
		StandInServer.await(() -> ((AutoLoginDialog) countdown).secondsText.getText().toString().matches("[123]"));
		StandInServer.await(() -> !calls.isEmpty());
		// The auto-login sends the saved name in UserLogin a.
		assertEquals(name, last("3", 0).getJSONObject("UserLogin").getString("a"));
		assertEquals(name, result(0).userName);
		assertFalse(countdown.isShowing());

		calls.clear();
		open();
		((AutoLoginDialog) ShadowDialog.getLatestDialog()).cancelButton.performClick();
		// 3.5 s is longer than the countdown, so an empty call list shows that cancel stopped the
		// login.
		idle(3500);
		assertTrue(calls.isEmpty());

		// With true, only the form opens: the saved name is filled in, but no countdown shows and
		// no request is sent, which the exchange count checks.
		CmgeSdkManager.getInstance().launchLoginActivity(game, true, callback);
		int exchanges = wire.size();
		started();
		idle(500);
		assertEquals(name, text("cmge_login_username_et"));
		assertFalse(ShadowDialog.getLatestDialog() instanceof AutoLoginDialog && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(exchanges, wire.size());
	}

	@Test
	public void registersTheSuggestedNameRefusingAMismatchedConfirmationAndShowsTheTerms() throws Exception {
		open();
		click("cmge_register_btn");
		StandInServer.await(() -> !text("cmge_reg_user_input").isEmpty());
		String name = last("2", 1).getJSONObject("GenerateAccountResp").getString("a");
		assertEquals(name, text("cmge_reg_user_input"));

		assertEquals(View.VISIBLE, v("cmge_reg_terms_layout").getVisibility());
		click("cmge_reg_txt_protocal");
		// The terms page is pushed as the first child of the content container, and its mainView
		// is the WebView.
		WebView terms = (WebView) ((BaseContainerView) ((ViewGroup) v("cmge_login_content")).getChildAt(0)).mainView;
		// The terms address is init's g.
		assertEquals(last("1", 1).getJSONObject("GameLoginResp").getString("g"), shadowOf(terms).getLastLoadedUrl());
		login.onBackPressed();

		type("cmge_reg_passwd_input", "secret01");
		type("cmge_reg_cpasswd_input", "secret02");
		click("cmge_reg_submit_bt");
		// A mismatched confirmation is caught on the device: a toast is shown and no register
		// request is sent.
		assertEquals(string("cmge_password_match_error"), toast());
		assertEquals(null, last("4", 0));

		nextClick();
		type("cmge_reg_cpasswd_input", "secret01");
		click("cmge_reg_submit_bt");
		StandInServer.await(() -> !calls.isEmpty());
		JSONObject reply = last("4", 1);
		assertLoggedIn(name, reply.getJSONObject("AppInfo"), reply.getJSONObject("UserRegResp").getLong("b"),
				reply.getJSONObject("UserRegResp").getString("c"));
		assertEquals(string("cmge_reg_succeeded"), toast());
		assertEquals(name + ":secret01 | " + name + ":secret01", saved());
	}

	@Test
	public void findPasswordShowsTwoStepsTheContactLinesAndPreparesTheSms() throws Exception {
		open();
		click("cmge_find_password_tv");
		JSONObject init = last("1", 1).getJSONObject("GameLoginResp");
		// Step 1 shows init's e as the message and f as the number to text, and the SMS below uses
		// the same two values.
		assertEquals(init.getString("e"), text("cmge_find_1_1_msg_content"));
		assertEquals(init.getString("f"), text("cmge_find_1_1_msg_phone"));
		assertEquals(string("cmge_hotline").replace("x", init.getString("c")), text("cmge_find_phone_hotline_tv"));
		assertEquals(string("cmge_qq").replace("x", init.getString("a")), text("cmge_find_apply_qq_tv"));

		click("cmge_step2");
		assertTrue(v("cmge_step2").isSelected());
		assertEquals(1, ((android.widget.ViewFlipper) v("cmge_find_view_flipper")).getDisplayedChild());
		click("cmge_step1");
		assertEquals(0, ((android.widget.ViewFlipper) v("cmge_find_view_flipper")).getDisplayedChild());

		click("cmge_find_phone_send_bt");
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:" + init.getString("f"), sms.getDataString());
		assertEquals(init.getString("e"), sms.getStringExtra("sms_body"));
	}

	@Test
	public void changedPasswordIsTheOneTheNextLoginTakes() throws Exception {
		LoginApi.getInstance(app).registerUser("player01", "secret01", "");
		open();
		type("cmge_login_username_et", "player01");
		click("cmge_modify_password_tv");
		assertEquals("player01", text("cmge_modify_username"));
		type("cmge_modify_old_password_et", "secret01");
		type("cmge_modify_new_password_et", "secret02");
		type("cmge_modify_confirm_password_et", "secret02");
		click("cmge_modify_submit_bt");
		StandInServer.await(() -> string("cmge_modify_password_ok").equals(toast()));
		assertEquals("player01:secret02 | player01:secret02", saved());
		// Matching "secret0" covers both the old and the new password.
		assertFalse(requestLogs().contains("secret0"));

		type("cmge_login_password_et", "secret02");
		click("cmge_login_submit_bt");
		StandInServer.await(() -> !calls.isEmpty());
		assertEquals(0, calls.get(0)[0]);
	}

	@Test
	public void backLeavesEachPageThenQuitsTheScreen() throws Exception {
		open();
		click("cmge_register_btn");
		login.onBackPressed();
		assertNotNull(v("cmge_login_submit_bt"));
		assertTrue(calls.isEmpty());
		login.onBackPressed();
		assertEquals(1, calls.size());
		// The player backing out gives the game -2 with USER_QUIT and a null result.
		assertEquals(-2, calls.get(0)[0]);
		assertEquals("USER_QUIT", calls.get(0)[1]);
		assertEquals(null, calls.get(0)[2]);
		assertTrue(login.isFinishing());
	}

	@Test
	public void switchingAccountSendsTheSwitchModeToTheServer() throws Exception {
		CmgeSdkManager.getInstance().switchLoginAccount(game, callback);
		started();
		StandInServer.await(() -> v("cmge_login_submit_bt") != null);
		assertEquals(1, last("1", 0).getJSONObject("GameLogin").getInt("a"));
	}
}
