/*
 * Checks the server's own rules by sending hand-built requests through the app's GoldTask and
 * RegisterTask, without any screen. request wraps the given key/value pairs, plus the uid, in a
 * map under "param" beside the request name under "request", and encodes it with RequestEncoder.
 * sent executes a task and idles the looper, so its resultCode, msg and data are filled in before
 * the assertions read them.
 */
package com.mx.store44302;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.mx.talbetia.lord.common.util.PasswordHasher;
import com.mx.talbetia.lord.common.util.RequestEncoder;

import constants.ApiConstants;
import constants.AppConstants;
import network.RegisterTask;
import task.NetworkTask;
import tasks.GoldTask;

/** The stand-in server's rules, met through the app's own tasks. */
public class ServerRulesTest extends ShopTestCase {
	private static String request(String name, Object... param) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uid", ApiConstants.uid);
		// param alternates key and value; an odd count throws on the last key, and a key that is
		// not a String throws ClassCastException.
		for (int i = 0; i < param.length; i += 2) {
			map.put((String) param[i], param[i + 1]);
		}
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("request", name);
		request.put("param", map);
		return RequestEncoder.encode(request);
	}

	private static <T extends NetworkTask> T sent(T task) {
		task.execute();
		idle();
		return task;
	}

	private static GoldTask send(String name, Object... param) {
		return sent(new GoldTask("", RuntimeEnvironment.getApplication(), null, request(name, param)));
	}

	@Test
	public void aStaleTokenIsRefused() {
		GoldTask money = send("MONEY", "token", "stale");
		assertEquals(1002, money.resultCode);
		assertEquals("Please log in again", money.msg);
	}

	@Test
	public void pagingAnswersNothingPastTheLastPage() {
		// Paging down from id 110 still returns rows (1000), but from 112, the last goods id, it
		// answers 1001 with nothing.
		assertEquals(1000, send("PEOBUY", "id", "110", "action", "DOWN").resultCode);
		assertEquals(1001, send("PEOBUY", "id", "112", "action", "DOWN").resultCode);
	}

	@Test
	public void anOrderOverTheStockLeftOrAPaymentOverTheBalanceIsRefused() {
		logIn("13900000000", "123456");
		String token = AppConstants.userInfo.get("token");
		// 21 is one more than goods 502 has left, and the refusal names the stock remaining.
		assertEquals("Only 20 left", send("ADDORDER", "token", token, "bid", "502", "count", 21).msg);
		GoldTask order = send("ADDORDER", "token", token, "bid", "502", "count", 1);
		assertEquals(1000, order.resultCode);
		GoldTask pay = send("PAYBYM", "token", token, "ordercode", order.data.get("ordercode"));
		assertEquals("Your balance is not enough", pay.msg);
		// The order was placed but the refused payment took nothing: the balance is still 0.50.
		assertEquals("0.50", shop.find("users", "phone", "13900000000").getString("money"));
	}

	@Test
	public void aTakenPhoneIsRefused() {
		RegisterTask register = sent(new RegisterTask("", RuntimeEnvironment.getApplication(), null,
				request("UREG", "phone", "13800000000", "pwd", PasswordHasher.hash("secret1"))));
		assertEquals("This phone number is already registered", register.msg);
	}
}
