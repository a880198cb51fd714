/*
 * Tests of the recharge screen, the personal-centre balance and the recharge-record list, run
 * against the shop fixture's users table. A recharge is chosen by amount and pay button, submitted
 * and confirmed through an alert dialog. Each submit adds a record to the user's "records" array.
 * Whether it is paid, which raises the balance, depends on shop.paymentsTaken. openCentre() must
 * run before opened(), because opened() reads the intents started from the home activity that
 * openCentre() stores.
 */
package com.mx.store44302;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.mx.talbetia.lord.ui.activity.GotoRechargeActivity;
import com.mx.talbetia.lord.ui.activity.HomeActivity;
import com.mx.talbetia.lord.ui.activity.IRechargeRecordListActivity;

public class MoneyTest extends ShopTestCase {
	/**
	 * The text colour of the chosen amount. It is compared with getCurrentTextColor(), so it
	 * includes the alpha byte.
	 */
	private static final int RED = 0xfff82552;
	/**
	 * Set by openCentre() and read by opened().
	 */
	private HomeActivity home;

	/**
	 * Builds the screen with only the "pay_type" extra, which picks the pay buttons. It does not
	 * idle.
	 */
	private GotoRechargeActivity recharge(String payType) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GotoRechargeActivity.class);
		intent.putExtra("pay_type", payType);
		return Robolectric.buildActivity(GotoRechargeActivity.class, intent).setup().get();
	}

	private static void press(int button) {
		// The cast assumes the latest dialog is an AlertDialog.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		idle();
	}

	private static int visible(GotoRechargeActivity screen, int id) {
		return screen.findViewById(id).getVisibility();
	}

	/**
	 * The logged-in user's records array in the fixture. addRecord inserts into it before the list
	 * screen is built.
	 */
	private JSONArray records() {
		return shop.find("users", "phone", "13800000000").getJSONArray("records");
	}

	/** Chooses the amount and pay button, submits and confirms ("OK" is the negative button). */
	private static void submit(GotoRechargeActivity screen, int amount, int payButton) {
		screen.findViewById(amount).performClick();
		((RadioButton) screen.findViewById(payButton)).setChecked(true);
		screen.findViewById(R.id.rightoff_involved_in).performClick();
		press(DialogInterface.BUTTON_NEGATIVE);
	}

	@Test
	public void theChosenAmountAloneIsHighlighted() {
		GotoRechargeActivity screen = recharge("2");
		// Amount 5 is chosen when the screen opens. After clicking 100, only 100 is red.
		assertEquals(RED, ((TextView) screen.findViewById(R.id.text5)).getCurrentTextColor());
		screen.findViewById(R.id.text100).performClick();
		assertEquals(RED, ((TextView) screen.findViewById(R.id.text100)).getCurrentTextColor());
		assertFalse(RED == ((TextView) screen.findViewById(R.id.text5)).getCurrentTextColor());
	}

	@Test
	public void payTypeDecidesThePayButtons() {
		// pay_type -> button0, button1, submit; the checked button
		Object[][] cases = { { "2", View.VISIBLE, View.GONE, View.VISIBLE, R.id.radioGroupButton0 },
				{ "1,3", View.VISIBLE, View.GONE, View.VISIBLE, R.id.radioGroupButton0 },
				{ "4", View.GONE, View.VISIBLE, View.VISIBLE, R.id.radioGroupButton1 },
				{ "2,4", View.VISIBLE, View.VISIBLE, View.VISIBLE, R.id.radioGroupButton1 },
				{ "1,3,4", View.VISIBLE, View.VISIBLE, View.VISIBLE, R.id.radioGroupButton1 },
				{ "1", View.GONE, View.GONE, View.GONE, null }, { "4,2", View.GONE, View.GONE, View.GONE, null },
				{ "", View.GONE, View.GONE, View.GONE, null } };
		for (Object[] c : cases) {
			String payType = (String) c[0];
			GotoRechargeActivity screen = recharge(payType);
			assertEquals(payType, c[1], visible(screen, R.id.radioGroupButton0));
			assertEquals(payType, c[2], visible(screen, R.id.radioGroupButton1));
			assertEquals(payType, c[3], visible(screen, R.id.rightoff_involved_in));
			if (c[4] != null) {
				assertTrue(payType, ((RadioButton) screen.findViewById((Integer) c[4])).isChecked());
			}
		}
	}

	/** The personal centre, tab 4 of the home screen. */
	private View openCentre() {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		home.findViewById(R.id.home_personal_center).performClick();
		idle();
		View centre = home.findViewById(R.id.the_gold);
		// Walks up from the balance view to the child of the ViewPager, which is the root of the
		// centre page. Later lookups search only that page.
		while (!(centre.getParent() instanceof ViewPager)) {
			centre = (View) centre.getParent();
		}
		return centre;
	}

	private <T extends Activity> T opened(View centre, int entry, Class<T> screen) {
		// The click's intent is checked for the expected class and then used to build that screen,
		// so its extras reach it unchanged.
		centre.findViewById(entry).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	@Test
	public void aRechargeFromThePersonalCentreIsRecordedButStaysUnpaid() {
		logIn("13800000000", "123456");
		View centre = openCentre();
		// the shop's pay types ("2,4") reach the recharge screen: both buttons
		GotoRechargeActivity screen = opened(centre, R.id.goto_recharge, GotoRechargeActivity.class);
		// Button 0 is recorded with paytype "1" and button 1 with paytype "2", as the checks below
		// show.
		submit(screen, R.id.text20, R.id.radioGroupButton0);
		assertEquals(screen.getString(R.string.recharge_unpaid), lastToast());
		assertFalse(screen.isFinishing());
		submit(screen, R.id.text200, R.id.radioGroupButton1);
		assertEquals(screen.getString(R.string.recharge_unpaid), lastToast());
		// newest first, each with its amount and pay type, unpaid; the balance is untouched
		assertEquals("200", records().getJSONObject(0).getString("count"));
		assertEquals("2", records().getJSONObject(0).getString("paytype"));
		assertEquals("20", records().getJSONObject(1).getString("count"));
		assertEquals("1", records().getJSONObject(1).getString("paytype"));
		centre = openCentre();
		// Both recharges are unpaid, so the balance stays at 50.00.
		assertEquals("¥50.00", ((TextView) centre.findViewById(R.id.the_gold)).getText().toString());

		IRechargeRecordListActivity list = opened(centre, R.id.recharge_record, IRechargeRecordListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.goods_list);
		// The adapter counts one extra row, so count - 1 gives the two records. Row 1 is the older
		// 20 recharge, shown without decimals.
		assertEquals(2, rows.getAdapter().getCount() - 1);
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("¥20", ((TextView) row.findViewById(R.id.record_amount)).getText().toString());
		assertEquals(list.getString(R.string.record_unpaid),
				((TextView) row.findViewById(R.id.record_status)).getText().toString());
	}

	@Test
	public void aRechargePaidThroughThePaymentStandInRaisesTheBalance() {
		// With paymentsTaken set, the submit is paid: 50 + 20 gives 70.00, the screen finishes,
		// and the newest record shows as paid.
		shop.paymentsTaken = true;
		logIn("13800000000", "123456");
		GotoRechargeActivity screen = opened(openCentre(), R.id.goto_recharge, GotoRechargeActivity.class);
		submit(screen, R.id.text20, R.id.radioGroupButton0);
		assertEquals(screen.getString(R.string.recharge_paid), lastToast());
		assertTrue(screen.isFinishing());
		View centre = openCentre();
		assertEquals("¥70.00", ((TextView) centre.findViewById(R.id.the_gold)).getText().toString());
		IRechargeRecordListActivity list = opened(centre, R.id.recharge_record, IRechargeRecordListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.goods_list);
		assertEquals(list.getString(R.string.record_paid),
				((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.record_status)).getText().toString());
	}

	@Test
	public void cancellingTheSubmitSendsNothing() {
		logIn("13800000000", "123456");
		GotoRechargeActivity screen = recharge("2");
		screen.findViewById(R.id.rightoff_involved_in).performClick();
		// In the submit dialog the positive button cancels, so no record is stored.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, records().size());
	}

	private void addRecord(int id) {
		JSONObject record = new JSONObject();
		record.put("id", String.valueOf(id));
		record.put("count", String.valueOf(id));
		// The time and status are fixed strings, and count equals the id.
		record.put("time", "2026-12-01 10:00");
		record.put("status", "1");
		// Inserting at index 0 keeps records newest first. After ids 1 to 23, record "1" is last,
		// at position 22.
		records().add(0, record);
	}

	private static String id(ListView rows, int position) {
		// The adapter's items are maps, and their "id" value is a string.
		return (String) ((Map<?, ?>) rows.getAdapter().getItem(position)).get("id");
	}

	@Test
	public void theRecordsPageToTheirEndAndRefreshStartsOver() {
		logIn("13800000000", "123456");
		for (int i = 1; i <= 23; i++) {
			addRecord(i);
		}
		IRechargeRecordListActivity list = Robolectric.buildActivity(IRechargeRecordListActivity.class).setup().get();
		idle();
		ListView rows = (ListView) list.findViewById(R.id.goods_list);
		// The list is scrolled to its last row five times, idling after each, so every page that
		// arrives can ask for the next.
		for (int i = 0; i < 5; i++) {
			rows.setSelection(rows.getCount() - 1);
			idle();
		}
		assertEquals(23, rows.getAdapter().getCount() - 1);
		assertEquals(View.VISIBLE, list.findViewById(R.id.noGoods).getVisibility());
		assertEquals("1", id(rows, 22));
		// a new record, then a pull from the top: the first page again, newest first
		addRecord(24);
		rows.setSelection(0);
		idle();
		// All three events share one time. The drag runs from y = 10 to y = 210 at x = 50, a
		// 200-pixel pull with the list at its top.
		long t = SystemClock.uptimeMillis();
		View pull = list.findViewById(R.id.list_PullToRefreshView);
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 210 },
				{ MotionEvent.ACTION_UP, 210 } }) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
		}
		idle();
		// Record "24" at row 0 and the end marker hidden show that the refresh loaded the first
		// page again.
		assertEquals("24", id(rows, 0));
		assertEquals(View.GONE, list.findViewById(R.id.noGoods).getVisibility());
	}

	@Test
	public void noRecordsShowsTheEmptyView() {
		// This user has no records in the fixture, so the list shows its empty view.
		logIn("13900000000", "123456");
		IRechargeRecordListActivity list = Robolectric.buildActivity(IRechargeRecordListActivity.class).setup().get();
		idle();
		assertEquals(View.VISIBLE, list.findViewById(R.id.no_data).getVisibility());
	}

	@Test
	public void backAsksBeforeLeaving() {
		GotoRechargeActivity screen = recharge("2");
		screen.findViewById(R.id.left_return_btn).performClick();
		// In the leave dialog the negative button keeps the screen and the positive button closes
		// it.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.left_return_btn).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
	}
}
