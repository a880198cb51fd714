/*
 * Robolectric tests of the account screens against the shop server reached through the base class:
 * login and its saved points, the personal centre for guests, VIP and ordinary users, the settings
 * popup, password change, and the address list and form. Each test builds activities, clicks
 * views, calls idle() before checking, and asserts on views, toasts, started intents, AppConstants
 * and the server's stored records.
 */
package com.mx.store44302;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.ui.activity.AddressActivity;
import com.mx.talbetia.lord.ui.activity.AddressEditActivity;
import com.mx.talbetia.lord.ui.activity.ChangePassWordActivity;
import com.mx.talbetia.lord.ui.activity.HomeActivity;
import com.mx.talbetia.lord.ui.activity.HtmlGraphicDetailsActivity;
import com.mx.talbetia.lord.ui.activity.LoginActivity;
import com.mx.talbetia.lord.ui.activity.MessageBoxActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import config.AppConfig;
import constants.AppConstants;
import model.StringMap;

public class AccountTest extends ShopTestCase {
	private HomeActivity home;
	private View centre;

	/** The personal centre, tab 4 of the home screen. */
	private void openCentre() {
		// setup() takes the home screen through create, start and resume; the tab click then
		// switches to the personal centre.
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		home.findViewById(R.id.home_personal_center).performClick();
		idle();
		// the_gold sits deep inside the centre's layout; climbing until the parent is the
		// ViewPager gives that tab's whole page, so later lookups stay inside it.
		centre = home.findViewById(R.id.the_gold);
		while (!(centre.getParent() instanceof android.support.v4.view.ViewPager)) {
			centre = (View) centre.getParent();
		}
	}

	private String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private String opened(int id) {
		centre.findViewById(id).performClick();
		// getNextStartedActivity removes the intent it returns, so each call reads one new start:
		// the one this click caused.
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	/** The settings popup, opened from the centre's title bar. */
	private View settings() {
		centre.findViewById(R.id.editor_btn).performClick();
		// The popup belongs to the application and is read as the latest one, after the click that
		// opens it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private void addAddress(String json) {
		// Writes straight into the server's user record, so the app's next address request lists
		// the entry without going through any screen.
		shop.find("users", "phone", "13800000000").getJSONArray("addresses").add(JSON.parseObject(json));
	}

	private <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setClass keeps the intent's extras but points it at the given screen, so an intent
		// captured from another activity can be started here.
		T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
				.setup().get();
		idle();
		return activity;
	}

	@Test
	public void loginRefusesAWrongPasswordAndKeepsTheSessionOfTheRightOne() {
		// A wrong password leaves no session at all.
		logIn("13800000000", "654321");
		assertEquals("Wrong account or password", lastToast());
		assertNull(AppConstants.userInfo);
		logIn("13800000000", "123456");
		// The token is checked only by its length; the points are saved under "JF" in preferences.
		assertEquals(32, AppConstants.userInfo.get("token").length());
		assertEquals("1200", PreferenceManager.getInstance().getPreferences().getString("JF", ""));
	}

	@Test
	public void aGuestSeesNoAccountAndIsSentToLogin() {
		openCentre();
		// A guest sees the guest label, a login button, and no balance row.
		assertEquals(home.getString(R.string.tourists), text(centre, R.id.mycenter_head_account_num));
		assertEquals(home.getString(R.string.login), text(centre, R.id.editor_btn_text));
		assertEquals(View.GONE, centre.findViewById(R.id.the_gold_lay).getVisibility());
		// Orders, addresses and the title-bar button all need a login; the message box opens even
		// for a guest.
		for (int entry : new int[] { R.id.my_order, R.id.mall_mycenter_head_address_lay, R.id.editor_btn }) {
			assertEquals(LoginActivity.class.getName(), opened(entry));
		}
		assertEquals(MessageBoxActivity.class.getName(), opened(R.id.my_message_box));
	}

