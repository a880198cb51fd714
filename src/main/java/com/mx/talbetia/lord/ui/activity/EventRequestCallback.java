/*
 * Applies an event-list response to EventFragment. Both outcomes end the pull-to-refresh, clear
 * loading, hide the loading row and pass the shared event list to CartSync.updateView. A 1000 code
 * also hides the end text and fills the list; another code or a failure shows that text and sets
 * dataLoaded false.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store44302.R;

class EventRequestCallback extends callback.RequestCallback {

    private final task.EventListResponse requestTask;

    final EventFragment eventFragment;

    EventRequestCallback(EventFragment eventFragment, task.EventListResponse requestTask) {
        this.eventFragment = eventFragment;
        this.requestTask = requestTask;
    }

    @Override
    public void onSuccess() {
        eventFragment.refreshView.onRefreshComplete();
        if(requestTask.resultCode == 1000) {
            eventFragment.dataLoaded = true;
            eventFragment.emptyTipView.setVisibility(View.GONE);

            // The first answer after onCreateView creates the adapter over the shared list. Later
            // answers only notify it and then scroll by 90 pixels over 500 ms.
            if(eventFragment.eventAdapter == null) {
                eventFragment.eventAdapter = new adapter.EventAdapter(eventFragment.context, constants.AppConstants.eventList);
                eventFragment.eventListView.setAdapter(eventFragment.eventAdapter);
            }else {
                eventFragment.eventAdapter.notifyDataSetChanged();
                eventFragment.eventListView.smoothScrollBy(90, 500);
            }
        } else {
            eventFragment.dataLoaded = false;
            eventFragment.emptyTipView.setVisibility(View.VISIBLE);
        }

        eventFragment.loading = false;
        eventFragment.loadingLayout.setVisibility(View.GONE);

        eventFragment.dataHelper.updateView(eventFragment.rootView, R.id.home_event_lay, constants.AppConstants.eventList, 1);
    }

    @Override
    public void onFailure() {
        eventFragment.refreshView.onRefreshComplete();
        // Only the failure path shows a toast; a non-1000 result just shows the end text.
        Toast.makeText(eventFragment.context, eventFragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        eventFragment.dataLoaded = false;
        eventFragment.loading = false;
        eventFragment.loadingLayout.setVisibility(View.GONE);
        eventFragment.emptyTipView.setVisibility(View.VISIBLE);

        eventFragment.dataHelper.updateView(eventFragment.rootView, R.id.home_event_lay, constants.AppConstants.eventList, 1);
    }
}
