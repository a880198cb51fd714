/*
 * Restarts the event fragment's paging from a pull: it marks a load under way, allows paging
 * again, hides the empty tip, then asks EventFragment for the first page with its root view and
 * the refresh flag set.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

/**
 * Pull to refresh: asks for the first page again, which replaces the list, and lets paging start
 * over. loading stays set until the answer, so no page is asked for meanwhile.
 */
class EventRefreshListener implements NewPullToRefreshView.OnHeaderRefreshListener {

    final EventFragment eventFragment;

    EventRefreshListener(EventFragment eventFragment) {
        this.eventFragment = eventFragment;
    }

    @Override
    public void onHeaderRefresh(NewPullToRefreshView view) {
        eventFragment.loading = true;
        eventFragment.dataLoaded = true;
        eventFragment.emptyTipView.setVisibility(View.GONE);
        eventFragment.requestEvent("", constants.ApiConstants.uid, "", "", (ViewGroup)eventFragment.rootView, true);
    }
}
