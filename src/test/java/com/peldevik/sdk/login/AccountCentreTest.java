package com.peldevik.sdk.login;

import static com.peldevik.sdk.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldevik.sdk.CmgeSdkManager;
import com.peldevik.sdk.StandInServer;
import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.login.view.AccountManageView;
import com.peldevik.sdk.login.view.BindPhoneView;
import com.peldevik.sdk.login.view.BindResultView;
import com.peldevik.sdk.login.view.UnbindPhoneView;
import com.peldevik.sdk.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.PlatformServer;

/** The account centre as a game opens it for a logged-in player, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest {

	@Rule
	public StandInServer server = new StandInServer();

	Context ctx;
	ManagementCenterActivity centre;

	@Before
	public void logIn() {
		ctx = RuntimeEnvironment.getApplication();
		// Every test starts from this registered player, and the pages below show its name,
		// player01. A code of 0 is success.
		assertEquals(0, LoginApi.getInstance(ctx).registerUser("player01", "secret01", "").code);
	}

	/** Builds the account centre from the intent the last SDK call started. */
	ManagementCenterActivity started() {
		centre = Robolectric.buildActivity(ManagementCenterActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		return centre;
	}

	Object page() {
		// The top of contentStack is the page the centre is showing.
		return centre.contentStack.peek();
	}

	View v(String name) {
		return centre.findViewById(ResUtil.getId(ctx, name));
	}

	String text(String name) {
		return ((TextView) v(name)).getText().toString();
	}

	void type(String name, String text) {
		((EditText) v(name)).setText(text);
	}

	/** ClickGuard lets one guarded tap through every two seconds, as a player taps. */
	void tap(String name) throws InterruptedException {
		// 2100 ms clears the two-second guard with some margin. A tap sent sooner is dropped, and
		// the await after it then times out.
		Thread.sleep(2100);
		v(name).performClick();
	}

	/** Asks for a code on the page shown (the countdown starts), types it and submits. */
	void codeAndSubmit(String codeField, String submit) throws Exception {
		tap("cmge_get_verfiy_code_bt");
		// The button is disabled once the code request has gone through, so lastVerifyCode now
		// holds this request's code, not an older one.
		await(() -> !v("cmge_get_verfiy_code_bt").isEnabled());
		type(codeField, PlatformServer.lastVerifyCode);
		tap(submit);
	}

	@Test
	public void bindsAPhoneFromTheAccountPage() throws Exception {
		CmgeSdkManager.getInstance().openUserManagementCenter(ctx);
		started();
		assertTrue(page() instanceof AccountManageView);
		assertEquals(View.VISIBLE, v("cmge_mc_bind_layout").getVisibility());
		assertEquals(View.GONE, v("cmge_mc_unbind_layout").getVisibility());
		v("cmge_mc_bind_go").performClick();
		assertEquals("player01", text("cmge_bind_username_et"));
		type("cmge_bind_phonenumber_et", "13800000001");
		tap("cmge_get_verfiy_code_bt");
		// A label starting with 59 shows that the countdown has started.
		await(() -> text("cmge_get_verfiy_code_bt").startsWith("59")); // the countdown runs
		// The extra digit makes a code the server rejects, so the page must stay and show the
		// server's message.
		type("cmge_bind_code_et", PlatformServer.lastVerifyCode + "0");
		tap("cmge_bind_submit_btn");
		await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type("cmge_bind_code_et", PlatformServer.lastVerifyCode);
		tap("cmge_bind_submit_btn");
		await(() -> page() instanceof BindResultView);
		assertTrue(text("cmge_bindunbind_rst").contains("13800000001"));
		// Confirm and the row buttons are clicked without the guard wait, and the flow still goes
		// on.
		v("cmge_result_confirm_bt").performClick();
		assertTrue(page() instanceof AccountManageView);
		assertEquals(View.GONE, v("cmge_mc_bind_layout").getVisibility());
		assertEquals(View.VISIBLE, v("cmge_mc_change_layout").getVisibility());
		assertEquals(View.VISIBLE, v("cmge_mc_unbind_layout").getVisibility());
	}

	@Test
	public void changesThenUnbindsThePhone() throws Exception {
		LoginApi api = LoginApi.getInstance(ctx);
		// Binding through LoginApi rather than the UI makes the centre open already in the bound
		// state.
		api.requestVerifyCode("player01", "13800000001");
		api.bindOrUnbindPhone("player01", "13800000001", PlatformServer.lastVerifyCode, 1);
		CmgeSdkManager.getInstance().openUserManagementCenter(ctx);
		started();
		for (String row : new String[] {"cmge_mc_change_layout", "cmge_mc_unbind_layout"}) { // a pressed row lights up
			// Only ACTION_DOWN is sent, so the row stays pressed while its colour is checked.
			v(row).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
			assertEquals(0xfff5f4ed, ((ColorDrawable) v(row).getBackground()).getColor());
		}
		v("cmge_mc_change_go").performClick();
		assertEquals("13800000001", text("cmge_unbind_phonenumber_et"));
		codeAndSubmit("cmge_unbind_code_et", "cmge_unbind_submit_btn");
		// A change of number is an unbind and then a bind. A successful unbind goes straight to
		// BindPhoneView and clears the stored phone.
		await(() -> page() instanceof BindPhoneView); // unbound: now the new number
		assertEquals("", AppInfo.getPhone(ctx));
		type("cmge_bind_phonenumber_et", "13800000002");
		codeAndSubmit("cmge_bind_code_et", "cmge_bind_submit_btn");
		await(() -> page() instanceof BindResultView);
		assertEquals("13800000002", AppInfo.getPhone(ctx));
		v("cmge_result_confirm_bt").performClick();
		v("cmge_mc_unbind_go").performClick();
		assertTrue(page() instanceof UnbindPhoneView);
		codeAndSubmit("cmge_unbind_code_et", "cmge_unbind_submit_btn");
		await(() -> page() instanceof BindResultView);
		assertEquals("", AppInfo.getPhone(ctx));
		v("cmge_result_confirm_bt").performClick();
		assertEquals(View.VISIBLE, v("cmge_mc_bind_layout").getVisibility());
	}

	@Test
	public void bindPhoneViewReportsToTheGame() throws Exception {
		List<String> calls = new ArrayList<>();
		// Records the code, the name and the phone for each report to the game.
		com.peldevik.sdk.IBindPhoneCallback cb = (code, extra, name, phone) -> calls.add(code + " " + name + " " + phone);
		CmgeSdkManager.getInstance().launchBindPhoneView(ctx, cb);
		// Backing out of a bind page opened on its own finishes the whole centre.
		started().onBackPressed();
		assertTrue(centre.isFinishing());
		CmgeSdkManager.getInstance().launchBindPhoneView(ctx, cb);
		started();
		type("cmge_bind_phonenumber_et", "13800000003");
		codeAndSubmit("cmge_bind_code_et", "cmge_bind_submit_btn");
		await(() -> centre.isFinishing());
		CmgeSdkManager.getInstance().launchBindPhoneView(ctx, cb);
		started();
		assertTrue(text("cmge_already_binded_dis_msg").contains("13800000003"));
		v("cmge_back").performClick();
		// Backing out unbound reports -1 with an empty phone, a bind reports 0 with the new
		// number, and leaving the already-bound page reports -2.
		assertEquals("[-1 player01 , 0 player01 13800000003, -2 player01 13800000003]", calls.toString());
	}

	@Test
	public void changesThePasswordFromTheCentre() throws Exception {
		CmgeSdkManager.getInstance().openUserManagementCenter(ctx);
		started();
		v("cmge_mc_modify_go").performClick();
		assertEquals("player01", text("cmge_modify_username"));
		type("cmge_modify_old_password_et", "secret01");
		type("cmge_modify_new_password_et", "secret02");
		type("cmge_modify_confirm_password_et", "secret02");
		v("cmge_modify_submit_bt").performClick();
		await(() -> page() instanceof AccountManageView);
		// A login through the API with the new password shows that the server took the change.
		assertEquals(0, LoginApi.getInstance(ctx).userLogin("player01", "secret02", 1, null).code);
	}

	@Test
	public void customerServiceShowsTheServersContacts() {
		// The hotline and QQ numbers come from init's reply, so init has to run before the centre
		// opens.
		com.peldevik.sdk.SdkInitializer.init(ctx);
		CmgeSdkManager.getInstance().openUserManagementCenter(ctx);
		started();
		v("cmge_menu_serv").performClick();
		assertTrue(text("cmge_s_hotline_tv").contains("400-000-0000"));
		assertTrue(text("cmge_s_qq_tv").contains("800000000"));
		assertEquals(View.VISIBLE, v("cmge_s_4").getVisibility());
	}
}
