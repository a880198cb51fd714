/*
 * Tests the home screen's tabs by clicking a tab, taking the page fragment the ViewPager created
 * for it, and reading its lists through their adapters. open stores the home activity and the page
 * view in fields that click, rows, pullDown, scrollToEnd and nextStarted then use, so every test
 * calls open first. settle advances the main looper's clock by half a second rather than running
 * only due tasks, so posted delays and animations finish along with server answers. Tests change
 * the server's tables directly to check that refresh and paging reread them.
 */
package com.mx.store44302;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.mx.talbetia.lord.ui.activity.HomeActivity;
import com.mx.talbetia.lord.ui.activity.IRecordsAnnouncedListActivity;
import com.mx.talbetia.lord.ui.activity.LoginActivity;
import com.mx.talbetia.lord.ui.activity.MyPBCheckOrderActivity;

/** The around-store, panic-buying and purchase tabs of the home screen against the stand-in server. */
public class TabsTest extends ShopTestCase {
	private HomeActivity home;
	private View page;

	/** Opens the home screen and the page at position by its tab, as a user would. */
	private void open(int tab, int position) {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
		home.findViewById(tab).performClick();
		settle();
		// FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id and
		// position, so this finds the page for position; an unknown position gives null and fails
		// on getView.
		Fragment fragment = home.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vPager + ":" + position);
		page = fragment.getView();
	}

	/** Lets animations run, layouts pass and answers arrive. */
	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** The values of the field in the rows the list shows. */
	private List<String> rows(int listId, String field) {
		ListAdapter adapter = ((AbsListView) page.findViewById(listId)).getAdapter();
		// The pull-to-refresh lists wrap their adapter to hold headers and footers; the wrapped
		// adapter holds only the data rows.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		List<String> values = new ArrayList<String>();
		// A list with no adapter yields an empty list; each row item must be a Map holding the
		// field, or the call fails.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			values.add(((Map<?, ?>) adapter.getItem(i)).get(field).toString());
		}
		return values;
	}

	private void click(int id) {
		page.findViewById(id).performClick();
		settle();
	}

	/** Pulls the list of the pull-to-refresh view down by 200 px. */
	private void pullDown(int refreshViewId) {
		View view = page.findViewById(refreshViewId);
		long now = SystemClock.uptimeMillis();
		// Down at y 10, move and up at y 210, all at x 50 and the same time, make a 200 px pull.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 210},
				{MotionEvent.ACTION_UP, 210}}) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, e[0], 50, e[1], 0));
		}
		settle();
	}

	/** Scrolls the list to its end, as often as new rows arrive. */
	private void scrollToEnd(int listId) {
		AbsListView list = (AbsListView) page.findViewById(listId);
		// count starts at -1 so the list is scrolled at least once; the loop ends when selecting
		// the last row brings no new rows.
		for (int count = -1; count != list.getCount();) {
			count = list.getCount();
			list.setSelection(count - 1);
			settle();
		}
	}

	private Intent nextStarted() {
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void aroundStoresListAndAKeywordNarrowsThem() {
		open(R.id.home_event, 1);
		assertEquals(Arrays.asList("Riverside Store", "Market Street Store", "Hill Park Store"), rows(R.id.listView, "name"));

		click(R.id.search_title);
		assertEquals(View.VISIBLE, page.findViewById(R.id.search_title_lay).getVisibility());
		((EditText) page.findViewById(R.id.search_edit)).setText("   ");
		click(R.id.search_btn);
		assertEquals(home.getString(R.string.please_enter), lastToast());
		assertEquals(3, rows(R.id.listView, "name").size());
		((EditText) page.findViewById(R.id.search_edit)).setText(" park ");
		click(R.id.search_btn);
		assertEquals(View.GONE, page.findViewById(R.id.search_title_lay).getVisibility());
		assertEquals(Arrays.asList("Hill Park Store"), rows(R.id.listView, "name"));
		// An address matches as well, and refresh repeats the search.
		shop.find("stores", "id", "1").put("address", "1 Park Lane");
		pullDown(R.id.aroundStore_PullToRefreshView);
		assertEquals(Arrays.asList("Riverside Store", "Hill Park Store"), rows(R.id.listView, "name"));
	}

	@Test
	public void theLocationToggleRequeriesNearestFirst() {
		// With this last known location, the toggle orders the stores nearest first, and the
		// nearest lies at distance 0.0; toggling again restores the default order.
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLongitude(113.31);
		here.setLatitude(23.15);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		open(R.id.home_event, 1);
		click(R.id.left_single_location);
		assertEquals(Arrays.asList("Hill Park Store", "Market Street Store", "Riverside Store"), rows(R.id.listView, "name"));
		assertEquals("0.0", rows(R.id.listView, "distance").get(0));
		click(R.id.left_single_location);
		assertEquals(Arrays.asList("Riverside Store", "Market Street Store", "Hill Park Store"), rows(R.id.listView, "name"));
	}

	@Test
	public void aPanicBuyingRowOpensItsCheckout() {
		open(R.id.home_middle_column, 2);
		assertEquals(Arrays.asList("501", "502", "503"), rows(R.id.goods_list, "bid"));
		// Paging past the last item reached the end: the end tip shows under the list.
		assertEquals(View.VISIBLE, page.findViewById(R.id.noGoods).getVisibility());
		View row = ((AbsListView) page.findViewById(R.id.goods_list)).getChildAt(1);
		// A guest's click opens the login screen instead; after logIn the same row opens the
		// checkout for its share, 502.
		row.performClick();
		// A guest logs in first.
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		logIn("13800000000", "123456");
		row.performClick();
		Intent checkout = nextStarted();
		assertEquals(MyPBCheckOrderActivity.class.getName(), checkout.getComponent().getClassName());
		assertEquals("PBCOrder", checkout.getStringExtra("from"));
		assertEquals("502", checkout.getStringExtra("bid"));

		click(R.id.right_irannounced);
		assertEquals(IRecordsAnnouncedListActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void panicBuyingWithNothingOnSaleShowsTheEmptyView() {
		// With the panic table emptied the page shows its empty view and hides the list.
		shop.table("panic").clear();
		open(R.id.home_middle_column, 2);
		assertEquals(View.VISIBLE, page.findViewById(R.id.no_data).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.list_PullToRefreshView).getVisibility());
	}

	@Test
	public void purchaseGoodsPageToTheEndAndRefreshReloads() {
		open(R.id.home_shopping_cart, 3);
		// The first page holds 10 goods; scrolling to the end loads the remaining 2, ids 101 to
		// 112, and shows the end tip.
		assertEquals(10, rows(R.id.purchase_goods_list, "id").size());
		scrollToEnd(R.id.purchase_goods_list);
		List<String> ids = rows(R.id.purchase_goods_list, "id");
		assertEquals(12, ids.size());
		assertEquals("101", ids.get(0));
		assertEquals("112", ids.get(11));
		assertEquals(View.VISIBLE, page.findViewById(R.id.noGoods).getVisibility());

		// Goods 101 is removed on the server; back at the top, the pull-down reloads only the
		// first page, now starting at 102, and hides the end tip because more pages remain.
		shop.table("goods").remove(0);
		((AbsListView) page.findViewById(R.id.purchase_goods_list)).setSelection(0);
		settle();
		pullDown(R.id.purchase_PullToRefreshView);
		ids = rows(R.id.purchase_goods_list, "id");
		assertEquals(10, ids.size());
		assertEquals("102", ids.get(0));
		assertEquals(View.GONE, page.findViewById(R.id.noGoods).getVisibility());
	}

	@Test
	public void thePurchaseToggleSwapsListAndGrid() {
		open(R.id.home_shopping_cart, 3);
		// The toggle hides the list container and shows the grid container, both holding the same
		// goods in the same order.
		click(R.id.right_single_double_row);
		assertEquals(View.GONE, page.findViewById(R.id.purchase_PullToRefreshView).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.purchase_PullToRefreshView2).getVisibility());
		assertEquals(rows(R.id.purchase_goods_list, "id"), rows(R.id.purchase_goods_grid, "id"));
		// Grid cells stand the picture above the text.
		assertEquals(LinearLayout.VERTICAL,
				((LinearLayout) ((AbsListView) page.findViewById(R.id.purchase_goods_grid)).getChildAt(0)).getOrientation());
		click(R.id.right_single_double_row);
		assertEquals(View.VISIBLE, page.findViewById(R.id.purchase_PullToRefreshView).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.purchase_PullToRefreshView2).getVisibility());
	}
}
