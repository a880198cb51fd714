/*
 * Checks the goods detail, cart and checkout screens end to end. Each test opens activities with
 * string extras, clicks their views, idles the looper so server answers land, then checks both the
 * texts shown and the server's tables as JSON. Many tests set up carts, addresses and balances by
 * editing server rows directly (user(0), shop.find) before the screen that reads them loads. The
 * chosen delivery address lives in the static AppConstants.selectedAddress, so it is cleared
 * before every test alongside the session reset in ShopTestCase.
 */
package com.mx.store44302;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowAlertDialog;

import com.mx.talbetia.lord.ui.activity.GoodsDetailActivity;
import com.mx.talbetia.lord.ui.activity.HomeActivity;
import com.mx.talbetia.lord.ui.activity.HtmlGraphicDetailsActivity;
import com.mx.talbetia.lord.ui.activity.MyPBCheckOrderActivity;
import com.mx.talbetia.lord.ui.activity.ShoppingCartActivity;

import constants.AppConstants;
import model.StringMap;

/** Goods detail, cart and checkout, against the stand-in server. */
public class ShoppingTest extends ShopTestCase {
	@Before
	public void noAddressChosen() {
		// The field is static and outlives a test; an address left from an earlier test would skip
		// the checkout's empty-address refusal.
		AppConstants.selectedAddress = null;
	}

