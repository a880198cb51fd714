/*
 * Robolectric tests of the events: the side menu's list and its refresh, the event list screen, a
 * refused list, and one event's page with its goods. Tests change the server's events table
 * between steps, simulate a pull-to-refresh with touch events, and check titles, visibility,
 * pictures and the intents that clicks start.
 */
package com.mx.store44302;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.mx.talbetia.lord.ui.activity.EventActivity;
import com.mx.talbetia.lord.ui.activity.EventListActivity;
import com.mx.talbetia.lord.ui.activity.GoodsDetailActivity;
import com.mx.talbetia.lord.ui.activity.HomeActivity;

import shopserver.ShopServer;

public class EventTest extends ShopTestCase {
	/** The titles of the events the list shows. */
	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		// Footer views are counted by getCount, so they are left out: three events and one footer
		// give a count of 4 but three titles.
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
			titles.add(((Map<String, String>) list.getItemAtPosition(i)).get("title"));
		}
		return titles;
	}

	/** A new event on the server, without goods. */
	private static JSONObject springSale() {
		JSONObject event = new JSONObject();
		event.put("id", "4");
		event.put("title", "Spring sale");
		// An empty goods list, so the event's page has no goods to show.
		event.put("goods", List.of());
		return event;
	}

	/** Pulls the refresh view down from the top of its list. */
	private static void pull(View view) {
		long t = SystemClock.uptimeMillis();
		// One timestamp for the whole gesture: press near the top, drag 190 pixels down, release,
		// then idle runs whatever the release starts.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 200, 0));
		idle();
	}

	@Test
	public void theSideMenuPagesToTheEndAndRefreshReplacesTheList() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Opening the side menu loads its first page of events.
		home.toggleMenu();
		idle();
		ListView list = (ListView) home.findViewById(R.id.event_listview);
		assertEquals(List.of("Winter sale", "Points week", "New arrivals"), titles(list));
		assertEquals(4, list.getCount());
		assertTrue(pictureShown((ImageView) list.getChildAt(0).findViewById(R.id.event_item_pic)));
		// The no-more notice shown and the loading row hidden mean the last page has been reached.
		assertEquals(View.VISIBLE, list.findViewById(R.id.noGoods).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.loading_lay).getVisibility());

		// The event list screen keeps its own list: the menu's refresh still shows in the menu.
		Robolectric.buildActivity(EventListActivity.class).setup();
		idle();
		// Index 0 puts the new event first on the server, so after the pull it heads the menu's
		// list, which the refresh replaced rather than extended.
		shop.table("events").add(0, springSale());
		pull(home.findViewById(R.id.home_event_refresh_view));
		assertEquals(List.of("Spring sale", "Winter sale", "Points week", "New arrivals"), titles(list));
	}

	@Test
	public void theEventListScreenListsAndPagesAndARowOpensItsEvent() {
		EventListActivity screen = Robolectric.buildActivity(EventListActivity.class).setup().get();
		idle();
		ListView list = (ListView) screen.findViewById(R.id.event_listview);
		assertEquals(List.of("Winter sale", "Points week", "New arrivals"), titles(list));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.noGoods).getVisibility());
		// Row 1 is the second event, whose id is "2".
		list.getChildAt(1).performClick();
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(EventActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("2", opened.getStringExtra("id"));
	}

	@Test
	public void aRefusedListEndsLoadingWithTheFailureMessage() {
		// Every ACTIVITY request is refused with "Busy", so the screen's first request fails.
		shop.on("ACTIVITY", (s, param) -> ShopServer.refused("Busy"));
		EventListActivity screen = Robolectric.buildActivity(EventListActivity.class).setup().get();
		idle();
		assertEquals(screen.getString(R.string.failure), lastToast());
		assertEquals(View.GONE, screen.findViewById(R.id.loading_lay).getVisibility());
		// A failed first page leaves the list with no adapter at all.
		assertNull(((ListView) screen.findViewById(R.id.event_listview)).getAdapter());
	}

	private static EventActivity openEvent(String id) {
		Intent intent = new Intent().putExtra("id", id);
		EventActivity screen = Robolectric.buildActivity(EventActivity.class, intent).setup().get();
		idle();
		return screen;
	}

	private static String text(EventActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void theEventShowsItsTextsAndGoodsAndAGoodsRowOpensItsDetail() throws Exception {
		EventActivity screen = openEvent("1");
		assertEquals("Winter sale", text(screen, R.id.event_title));
		assertEquals("2026-12-01 to 2026-12-31", text(screen, R.id.event_time));
		assertEquals("Up to 30% off kitchen goods.", text(screen, R.id.event_info));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.event_goods_lay).getVisibility());
		ListView goods = (ListView) screen.findViewById(R.id.event_goods_listview);
		// All three of the event's goods are listed.
		assertEquals(3, goods.getCount());
		assertEquals("Rice cooker", ((TextView) goods.getChildAt(0).findViewById(R.id.event_goods_name)).getText().toString());
		assertTrue(pictureShown((ImageView) screen.findViewById(R.id.event_picture)));
		assertTrue(pictureShown((ImageView) goods.getChildAt(0).findViewById(R.id.event_goods_pic)));
		goods.getChildAt(0).performClick();
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), opened.getComponent().getClassName());
		// The goods row passes the goods' id on to the detail screen.
		assertEquals("101", opened.getStringExtra("id"));
	}

	@Test
	public void goodsWithAPointsPriceShowPointsAndAnEventWithoutGoodsHidesThem() {
		ListView goods = (ListView) openEvent("2").findViewById(R.id.event_goods_listview);
		// A goods row priced in points shows the points instead of money.
		assertEquals("300 points", ((TextView) goods.getChildAt(0).findViewById(R.id.event_goods_price)).getText().toString());

		// Added at the end, the event gets id 4 and no goods.
		shop.table("events").add(springSale());
		EventActivity screen = openEvent("4");
		assertEquals("Spring sale", text(screen, R.id.event_title));
		// With no goods, both the goods title and the goods section are hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.event_goods_title).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.event_goods_lay).getVisibility());
	}
}
