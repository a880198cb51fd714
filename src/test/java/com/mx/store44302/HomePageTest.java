/*
 * Tests of the home page and of CommonGoodsListActivity, run against the shop fixture's goods,
 * messages and users tables. Paging is observed through AppConstants.goodsList, a static list that
 * the home page rebuilds on each load, so its size after each step shows which pages have arrived.
 * The first page brings 10 goods and the next page 2 more. The helpers act and then idle, so every
 * assert sees the screen after the requests the action started. The fixture tables are edited
 * before openHome(), because the page reads them while it is being built.
 */
package com.mx.store44302;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.mx.talbetia.lord.ui.activity.CommonGoodsListActivity;
import com.mx.talbetia.lord.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import constants.AppConstants;

/** The home page (HomeFragment in HomeActivity) and the galleries' goods lists. */
public class HomePageTest extends ShopTestCase {
	/**
	 * Set by openHome(). The other helpers read it, so they only work after openHome() has been
	 * called.
	 */
	private HomeActivity home;

	private void openHome() {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
	}

	private ListView goods() {
		return (ListView) home.findViewById(R.id.goods_ListView);
	}

	/** Scrolls the goods list to its end, which asks for the next page. */
	private void scrollToEnd() {
		// getCount() includes the footer, so count - 1 selects the footer row. That is what
		// reaching the end of the list means here.
		goods().setSelection(goods().getCount() - 1);
		idle();
	}

	/** The simple name of the screen the intent opens. */
	private static String screen(Intent intent) {
		// The greedy regex removes everything up to the last dot, so "a.b.SearchActivity" becomes
		// "SearchActivity". The intent must not be null.
		return intent.getComponent().getClassName().replaceAll(".*\\.", "");
	}

	/** Clicks the view and answers the screen it opened. */
	private Intent click(View view) {
		view.performClick();
		idle();
		// getNextStartedActivity() takes the next started intent off the queue, or gives null when
		// the click started nothing, as contact_customer checks.
		return shadowOf(home).getNextStartedActivity();
	}

	private Intent click(int id) {
		return click(home.findViewById(id));
	}

	private int messageIcon() {
		TextView box = (TextView) home.findViewById(R.id.the_message_box);
		// Index 1 of getCompoundDrawables() is the top drawable. Its source resource id tells
		// which of the two message-box icons is showing.
		return shadowOf(box.getCompoundDrawables()[1]).getCreatedFromResId();
	}

