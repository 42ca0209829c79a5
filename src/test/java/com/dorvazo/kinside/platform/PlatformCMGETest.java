package com.dorvazo.kinside.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorvazo.kinside.callback.KLoginCallback;
import com.dorvazo.kinside.callback.KPayCallback;
import com.dorvazo.kinside.platform.bean.KOrderInfo;
import com.dorvazo.kinside.platform.bean.KPayInfo;
import com.dorvazo.kinside.platform.bean.KRoleInfo;
import com.dorvazo.kinside.platform.bean.KUserInfo;
import com.dorvazo.kinside.utils.KinsideParamUtil;
import com.peldevik.sdk.StandInServer;
import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.login.DragonControllerView;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.pay.common.entity.ChargeInfo;
import com.peldevik.sdk.pay.common.views.PaySuccessDialog;
import com.peldevik.sdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The adapter as the kinside framework drives it: loaded by channel name, then each job in a game's order. */
@RunWith(RobolectricTestRunner.class)
public class PlatformCMGETest {

	@Rule
	public StandInServer server = new StandInServer();

	final List<String> seen = new ArrayList<String>();
	Activity game;

	/**
	 * The floating controller is one per process and keeps the window manager it was made with;
	 * each test has a new application, so it is made afresh here.
	 */
	@Before
	public void newController() {
		ReflectionHelpers.setStaticField(DragonControllerView.class, "instance", null);
	}

	@After
	public void unpay() {
		// PayTask.paid is static and outlives the test, so it is reset here rather than left for
		// the next test.
		PayTask.paid = false;
	}

	void login(AbsPlatform platform) {
		platform.login(new KLoginCallback() {
			public void onSuccess(KUserInfo user, JSONObject extra, boolean first) {
				// The last part is true only for a positive timestamp; optLong reads a missing one
				// as 0.
				seen.add("login " + user.uid + " " + user.userName + " " + (extra.optLong("timestamp") > 0));
			}
			public void onFailed(String message) {
				seen.add("login failed");
			}
		});
	}

	static String text(Activity page, String id) {
		return ((TextView) page.findViewById(ResUtil.getId(page, id))).getText().toString();
	}

	void pay(AbsPlatform platform) {
		// The last argument must come back as custom_define in the success callback, as the pay
		// assertion checks.
		platform.pay("order-1", "", new KPayInfo("1", 6, 2, "cd"), new KPayCallback() {
			public void onSuccess(KOrderInfo order) {
				seen.add("paid " + order.orderID + " " + order.custom_define);
			}
			public void onFailed(String message) {
				seen.add("pay failed");
			}
		});
	}

	@Test
	public void gameDrivesTheAdapter() throws Exception {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// The adapter class is looked up by channel name, as the framework loads it; a missing
		// mapping gives a null name and Class.forName throws.
		AbsPlatform platform = (AbsPlatform) Class.forName(KinsideParamUtil.getClassName("suiyueandroid_PLATFORM")).newInstance();
		platform.setParam(new JSONObject(), true, false);
		platform.init(game, () -> seen.add("init"));

		// login runs the SDK's init on the start screen first, so the form's find-password page has the server's contacts
		login(platform);
		Activity form = StandInServer.started(game, "cmge_login_username_et");
		form.findViewById(ResUtil.getId(form, "cmge_find_password_tv")).performClick();
		// The expected text puts the server's contacts in place of the single x in the hotline and
		// QQ strings.
		assertEquals("ZH 10690000 " + form.getString(ResUtil.getStringId(form, "cmge_hotline")).replace("x", "400-000-0000") + " "
				+ form.getString(ResUtil.getStringId(form, "cmge_qq")).replace("x", "800000000"),
				text(form, "cmge_find_1_1_msg_content") + " " + text(form, "cmge_find_1_1_msg_phone") + " "
						+ text(form, "cmge_find_phone_hotline_tv") + " " + text(form, "cmge_find_apply_qq_tv"));
		// Backing out of the form ends the first login, which gives the "login failed" entry
		// checked below.
		form.onBackPressed();
		form.onBackPressed();

		LoginApi.getInstance(game).registerUser("player01", "secret01", "");
		login(platform);
		Activity page = StandInServer.started(game, "cmge_login_username_et");
		((EditText) page.findViewById(ResUtil.getId(page, "cmge_login_username_et"))).setText("player01");
		((EditText) page.findViewById(ResUtil.getId(page, "cmge_login_password_et"))).setText("secret01");
		page.findViewById(ResUtil.getId(page, "cmge_login_submit_bt")).performClick();
		// The callback does not arrive on this call; wait for the third entry before asserting.
		StandInServer.await(() -> seen.size() == 3);
		assertEquals("[init, login failed, login " + AppInfo.getUserId(game) + " player01 true]", seen.toString());

		// the floating controller shows while the game runs and goes with onPause
		DragonControllerView dragon = DragonControllerView.getInstance(game);
		platform.onResume(game);
		assertNotNull(dragon.getParent());
		platform.onPause(game);
		assertNull(dragon.getParent());

		platform.enterGame(new KRoleInfo("s1", "r1", "hero"));
		pay(platform);
		// The first payment is abandoned on the pay screen, which gives "pay failed".
		StandInServer.started(game, "cmge_pay_back").onBackPressed();

		PayTask.paid = true;
		pay(platform);
		page = StandInServer.started(game, "cmge_paylist");
		ListView list = (ListView) page.findViewById(ResUtil.getId(page, "cmge_paylist"));
		for (int i = 0; i < list.getCount(); i++) {
			// The confirm click below goes to the view of the item with pay type 13.
			if (((ChargeInfo) list.getItemAtPosition(i)).getPayType() == 13) {
				list.performItemClick(null, i, i);
			}
		}
		page.findViewById(ResUtil.getId(page, "cmge_paydetail_confirm")).performClick();
		StandInServer.await(() -> ShadowDialog.getLatestDialog() instanceof PaySuccessDialog);
		ShadowDialog.getLatestDialog().findViewById(ResUtil.getId(page, "cmge_paysuccess_comfirm")).performClick();
		// Entries 0 to 2 are init and the two logins, so the payments sit at 3 and 4.
		assertEquals("[pay failed, paid order-1 cd]", seen.subList(3, 5).toString());

		// logout quits the SDK: the controller goes, the account is cleared, and it stays gone
		platform.onResume(game);
		platform.logout(() -> seen.add("logout"));
		StandInServer.await(() -> !dragon.isAttachedToWindow());
		assertEquals("", AppInfo.getUsername(game));
		// A resume after logout must not bring the controller back.
		platform.onResume(game);
		assertNull(dragon.getParent());
		assertEquals("logout", seen.get(5));
	}
}
