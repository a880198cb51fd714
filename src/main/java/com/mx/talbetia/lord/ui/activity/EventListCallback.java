/*
 * Applies an event-list response to EventListActivity. Every outcome ends the pull-to-refresh and
 * clears the loading state. Code 1000 shows the events, while any other code or a failure sets
 * hasData to false. Only a success with a code other than 1000 shows the empty view; a failure
 * shows a toast instead.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import adapter.EventAdapter;
import callback.RequestCallback;
import task.EventListResponse;

import com.mx.store44302.R;

class EventListCallback extends RequestCallback {

	final EventListActivity activity;
	private final EventListResponse response;

	EventListCallback(EventListActivity activity, EventListResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onFailure() {
		activity.refreshView.onRefreshComplete();
		Toast.makeText(activity,
				activity.getResources().getString(R.string.failure),
				Toast.LENGTH_SHORT).show();
		activity.hasData = false;
		activity.isLoading = false;
		activity.loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess() {
		activity.refreshView.onRefreshComplete();
		if (response.resultCode == 1000) {
			activity.hasData = true;
			activity.noDataView.setVisibility(View.GONE);
			// The adapter wraps activity.events once; later successes only notify it of changes.
			if (activity.eventAdapter == null) {
				activity.eventAdapter = new EventAdapter(activity, activity.events);
				activity.eventListView.setAdapter(activity.eventAdapter);
			} else {
				activity.eventAdapter.notifyDataSetChanged();
			}
		} else {
			activity.hasData = false;
			activity.noDataView.setVisibility(View.VISIBLE);
		}
		activity.isLoading = false;
		activity.loadingLayout.setVisibility(View.GONE);
	}

}