	@Test
	public void goodsPageOnScrollUntilTheEndUnderTheGalleriesAndEventPicture() {
		openHome();
		// On the first load: 10 goods, one footer while more pages may follow, and four goods in
		// each gallery.
		assertEquals(10, AppConstants.goodsList.size());
		assertEquals(1, goods().getFooterViewsCount());
		for (int gallery : new int[] { R.id.todays_recommendation_gallery, R.id.hot_this_week_gallery,
				R.id.guess_you_like_gallery }) {
			assertEquals(4, ((LinearLayout) home.findViewById(gallery)).getChildCount());
		}
		View riceCooker = ((LinearLayout) home.findViewById(R.id.todays_recommendation_gallery)).getChildAt(0);
		assertEquals("Rice cooker", ((TextView) riceCooker.findViewById(R.id.goods_content)).getText().toString());
		// Prices are shown with a currency sign and two decimals. The hot-this-week gallery shows
		// points, with a tab before the word.
		assertEquals("¥159.20", ((TextView) riceCooker.findViewById(R.id.price)).getText().toString());
		View teaSet = ((LinearLayout) home.findViewById(R.id.hot_this_week_gallery)).getChildAt(0);
		assertEquals("300\tpoints", ((TextView) teaSet.findViewById(R.id.price)).getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.event_pic_title).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_header_imag).getVisibility());

		// The second page brings 2 goods, making 12. A further scroll adds nothing, and only then
		// is the footer gone.
		scrollToEnd();
		assertEquals(12, AppConstants.goodsList.size());
		scrollToEnd();
		assertEquals(12, AppConstants.goodsList.size());
		assertEquals("past the last page the footer goes", 0, goods().getFooterViewsCount());
		assertEquals(View.VISIBLE, home.findViewById(R.id.event_pic_title).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_header_imag).getVisibility());
	}

	@Test
	public void returnToTopKeepsTheFirstPageAndPullingDownReloadsIt() {
		openHome();
		scrollToEnd();
		scrollToEnd();
		// At position 5 the return-to-top button shows. Clicking it must reload only the first
		// page (10 goods, first id "101") and scroll back to row 0.
		goods().setSelection(5);
		idle();
		assertEquals(View.VISIBLE, home.findViewById(R.id.return_to_top).getVisibility());
		click(R.id.return_to_top);
		assertEquals(10, AppConstants.goodsList.size());
		assertEquals("101", AppConstants.goodsList.get(0).get("id"));
		assertEquals(0, goods().getFirstVisiblePosition());
		// Getting 12 again shows that return-to-top also resets the page count, so page 2 is
		// requested once more.
		scrollToEnd();
		assertEquals("after return to top the next page comes again", 12, AppConstants.goodsList.size());
		goods().setSelection(0);
		idle();

		View refresh = home.findViewById(R.id.main_pull_refresh_view);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			// DOWN at y = 0, then MOVE and UP at y = 200: a 200-pixel pull with the list at its
			// top, which reloads the first page.
			refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 0 : 200, 0));
		}
		idle();
		assertEquals(10, AppConstants.goodsList.size());
		assertEquals("the footer is back", 1, goods().getFooterViewsCount());
		scrollToEnd();
		assertEquals("paging starts again after the first page", 12, AppConstants.goodsList.size());
		// Paging resumes after the pull, and the last of the 12 goods is id "112".
		assertEquals("112", AppConstants.goodsList.get(11).get("id"));

		// Fewer than ten goods all stay.
		shop.table("goods").removeIf(g -> ((JSONObject) g).getString("id").compareTo("107") > 0);
		openHome();
		goods().setSelection(3);
		idle();
		click(R.id.return_to_top);
		assertEquals(7, AppConstants.goodsList.size());
	}

	@Test
	public void eachHomeButtonOpensItsScreen() {
		openHome();
		SlidingMenu menu = null;
		ViewGroup content = (ViewGroup) home.findViewById(android.R.id.content);
		// The SlidingMenu is found among the content view's children. The test assumes one is
		// attached there.
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof SlidingMenu) {
				menu = (SlidingMenu) content.getChildAt(i);
			}
		}
		click(R.id.category_btn);
		assertTrue(menu.isMenuShowing());
		menu.toggle();

		assertEquals("BarCodeTestActivity", screen(click(R.id.right_qrcode_btn)));
		assertEquals("SearchActivity", screen(click(R.id.left_search_btn)));
		assertEquals("SearchActivity", screen(click(R.id.home_search_edit)));
		assertEquals("BrandActivity", screen(click(R.id.home_header_imag)));
		// Contact customer starts no screen. It opens an alert dialog whose message is the shop's
		// address.
		assertEquals(null, click(R.id.contact_customer));
		assertEquals("1 Main Street", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// As a guest, order tracking and my collection lead to login, and order tracking marks the
		// intent with from = "home".
		Intent orders = click(R.id.order_tracking);
		assertEquals("LoginActivity", screen(orders));
		assertEquals("home", orders.getStringExtra("from"));
		assertEquals("LoginActivity", screen(click(R.id.my_collection)));
		assertEquals("MessageBoxActivity", screen(click(R.id.the_message_box)));
		int[] titles = { R.id.todays_recommendation_title, R.id.hot_this_week_title, R.id.guess_you_like_title };
		int[] names = { R.string.todays_recommendation, R.string.hot_this_week, R.string.guess_you_like };
		// The three titles open the same list screen, with attr "1", "2" and "3" in order and the
		// matching string as its name.
		for (int i = 0; i < 3; i++) {
			Intent list = click(titles[i]);
			assertEquals("CommonGoodsListActivity", screen(list));
			assertEquals(String.valueOf(i + 1), list.getStringExtra("attr"));
			assertEquals(home.getString(names[i]), list.getStringExtra("name"));
		}
		// Child 1 of the hot-this-week gallery is the goods with id "105".
		Intent detail = click(((ViewGroup) home.findViewById(R.id.hot_this_week_gallery)).getChildAt(1));
		assertEquals("GoodsDetailActivity", screen(detail));
		assertEquals("105", detail.getStringExtra("id"));
		Intent event = click(R.id.event_pic_title);
		assertEquals("EventActivity", screen(event));
		assertEquals("1", event.getStringExtra("id"));

		// Once logged in, the same two buttons open the orders screen and the cart instead of
		// login.
		logIn("13800000000", "123456");
		assertEquals("MyOrderActivity", screen(click(R.id.order_tracking)));
		assertEquals("ShoppingCartActivity", screen(click(R.id.my_collection)));
	}

	@Test
	public void theMessageIconMarksMessagesNotYetSeenInTheBox() {
		openHome();
		// A guest gets the plain icon. A logged-in user with unseen messages gets log2, and
		// opening the box switches it back at once.
		assertEquals("a guest has none", R.drawable.the_message_box_log, messageIcon());
		logIn("13800000000", "123456");
		openHome();
		assertEquals(R.drawable.the_message_box_log2, messageIcon());
		click(R.id.the_message_box);
		assertEquals(R.drawable.the_message_box_log, messageIcon());
		openHome();
		assertEquals("all seen", R.drawable.the_message_box_log, messageIcon());

		// A message with a new id makes the icon mark unseen messages again, even though the
		// earlier ones were seen.
		JSONObject message = new JSONObject();
		message.put("id", "3");
		shop.table("messages").add(message);
		openHome();
		assertEquals("a new one", R.drawable.the_message_box_log2, messageIcon());
	}

	private CommonGoodsListActivity openList(String attr) {
		// "from" is put as an int and "attr" as a string, and the "name" extra becomes the
		// screen's title.
		Intent intent = new Intent().putExtra("from", 2).putExtra("name", "Picks").putExtra("attr", attr);
		CommonGoodsListActivity list = Robolectric.buildActivity(CommonGoodsListActivity.class, intent).setup().get();
		idle();
		return list;
	}

	@Test
	public void eachGalleryListShowsItsGoodsToTheEnd() {
		// The rows hold the expected names for attr 1, 2 and 3, in list order.
		String[][] goods = { { "Rice cooker", "Electric kettle", "Desk lamp", "Bluetooth speaker" },
				{ "Tea set", "Notebook pack", "Water bottle", "Coffee mug" },
				{ "Sports towel", "Umbrella", "Phone stand", "Backpack" } };
		for (int attr = 1; attr <= 3; attr++) {
			CommonGoodsListActivity screen = openList(String.valueOf(attr));
			ListView list = (ListView) screen.findViewById(R.id.common_goods_listview);
			assertEquals("Picks", ((TextView) screen.findViewById(R.id.the_title)).getText().toString());
			// Every gallery has four goods. The footer is subtracted so that only goods rows are
			// counted.
			assertEquals(4, list.getAdapter().getCount() - list.getFooterViewsCount());
			for (int i = 0; i < 4; i++) {
				// A null convertView makes the adapter build a new row, so the name is read
				// without laying out the list.
				View row = list.getAdapter().getView(i, null, list);
				assertEquals(goods[attr - 1][i], ((TextView) row.findViewById(R.id.goods_name)).getText().toString());
			}
			// Four goods are fewer than a page, so the end marker shows while the empty view and
			// the loading view stay hidden.
			assertEquals("the next page is past the end", View.VISIBLE, screen.findViewById(R.id.noGoods).getVisibility());
			assertEquals(View.GONE, screen.findViewById(R.id.no_data).getVisibility());
			assertEquals(View.GONE, screen.findViewById(R.id.loading_lay).getVisibility());
			// lastToast() gives the latest toast. It is still null for attr 1, and attr 2 and 3
			// leave "No more data".
			assertEquals("only hot and guess say so", attr == 1 ? null : "No more data", lastToast());
		}
		CommonGoodsListActivity screen = openList("2");
		ListView list = (ListView) screen.findViewById(R.id.common_goods_listview);
		// The click goes to the row's own listener, not through the list's item click, and opens
		// the detail of goods "105".
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals("105", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void aGalleryWithoutGoodsShowsItsEmptyView() {
		// Removing every goods with attr "1" leaves that gallery empty.
		shop.table("goods").removeIf(g -> "1".equals(((JSONObject) g).getString("attr")));
		CommonGoodsListActivity screen = openList("1");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data).getVisibility());
	}
}
