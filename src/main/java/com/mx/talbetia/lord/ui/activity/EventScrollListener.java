/*
 * Pages the fragment's events, reading AppConstants.eventList as the shown list and using the
 * loading and dataLoaded flags it shares with EventRefreshListener.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import java.util.List;
import java.util.Map;

/**
 * Asks for the next page of events once the footer comes into view: one request at a time, and
 * none after an answer said there are no more. The page goes as "DOWN" after the last event's id.
 */
class EventScrollListener implements AbsListView.OnScrollListener {

    final EventFragment eventFragment;

    EventScrollListener(EventFragment eventFragment) {
        this.eventFragment = eventFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        List eventList = constants.AppConstants.eventList;
        // True once the footer is in view, e.g. first 6, 4 visible, total 10; the list must be
        // non-null and non-empty, since the last element's id is read.
        if(firstVisibleItem + visibleItemCount >= totalItemCount && !eventFragment.loading && eventFragment.dataLoaded
                && eventList != null && eventList.size() != 0) {
            eventFragment.loading = true;
            eventFragment.loadingLayout.setVisibility(View.VISIBLE);
            String lastId = (String)((Map)eventList.get(eventList.size() - 1)).get("id");
            // Unlike a refresh, no root view and no refresh flag are passed.
            eventFragment.requestEvent(lastId, constants.ApiConstants.uid, "", "DOWN", null, false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
