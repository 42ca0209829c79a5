package com.peldevik.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldevik.sdk.StandInServer;
import com.peldevik.sdk.utils.ResUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the example game under Robolectric against the stand-in server, presses its buttons as a
 * player would and prints each screen the player sees. Not part of the test run; start it with
 * mvn -B test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	@Rule
	public StandInServer server = new StandInServer();

	GameActivity game;

	@Test
	public void play() throws Exception {
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		show(game);
		press(GameActivity.INIT);
		game.findViewById(GameActivity.LOGIN).performClick();
		// The login screen is started by the click, so this waits until its one-key button shows.
		Activity login = next("cmge_onekey_bt");
		login.findViewById(ResUtil.getId(login, "cmge_find_password_tv")).performClick();
		show(login);
		// Back returns from the find-password view before the one-key login is pressed.
		login.onBackPressed();
		login.findViewById(ResUtil.getId(login, "cmge_onekey_bt")).performClick();
		// Login ends on another thread, so the game screen is printed only once the login screen
		// is finishing.
		StandInServer.await(() -> login.isFinishing());
		show(game);
		press(GameActivity.ENTER);
		game.findViewById(GameActivity.PAY).performClick();
		next("cmge_paylist").onBackPressed();
		show(game);
		press(GameActivity.LOGOUT);
	}

	void press(int button) {
		game.findViewById(button).performClick();
		show(game);
	}

	/** The SDK screen the game just started, once its view with this id shows. */
	Activity next(String viewId) throws Exception {
		Activity screen = StandInServer.started(game, viewId);
		show(screen);
		return screen;
	}

	/** Prints the texts on the screen once the UI thread has run what is pending. */
	static void show(Activity activity) {
		// Idling the main looper runs posted messages first, so results delivered to the UI thread
		// are in the printed text.
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder text = new StringBuilder();
		texts(activity.getWindow().getDecorView(), text);
		System.out.println("[" + activity.getClass().getSimpleName() + "]" + text);
	}

	static void texts(View view, StringBuilder text) {
		// Only shown TextViews count. Buttons are TextViews too, so their labels print. Newlines
		// are flattened to keep each screen on one line.
		String shown = view instanceof TextView && view.isShown() ? ((TextView) view).getText().toString().trim() : "";
		if (shown.length() > 0) {
			text.append(" | ").append(shown.replace('\n', ' '));
		}
		// The loop condition also does the type check, so a view that is not a group runs no
		// iterations.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), text);
		}
	}
}
