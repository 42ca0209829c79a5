package com.peldevik.sdk.login.account;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The rules the login screen rests on: what input it sends, and in which order saved accounts come. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

	final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Looks a string up by resource name, so the test compares the exact message the validator
	 * returns.
	 */
	String message(String name) {
		return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}

	@Test
	public void namesTake6To20AndPasswords6To32LettersOrDigits() {
		// a20 is 20 characters, the longest name. a20 + "1" is 21, and a20 + "ABCDEFGHIJKL" is 32,
		// the longest password; 33 fails.
		String ok = InputValidator.okResult, a20 = "abcdefghij0123456789";
		assertEquals(ok, InputValidator.validateUsername("Abc123", context));
		assertEquals(ok, InputValidator.validateUsername(a20, context));
		assertEquals(message("cmge_username_empty_error"), InputValidator.validateUsername("", context));
		// Besides 5 and 21 characters, an underscore, a space or Chinese characters fail, so only
		// letters and digits pass.
		for (String bad : new String[] {"abc12", a20 + "1", "abc_123", "abc 123", "账号abcdef"}) {
			assertEquals(bad, message("cmge_username_cons_error"), InputValidator.validateUsername(bad, context));
		}
		assertEquals(ok, InputValidator.validatePassword("secret", context));
		assertEquals(ok, InputValidator.validatePassword(a20 + "ABCDEFGHIJKL", context));
		assertEquals(message("cmge_password_empty_error"), InputValidator.validatePassword("", context));
		for (String bad : new String[] {"secre", a20 + "ABCDEFGHIJKLM", "secret!1"}) {
			assertEquals(bad, message("cmge_password_cons_error"), InputValidator.validatePassword(bad, context));
		}
	}

	/**
	 * A raw list, since the database gives DbAccount entries and the file store gives LocalAccount
	 * ones.
	 */
	static String names(ArrayList accounts) {
		StringBuilder sb = new StringBuilder();
		for (Object o : accounts) {
			sb.append(o instanceof DbAccount ? ((DbAccount) o).username : ((LocalAccount) o).username).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void savedAccountsComeNewestFirstFromTheDatabaseAndOldestFirstFromTheFileOneEntryAName() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AccountDatabase db = new AccountDatabase(context);
		String[] names = {"player01", "player02", "player03"};
		// The times are out of insert order. The database lists them newest first (player02 3000,
		// player03 2000, player01 1000) and the file oldest first.
		long[] times = {1000, 3000, 2000};
		for (int i = 0; i < 3; i++) {
			DbAccount a = new DbAccount();
			a.username = names[i];
			a.password = "secret01";
			a.lastLoginTime = times[i];
			db.insertAccount(a);
			LocalAccountStore.updateLocalAccounts(new LocalAccount(names[i], "secret01", 1, times[i]));
		}
		assertEquals("player02 player03 player01", names(db.getValidAccounts()));
		assertEquals("player01 player03 player02", names(LocalAccountStore.getLocalAccounts(true)));

		// An upper-case name updates the existing player01 entry in both stores. The listed name
		// stays lower case, the password changes and 4000 makes it newest.
		DbAccount again = new DbAccount();
		again.username = "PLAYER01";
		again.password = "secret02";
		again.lastLoginTime = 4000;
		db.updateAccount(again);
		db.deactivateAccount("player03");
		LocalAccountStore.updateLocalAccounts(new LocalAccount("PLAYER01", "secret02", 1, 4000));
		// With 0 here, player03 is left out of getLocalAccounts(true) but kept in
		// getLocalAccounts(false), where it comes first.
		LocalAccountStore.updateLocalAccounts(new LocalAccount("player03", "secret01", 0));
		assertEquals("player01 player02", names(db.getValidAccounts()));
		assertEquals("secret02", ((DbAccount) db.getValidAccounts().get(0)).password);
		assertEquals("player02 player01", names(LocalAccountStore.getLocalAccounts(true)));
		assertEquals("player03 player02 player01", names(LocalAccountStore.getLocalAccounts(false)));
	}
}