	/**
	 * Extras alternate key and value; the idle after setup lets the screen's first server load
	 * arrive before the test reads it.
	 */
	private static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the latest toast even when this click raised none, so callers compare only where the
	 * click is expected to show one.
	 */
	private static String click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
		return lastToast();
	}

	/** Presses OK in the dialog just shown. */
	private static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * The attribute chooser is shown as a popup window; its content view's children are the
	 * choices in order.
	 */
	private static ViewGroup attributes() {
		return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/**
	 * Tests treat row 0 as the 13800000000 account they log in with, and read its cart,
	 * favourites, orders and money from it.
	 */
	private JSONObject user(int i) {
		return shop.table("users").getJSONObject(i);
	}

	@Test
	public void goodsDetailLoadsAndAChosenAttributeReloadsIt() throws Exception {
		GoodsDetailActivity detail = open(GoodsDetailActivity.class, "id", "101");
		assertEquals("Rice cooker", text(detail, R.id.detail_goods_name));
		assertEquals("¥159.20", text(detail, R.id.detail_price));
		assertEquals("35", text(detail, R.id.detail_amount));
		assertEquals("12 River Road", text(detail, R.id.shop_adress));
		ViewGroup dots = (ViewGroup) detail.findViewById(R.id.viewGroup);
		assertEquals(3, dots.getChildCount());
		((ViewPager) detail.findViewById(R.id.viewpager2)).setCurrentItem(2);
		// Moving the pager to its third picture checks the third dot and leaves the other two
		// unchecked.
		assertEquals(R.drawable.ad_radio_checked, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
		// Fetches over HTTP the same URL the web view last loaded, to see the description HTML it
		// was given.
		String page = page(shadowOf((WebView) detail.findViewById(R.id.gd_webView)).getLastLoadedUrl());
		assertTrue(page.contains("Rice cooker from the shop's own range.") && page.contains("img/goods101c.png"));

		// Dragging on past the last picture opens the graphic details, once a drag.
		ViewPager pictures = (ViewPager) detail.findViewById(R.id.viewpager2);
		// Jumping to the first picture and back without smooth scrolling leaves the pager resting
		// on the last picture, so the fake drag starts there.
		pictures.setCurrentItem(0, false);
		pictures.setCurrentItem(2, false);
		pictures.beginFakeDrag();
		// Three 40 px moves to the left overscroll past the last picture; the null check
		// afterwards proves they started the details screen only once.
		for (int i = 0; i < 3; i++) {
			pictures.fakeDragBy(-40);
		}
		pictures.endFakeDrag();
		assertEquals(HtmlGraphicDetailsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, shadowOf(detail).getNextStartedActivity());

		detail.findViewById(R.id.shop_attributes).performClick();
		ViewGroup choices = attributes();
		// Choosing the second option reloads the detail, and the label then shows the chosen
		// option.
		choices.getChildAt(1).performClick();
		idle();
		assertEquals("Selected: 1012", text(detail, R.id.shop_attributes));
		// The reloaded detail marks the chosen attribute.
		detail.findViewById(R.id.shop_attributes).performClick();
		choices = attributes();
		// After the reload, the chooser rebuilt from the new detail paints the chosen option in
		// exactly this colour.
		assertEquals(0xFFF82552, ((TextView) choices.getChildAt(1)).getCurrentTextColor());
	}

	@Test
	public void zeroPriceAndZeroStockRefuseTheCartAndBuying() {
		logIn("13800000000", "123456");
		// Goods 109 is free and goods 102 is sold out; both buttons refuse with their own message,
		// and the server cart stays empty.
		GoodsDetailActivity free = open(GoodsDetailActivity.class, "id", "109");
		assertEquals(free.getString(R.string.canot_add_to_cart), click(free, R.id.addto_cart));
		assertEquals(free.getString(R.string.not_provide), click(free, R.id.buy));
		GoodsDetailActivity soldOut = open(GoodsDetailActivity.class, "id", "102");
		assertEquals(free.getString(R.string.inventory), click(soldOut, R.id.addto_cart));
		assertEquals(free.getString(R.string.inventory), click(soldOut, R.id.buy));
		assertTrue(user(0).getJSONArray("cart").isEmpty());
		assertFalse(soldOut.isFinishing());
	}

	@Test
	public void aFavouriteIsKeptOnceAndTheCartListsWhatWasAdded() {
		logIn("13800000000", "123456");
		GoodsDetailActivity detail = open(GoodsDetailActivity.class, "id", "105");
		// The first click stores the favourite; the second still reports success, but the server
		// keeps one entry.
		click(detail, R.id.collection);
		assertEquals(detail.getString(R.string.collect_success), click(detail, R.id.collection));
		assertEquals(1, user(0).getJSONArray("favourites").size());
		// Two adds of the same goods end as one cart row with count 2, as the cart rows below
		// show.
		click(detail, R.id.addto_cart);
		assertEquals(detail.getString(R.string.add_cart_success), click(detail, R.id.addto_cart));
		detail.findViewById(R.id.buy).performClick();
		// Buying straight from the detail passes the goods id as the "bid" extra.
		assertEquals("105", shadowOf(detail).getNextStartedActivity().getStringExtra("bid"));

		ShoppingCartActivity cart = open(ShoppingCartActivity.class);
		ListView rows = (ListView) cart.findViewById(R.id.shop_car_listview);
		assertEquals(1, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("Notebook pack", ((TextView) row.findViewById(R.id.cart_item_name)).getText().toString());
		assertEquals("2", ((TextView) row.findViewById(R.id.cart_item_count)).getText().toString());
		assertEquals("¥20.00", text(cart, R.id.shopcar_sum_price));
	}

	@Test
	public void theCartTotalsCashAndPointsAndBuysOnlyWhatIsSelected() {
		logIn("13800000000", "123456");
		// Counts are stored as strings, as the server keeps them; the rows must exist before the
		// cart screen loads.
		user(0).getJSONArray("cart").add(JSONObject.parseObject("{gid:'105',pid:'',count:'2'}"));
		user(0).getJSONArray("cart").add(JSONObject.parseObject("{gid:'104',pid:'',count:'1'}"));
		// Cash and points: counted at 23.20, as the goods detail shows it and the order charges it.
		user(0).getJSONArray("cart").add(JSONObject.parseObject("{gid:'111',pid:'',count:'1'}"));
		ShoppingCartActivity cart = open(ShoppingCartActivity.class);
		// 43.20 is 20.00 for the two of 105 plus the 23.20 cash part of 111; 104 adds only points,
		// and the 380 is the points of 104 and 111 together; (4) counts 2 + 1 + 1 items.
		assertEquals("¥43.20", text(cart, R.id.shopcar_sum_price));
		assertEquals("380", text(cart, R.id.shopcar_sum_integral));
		assertEquals("(4)", text(cart, R.id.shopcar_buy_num));

		// The select-all button toggles: off leaves nothing to buy and the buy button refuses, on
		// again restores all four.
		click(cart, R.id.shopcar_select_all);
		assertEquals("(0)", text(cart, R.id.shopcar_buy_num));
		assertEquals(cart.getString(R.string.hasnot_been), click(cart, R.id.shopcar_buy));
		click(cart, R.id.shopcar_select_all);
		assertEquals("(4)", text(cart, R.id.shopcar_buy_num));

		// Edit mode: the row's + button; leaving it selects every row again.
		click(cart, R.id.editor_btn);
		assertEquals(View.GONE, cart.findViewById(R.id.shopcar_bottom_lay).getVisibility());
		ListView rows = (ListView) cart.findViewById(R.id.shop_car_listview);
		View row = rows.getAdapter().getView(0, null, rows);
		// The + on row 0 raises goods 105 to 3, so the total grows by 10.00 to 53.20 once edit
		// mode is left.
		row.findViewById(R.id.cart_item_add).performClick();
		idle();
		click(cart, R.id.editor_btn);
		assertEquals(cart.getString(R.string.the_editor), text(cart, R.id.editor_btn_text));
		assertEquals("¥53.20", text(cart, R.id.shopcar_sum_price));

		// Unselecting the points rows leaves only the cash goods to buy.
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.cart_item_check).performClick();
		rows.getAdapter().getView(2, null, rows).findViewById(R.id.cart_item_check).performClick();
		idle();
		assertEquals(View.GONE, cart.findViewById(R.id.shopcar_integral_title).getVisibility());
		cart.findViewById(R.id.shopcar_buy).performClick();
		assertEquals("105:3", shadowOf(cart).getNextStartedActivity().getStringExtra("bid"));
	}

	@Test
	public void editingWhileTheCartLoadsWaitsForIt() {
		logIn("13800000000", "123456");
		user(0).getJSONArray("cart").add(JSONObject.parseObject("{gid:'105',pid:'',count:'2'}"));
		List<Runnable> loading = new ArrayList<>();
		// The executor only collects the queued loads, so the test decides when each load
		// completes; ShopTestCase sets the inline executor again before the next test.
		ShadowPausedAsyncTask.overrideExecutor(loading::add);
		ActivityController<ShoppingCartActivity> controller = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
		ShoppingCartActivity cart = controller.get();
		// Edit mode is entered before any cart data exists, and leaving it only after the load
		// must still show the loaded total.
		click(cart, R.id.editor_btn); // before the first load has come
		// remove(0) runs the oldest queued load; it throws if none was queued, so it also proves
		// the screen started one.
		loading.remove(0).run();
		idle();
		click(cart, R.id.editor_btn);
		assertEquals("¥20.00", text(cart, R.id.shopcar_sum_price));

		click(cart, R.id.editor_btn);
		// Restarting the screen queues a second load, and edit mode is left before it has arrived.
		controller.pause().stop().restart().start().resume(); // the cart loads again
		click(cart, R.id.editor_btn);
		loading.remove(0).run();
		idle();
		assertEquals(cart.getString(R.string.the_editor), text(cart, R.id.editor_btn_text));
		assertEquals("(2)", text(cart, R.id.shopcar_buy_num));
	}

	@Test
	public void thePanicBuyingCountStaysBetweenOneAndTheSharesLeft() {
		logIn("13800000000", "123456");
		// "from" PBCOrder opens the panic-buying checkout for share 501; decreasing at 1 stays at
		// 1, and six increases stop at 5, the shares left, for a total of ¥5.
		MyPBCheckOrderActivity checkout = open(MyPBCheckOrderActivity.class, "from", "PBCOrder", "bid", "501");
		assertEquals("1", text(checkout, R.id.goods_num));
		click(checkout, R.id.goods_decrease);
		assertEquals("1", text(checkout, R.id.goods_num));
		for (int i = 0; i < 6; i++) {
			click(checkout, R.id.goods_add);
		}
		assertEquals("5", text(checkout, R.id.goods_num));
		assertEquals("¥5", text(checkout, R.id.total_sum_check));
	}

	@Test
	public void payingFromTheBalanceNeedsEnoughOfIt() {
		logIn("13900000000", "123456");
		MyPBCheckOrderActivity checkout = open(MyPBCheckOrderActivity.class, "from", "PBCOrder", "bid", "502");
		// This account holds only 0.50, and the checkout refuses before any confirmation dialog.
		assertEquals(checkout.getString(R.string.havenot_gold), click(checkout, R.id.submit_order));

		logIn("13800000000", "123456");
		checkout = open(MyPBCheckOrderActivity.class, "from", "PBCOrder", "bid", "502");
		// Two shares of 502 are bought from a 50.00 balance: the balance falls to 48.00 and the
		// stock from 20 to 18.
		click(checkout, R.id.goods_add);
		click(checkout, R.id.submit_order);
		confirm();
		assertEquals(checkout.getString(R.string.pay_success), lastToast());
		assertTrue(checkout.isFinishing());
		assertEquals("48.00", user(0).getString("money"));
		assertEquals("18", shop.find("panic", "bid", "502").getString("stock"));

		// The server checks the balance again when paying.
		checkout = open(MyPBCheckOrderActivity.class, "from", "PBCOrder", "bid", "502");
		// The balance drops only after the screen loaded it, so the checkout's own check passes
		// and the refusal must come from the server.
		user(0).put("money", "0.50");
		click(checkout, R.id.submit_order);
		confirm();
		assertEquals("Your balance is not enough", lastToast());
		assertFalse(checkout.isFinishing());
	}

	@Test
	public void theAlipayStandInLeavesTheOrderUnpaid() {
		logIn("13800000000", "123456");
		MyPBCheckOrderActivity checkout = open(MyPBCheckOrderActivity.class, "from", "PBCOrder", "bid", "502");
		// Choosing the other payment button leaves the order recorded unpaid and the 50.00 balance
		// untouched.
		click(checkout, R.id.radioGroupButton1);
		click(checkout, R.id.submit_order);
		confirm();
		assertEquals(checkout.getString(R.string.pay_unpaid), lastToast());
		assertFalse(user(0).getJSONArray("orders").getJSONObject(0).getBooleanValue("paid"));
		assertEquals("50.00", user(0).getString("money"));
	}

	@Test
	public void theAddressModeNeedsAnAddressAndSubmitsTheChosenOne() {
		logIn("13800000000", "123456");
		// "from" "1" opens the address-mode checkout for the goods ids in "bid"; with no saved
		// address, submitting is refused.
		MyPBCheckOrderActivity checkout = open(MyPBCheckOrderActivity.class, "from", "1", "bid", "105");
		assertEquals(checkout.getString(R.string.address_cant_be_empty), click(checkout, R.id.submit_address));

		// The default address is the chosen one, until another is chosen in AddressActivity.
		user(0).getJSONArray("addresses").add(JSONObject.parseObject("{aid:'6',receiver:'Li',phone:'1',address:'6 Road'}"));
		checkout = open(MyPBCheckOrderActivity.class, "from", "1", "bid", "105");
		assertEquals("6 Road", text(checkout, R.id.address));
		checkout.findViewById(R.id.edit_btn).performClick();
		// The edit button passes the chosen address's aid as the "id" extra.
		assertEquals("6", shadowOf(checkout).getNextStartedActivity().getStringExtra("id"));
		String address = "{aid:'7',receiver:'Li',phone:'13800000000',address:'1 Main Road'}";
		user(0).getJSONArray("addresses").add(JSONObject.parseObject(address));
		// Setting selectedAddress directly overrides the default address, so the order stores aid
		// 7 and goods 105 loses one unit of stock.
		AppConstants.selectedAddress = JSON.parseObject(address, new TypeReference<StringMap<String, String>>() {
		});
		checkout = open(MyPBCheckOrderActivity.class, "from", "1", "bid", "105");
		assertEquals("1 Main Road", text(checkout, R.id.address));
		click(checkout, R.id.submit_address);
		confirm();
		assertEquals(checkout.getString(R.string.order_submitted), lastToast());
		assertTrue(checkout.isFinishing());
		assertEquals("7", user(0).getJSONArray("orders").getJSONObject(0).getString("aid"));
		assertEquals("99", shop.find("goods", "id", "105").getString("stock"));

		// Goods sold for points: refused beyond the user's 1200 points, else taken from them.
		checkout = open(MyPBCheckOrderActivity.class, "from", "1", "bid", "104:4,111");
		click(checkout, R.id.submit_address);
		confirm();
		assertEquals("Your points are not enough", lastToast());
		checkout = open(MyPBCheckOrderActivity.class, "from", "1", "bid", "104,111");
		click(checkout, R.id.submit_address);
		confirm();
		assertEquals("23.20", user(0).getJSONArray("orders").getJSONObject(1).getString("amount"));
		HomeActivity home = open(HomeActivity.class);
		click(home, R.id.home_personal_center);
		// The personal center shows the points and the word "points" separated by a tab.
		assertEquals("820\tpoints", text(home, R.id.Integral_all));
	}
}
