/*
 * Pages the event list for this screen. onCreate adds a footer holding a spinner and an all-loaded
 * tip, then loadEvents sends an encoded ACTIVITY request whose answer EventListResponse handles
 * with the events list given to it, and EventListCallback as the reply handler. onScroll and
 * onHeaderRefresh share the isLoading and hasData flags so that only one request runs at a time.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import adapter.EventAdapter;
import constants.ApiConstants;
import model.StringMap;
import task.EventListResponse;

import com.mx.talbetia.lord.common.util.RequestEncoder;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.store44302.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The event list as a screen of its own, opened from the home page's event picture: the first
 * page on start, the next page (ACTIVITY, "DOWN" after the last id) once the footer comes into
 * view, pull to refresh for the first page again.
 */
public class EventListActivity extends TitleBarActivity implements
		AbsListView.OnScrollListener, NewPullToRefreshView.OnHeaderRefreshListener {

	NewPullToRefreshView refreshView;
	ListView eventListView;
	EventAdapter eventAdapter;
	/** The footer's loading spinner. */
	View loadingLayout;
	/** The footer's "all loaded" tip, shown once an answer brings no events. */
	View noDataView;
	/** Whether the last answer brought events, so that there may be more. */
	boolean hasData = true;
	boolean isLoading = false;
	/** This screen's events, apart from the side menu's AppConstants.eventList. */
	final List<StringMap<String, String>> events = new ArrayList<StringMap<String, String>>();

	public EventListActivity() {
		super(R.layout.home_event, R.string.event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent, then added as a footer; the footer counts in totalItemCount,
		// which onScroll's end check relies on.
		View footerView = getLayoutInflater().inflate(R.layout.loading_lay, null);
		loadingLayout = footerView.findViewById(R.id.loading_lay);
		noDataView = footerView.findViewById(R.id.noGoods);
		((TextView) noDataView).setText(getResources().getString(R.string.event_hasbeen_loaded));
		refreshView = (NewPullToRefreshView) findViewById(R.id.home_event_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		eventListView = (ListView) findViewById(R.id.event_listview);
		eventListView.addFooterView(footerView);
		eventListView.setOnScrollListener(this);

		// Only the first load passes the please-wait text; paging and refresh pass an empty hint.
		loadEvents("", "", getResources().getString(R.string.please_later), false);
	}

	/** Asks for the events after the id with action "DOWN", or for the first page with "". */
	void loadEvents(String id, String action, String hint, boolean ifRefresh) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("id", id);
		param.put("uid", ApiConstants.uid);
		param.put("action", action);

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "ACTIVITY");
		map.put("param", param);

		// Every task gets the same events list, so paging and refresh work on one list; ifRefresh
		// is true only from onHeaderRefresh.
		EventListResponse task = new EventListResponse(hint, this, null, RequestEncoder.encode(map), ifRefresh, events);
		task.execute(new EventListCallback(this, task));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires once the footer is visible: with 12 events plus the footer, first 8 and 5 visible
		// give 13 >= 13. The size check stops the empty first screen, where only the footer shows,
		// from asking for a page with no last id.
		if (firstVisibleItem + visibleItemCount >= totalItemCount && !isLoading && hasData && events.size() != 0) {
			// Set before the request so further onScroll calls in the same fling send nothing
			// more.
			isLoading = true;
			loadingLayout.setVisibility(View.VISIBLE);
			loadEvents(events.get(events.size() - 1).get("id"), "DOWN", "", false);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/** isLoading stays set until the answer, so no page is asked for meanwhile. */
	@Override
	public void onHeaderRefresh(NewPullToRefreshView view) {
		isLoading = true;
		hasData = true;
		noDataView.setVisibility(View.GONE);
		loadEvents("", "", "", true);
	}
}
