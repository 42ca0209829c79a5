package com.peldevik.sdk.login;

import static com.peldevik.sdk.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dorvazo.kinside.callback.KLoginCallback;
import com.dorvazo.kinside.platform.PlatformCMGE;
import com.dorvazo.kinside.platform.bean.KUserInfo;
import com.peldevik.sdk.CmgeSdkManager;
import com.peldevik.sdk.StandInServer;
import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.login.account.LoginApi;
import com.peldevik.sdk.login.view.AccountManageView;
import com.peldevik.sdk.login.view.BbsView;
import com.peldevik.sdk.login.view.BindPhoneView;
import com.peldevik.sdk.login.view.CustomerServiceView;
import com.peldevik.sdk.utils.ResUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.server.PlatformServer;

/** The floating controller as the kinside adapter shows and hides it around a game's activity. */
@RunWith(RobolectricTestRunner.class)
public class DragonControllerTest {

	@Rule
	public StandInServer server = new StandInServer();

	Context ctx = RuntimeEnvironment.getApplication();
	PlatformCMGE platform = new PlatformCMGE();

	@Before
	public void newProcess() throws Exception {
		// the controller and the account live as long as the process; each test is a new one
		Field instance = DragonControllerView.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Also reset, or an earlier test's enabled controller would show before login.
		DragonControllerView.dragonEnabled = false;
		AppInfo.clear(ctx);
	}

	@After
	public void quitGame() {
		CmgeSdkManager.getInstance().onGameQuit(ctx); // leaves no controller enabled for later tests
	}

	/** The adapter's login runs the SDK's init on its start screen; then the player takes "one-key play" on the login form. */
	void logIn(Activity game) throws Exception {
		String[] result = {null};
		platform.onResume(game);
		platform.login(new KLoginCallback() {
			public void onSuccess(KUserInfo user, JSONObject extra, boolean b) {
				result[0] = "ok";
			}

			public void onFailed(String message) {
				result[0] = "failed";
			}
		});
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		// Waits until init on the start screen has finished and the login form is shown.
		await(() -> login.findViewById(ResUtil.getId(ctx, "cmge_onekey_bt")) != null);
		login.findViewById(ResUtil.getId(ctx, "cmge_onekey_bt")).performClick();
		await(() -> result[0] != null);
		assertEquals("ok", result[0]);
	}

	<T> T shown(Class<T> type) {
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(ctx.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (type.isInstance(view)) {
				return type.cast(view);
			}
		}
		return null;
	}

	DragonMenuView tapDragon() {
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// A down and an up at the same point, with no move in between, count as a tap rather
			// than a drag and open the menu.
			shown(DragonControllerView.class).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
		}
		return shown(DragonMenuView.class);
	}

	/** Taps a menu item and builds the account centre it starts. */
	ManagementCenterActivity open(String item) {
		tapDragon().findViewById(ResUtil.getId(ctx, item)).performClick();
		assertNull(shown(DragonControllerView.class)); // hidden while the centre shows
		return Robolectric.buildActivity(ManagementCenterActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
	}

	@Test
	public void showsAfterLoginAndItsMenuOpensTheCentrePages() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		platform.onResume(game);
		// Before login, a resume shows no controller.
		assertNull(shown(DragonControllerView.class));
		platform.onPause(game);
		logIn(game);
		platform.onResume(game);
		// After login, a resume shows it.
		assertNotNull(shown(DragonControllerView.class));
		String[] items = {"cmge_dragon_item_bind", "cmge_dragon_item_services", "cmge_dragon_item_account"};
		Class<?>[] pages = {BindPhoneView.class, CustomerServiceView.class, AccountManageView.class};
		for (int i = 0; i < items.length; i++) {
			assertEquals(pages[i], open(items[i]).contentStack.peek().getClass());
			platform.onResume(game); // the game is back in front
		}
		ManagementCenterActivity centre = open("cmge_dragon_item_bbs");
		ShadowWebView web = shadowOf(((BbsView) centre.contentStack.peek()).webView);
		assertEquals("http://lo.api.example/bbs", web.getLastLoadedUrl());
		web.pushEntryToHistory(web.getLastLoadedUrl()); // the page loads and the player follows a link
		web.pushEntryToHistory(web.getLastLoadedUrl() + "?page=2");
		centre.onBackPressed();
		// While the web view has history, back goes back in the web view and the centre stays
		// open. Once no history is left, back finishes the centre.
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(centre.isFinishing());
		centre.onBackPressed();
		assertTrue(centre.isFinishing());
		assertNotNull(shown(DragonControllerView.class)); // back from the centre
		String name = AppInfo.getUsername(ctx);
		LoginApi.getInstance(ctx).requestVerifyCode(name, "13800000001");
		LoginApi.getInstance(ctx).bindOrUnbindPhone(name, "13800000001", PlatformServer.lastVerifyCode, 1);
		// The menu is read again on each tap, so a phone bound meanwhile hides the bind item.
		assertEquals(View.GONE, tapDragon().findViewById(ResUtil.getId(ctx, "cmge_dragon_item_bind")).getVisibility());
		platform.onPause(game);
		// A pause removes both the controller and any open menu.
		assertNull(shown(DragonControllerView.class));
		assertNull(shown(DragonMenuView.class));
	}

	/** A device that refuses the overlay window, as Android 8 and later do for TYPE_PHONE. */
	public static class OverlayRefused extends Activity {
		@Override
		public Context getBaseContext() {
			return new ContextWrapper(super.getBaseContext()) {
				@Override
				public Object getSystemService(String name) {
					Object real = super.getSystemService(name);
					// Only WINDOW_SERVICE is wrapped. Every call other than addView goes to the
					// real window manager, and addView throws as a refusing device does.
					return !WINDOW_SERVICE.equals(name) ? real : Proxy.newProxyInstance(getClassLoader(),
							new Class<?>[] {WindowManager.class}, (proxy, method, args) -> {
								if (method.getName().equals("addView")) {
									throw new WindowManager.BadTokenException("permission denied for window type 2002");
								}
								return method.invoke(real, args);
							});
				}
			};
		}
	}

	@Test
	public void pauseAndResumeDoNotFailWhereTheOverlayIsRefused() throws Exception {
		// There is no assertion here, so the test passes only if the BadTokenException from
		// addView never reaches the game's onResume or onPause.
		Activity game = Robolectric.buildActivity(OverlayRefused.class).setup().get();
		logIn(game);
		platform.onResume(game);
		platform.onPause(game);
	}
}