	@Test
	public void theConvenienceEntryShowsItsPageUnderItsTitle() throws Exception {
		openCentre();
		centre.findViewById(R.id.my_convenience_services).performClick();
		HtmlGraphicDetailsActivity page = start(HtmlGraphicDetailsActivity.class, shadowOf(home).getNextStartedActivity());
		assertEquals(page.getString(R.string.convenience_services), text(page.findViewById(R.id.goods_detail_top), R.id.the_title));
		assertEquals(AppConfig.url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		assertTrue(page(AppConfig.url).contains("Service phone: 400-800-4430"));
		// The volume keys leave the page open; back closes it.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertFalse(page.isFinishing());
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}

	@Test
	public void aLoggedInUserSeesBalanceAndAsVipThePoints() {
		logIn("13800000000", "123456");
		openCentre();
		assertEquals("13800000000", text(centre, R.id.mycenter_head_account_num));
		// Balance is shown with the currency sign and two decimals, and this user's points make
		// the points row visible.
		assertEquals("¥50.00", text(centre, R.id.the_gold));
		assertEquals(View.VISIBLE, centre.findViewById(R.id.Integral_details_lay).getVisibility());
		assertEquals("1200\tpoints", text(centre, R.id.Integral_all));
	}

	@Test
	public void belowAThousandPointsTheUserIsNoVip() {
		logIn("13900000000", "123456");
		openCentre();
		// This user has fewer than a thousand points, so the points row stays hidden.
		assertEquals("¥0.50", text(centre, R.id.the_gold));
		assertEquals(View.GONE, centre.findViewById(R.id.Integral_details_lay).getVisibility());
	}

	@Test
	public void theSettingsPopupChangesPasswordOrLogsOut() {
		logIn("13800000000", "123456");
		openCentre();
		settings().findViewById(R.id.change_password).performClick();
		assertEquals(ChangePassWordActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// An address is selected first so the test can see logging out clear it.
		AppConstants.selectedAddress = new StringMap<String, String>();
		settings().findViewById(R.id.log_out).performClick();
		idle();
		assertNull(AppConstants.userInfo);
		assertNull(AppConstants.selectedAddress);
		assertEquals(home.getString(R.string.tourists), text(centre, R.id.mycenter_head_account_num));
		assertEquals(View.GONE, centre.findViewById(R.id.the_gold_lay).getVisibility());
	}

	@Test
	public void changingThePasswordNeedsTheOldOne() {
		logIn("13800000000", "123456");
		ChangePassWordActivity screen = start(ChangePassWordActivity.class, new Intent());
		// Each row holds the old password, the new one, its confirmation and the name of the
		// string the toast should show; they run in order, so the correct change comes only after
		// three refusals.
		String[][] tries = { { "123456", "abc", "abc", "toast_reminder_colourful15" },
				{ "123456", "secret1", "secret2", "password_isnot_consistent" },
				{ "111111", "secret1", "secret1", "modify_failure" }, { "123456", "secret1", "secret1", "modify_success" } };
		for (String[] attempt : tries) {
			((EditText) screen.findViewById(R.id.old_password)).setText(attempt[0]);
			((EditText) screen.findViewById(R.id.password)).setText(attempt[1]);
			((EditText) screen.findViewById(R.id.affirm_password)).setText(attempt[2]);
			screen.findViewById(R.id.save).performClick();
			idle();
			// getIdentifier turns the string's name from the row into its resource id.
			assertEquals(screen.getString(screen.getResources().getIdentifier(attempt[3], "string", screen.getPackageName())),
					lastToast());
		}
		// Only the successful change closes the screen.
		assertTrue(screen.isFinishing());
		// userInfo is cleared by hand so each logIn starts without a session: the old password now
		// fails, and the new one works.
		AppConstants.userInfo = null;
		logIn("13800000000", "123456");
		assertNull(AppConstants.userInfo);
		logIn("13800000000", "secret1");
		assertEquals(32, AppConstants.userInfo.get("token").length());
	}

	@Test
	public void theAddressListIsEmptyUntilTheUserHasOne() {
		logIn("13800000000", "123456");
		openCentre();
		centre.findViewById(R.id.mall_mycenter_head_address_lay).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		AddressActivity list = start(AddressActivity.class, intent);
		// With no addresses, the empty notice replaces the list.
		assertEquals(View.VISIBLE, list.findViewById(R.id.no_address).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.address_list).getVisibility());

		// Add opens the form empty; its save adds the address.
		list.findViewById(R.id.add_address).performClick();
		AddressEditActivity edit = start(AddressEditActivity.class, shadowOf(list).getNextStartedActivity());
		// Opening an empty form shows no toast.
		assertNull(lastToast());
		((EditText) edit.findViewById(R.id.receiver)).setText("Li Lei");
		((EditText) edit.findViewById(R.id.address)).setText("1 Main Road");
		edit.findViewById(R.id.save).performClick();
		idle();
		// The list is started again with the same intent so it asks the server for the addresses
		// once more.
		list = start(AddressActivity.class, intent);
		ListView rows = (ListView) list.findViewById(R.id.address_list);
		assertEquals(View.GONE, list.findViewById(R.id.no_address).getVisibility());
		assertEquals(1, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("1 Main Road", text(row, R.id.address));
		// Opened from the centre rather than for checkout, rows hide their check box.
		assertEquals(View.GONE, row.findViewById(R.id.address_check).getVisibility());
	}

	@Test
	public void anAddressChosenForCheckoutIsKeptAndTheListCloses() {
		logIn("13800000000", "123456");
		addAddress("{aid:'1',receiver:'Li Lei',phone:'13800000001',address:'1 Main Road',isdefault:'1'}");
		addAddress("{aid:'2',receiver:'Han Mei',phone:'13800000002',address:'2 Side Road',isdefault:'0'}");
		// from "0" with id "2" opens the list for checkout with address 2 already ticked.
		AddressActivity list = start(AddressActivity.class, new Intent().putExtra("from", "0").putExtra("id", "2"));
		ListView rows = (ListView) list.findViewById(R.id.address_list);
		assertFalse(((CheckBox) rows.getAdapter().getView(0, null, rows).findViewById(R.id.address_check)).isChecked());
		assertTrue(((CheckBox) rows.getAdapter().getView(1, null, rows).findViewById(R.id.address_check)).isChecked());
		// Choosing a row stores it as the selected address and closes the list with RESULT_OK.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		assertEquals("1", AppConstants.selectedAddress.get("aid"));
		assertEquals("Li Lei", AppConstants.selectedAddress.get("receiver"));
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertTrue(list.isFinishing());
	}

	@Test
	public void editingAnAddressLoadsItAndSavesTheChange() {
		logIn("13800000000", "123456");
		addAddress("{aid:'1',receiver:'Li Lei',phone:'13800000001',address:'1 Main Road',isdefault:'1'}");
		addAddress("{aid:'2',receiver:'Han Mei',phone:'13800000002',address:'2 Side Road',isdefault:'0'}");
		AddressActivity list = start(AddressActivity.class, new Intent());
		ListView rows = (ListView) list.findViewById(R.id.address_list);
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.address_edit).performClick();
		AddressEditActivity edit = start(AddressEditActivity.class, shadowOf(list).getNextStartedActivity());
		assertEquals("Han Mei", ((EditText) edit.findViewById(R.id.receiver)).getText().toString());
		assertFalse(((CheckBox) edit.findViewById(R.id.default_check)).isChecked());

		((EditText) edit.findViewById(R.id.address)).setText("3 New Road");
		((CheckBox) edit.findViewById(R.id.default_check)).setChecked(true);
		edit.findViewById(R.id.save).performClick();
		idle();
		assertTrue(edit.isFinishing());
		// Read from the server: the edited address is now the default and the other one lost its
		// default, so only one is default.
		JSONArray saved = shop.find("users", "phone", "13800000000").getJSONArray("addresses");
		assertEquals("3 New Road", saved.getJSONObject(1).getString("address"));
		assertEquals("1", saved.getJSONObject(1).getString("isdefault"));
		assertEquals("0", saved.getJSONObject(0).getString("isdefault"));

		// An unknown aid makes the form's load fail with a toast.
		start(AddressEditActivity.class, new Intent().putExtra("aid", "9"));
		assertEquals(list.getString(R.string.failed_get_address), lastToast());
	}
}
