/*
 * Drives the registration screen through its real form, both when the login screen opens it and
 * when it is opened on its own. The press helper fills the three fields, clicks register, idles
 * the main looper so the server's answer reaches the callbacks, and returns the latest toast.
 * Success is then judged from the session in AppConstants.userInfo, the saved phone preference and
 * whether each screen finishes. ShopTestCase clears the session before every test, so a null
 * userInfo afterwards means no registration got through.
 */
package com.mx.store44302;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.ui.activity.LoginActivity;
import com.mx.talbetia.lord.ui.activity.RegisterActivity;

import constants.AppConstants;

public class RegisterActivityTest extends ShopTestCase {
	private RegisterActivity screen;

	private String press(String account, String password, String confirm) {
		((EditText) screen.findViewById(R.id.account)).setText(account);
		((EditText) screen.findViewById(R.id.password)).setText(password);
		((EditText) screen.findViewById(R.id.affirm_password)).setText(confirm);
		screen.findViewById(R.id.register).performClick();
		// Without this idle the server's answer would still be queued on the main looper, so no
		// toast, session or finish would be visible yet.
		idle();
		return lastToast();
	}

	@Test
	public void registeringFromTheLoginFormLogsTheNewAccountInAndClosesBoth() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.register).performClick();
		// The register screen is built from the very intent the login screen started for a result,
		// so its result can be fed back to the login screen further down.
		Intent opened = shadowOf(login).getNextStartedActivityForResult().intent;
		screen = Robolectric.buildActivity(RegisterActivity.class, opened).setup().get();
		press("13712345678", "secret1", "secret1");
		assertNotNull(AppConstants.userInfo.get("token"));
		assertEquals("13712345678", PreferenceManager.getInstance().getPreferences().getString("phone_account", ""));
		assertTrue(screen.isFinishing());
		// Hands the register screen's result code back to the login screen as the system would;
		// the login screen answers by setting RESULT_OK and finishing itself.
		shadowOf(login).receiveResult(opened, shadowOf(screen).getResultCode(), null);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(login.isFinishing());
	}

	@Test
	public void eachRuleStopsTheRequestWithItsMessage() {
		// Each press fixes the input the previous rule rejected and breaks the next one: empty
		// account, a seven-digit account, an account with a letter and symbols, then empty
		// password, a password with a space, a three-letter password, an empty confirmation and a
		// mismatched one, so the messages also pin the order in which the rules are checked.
		screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		assertEquals(screen.getString(R.string.account_cannot_empty), press("", "secret1", "secret1"));
		assertEquals(screen.getString(R.string.toast_reminder_colourful12), press("1371234", "secret1", "secret1"));
		assertEquals(screen.getString(R.string.toast_reminder_colourful13), press("1371234567x!", "secret1", "secret1"));
		assertEquals(screen.getString(R.string.toast_reminder_colourful14), press("13712345678", "", ""));
		assertEquals(screen.getString(R.string.toast_reminder_colourful16), press("13712345678", "sec ret", ""));
		assertEquals(screen.getString(R.string.toast_reminder_colourful15), press("13712345678", "abc", ""));
		assertEquals(screen.getString(R.string.toast_reminder_colourful17), press("13712345678", "secret1", ""));
		assertEquals(screen.getString(R.string.password_isnot_consistent), press("13712345678", "secret1", "secret2"));
		// Still null after all eight presses, so none of them reached the server and logged in.
		assertNull(AppConstants.userInfo);
		assertFalse(screen.isFinishing());
	}
}
