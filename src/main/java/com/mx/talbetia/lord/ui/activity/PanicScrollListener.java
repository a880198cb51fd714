/*
 * Pages PanicBuyingFragment's items, reading AppConstants.panicBuyingList and the loading and
 * dataLoaded flags it shares with PanicRefreshListener.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import java.util.List;
import java.util.Map;

/**
 * Asks for the items after the last one shown ("DOWN") when the list's end scrolls into view,
 * while no request is under way and until an answer says there are no more.
 */
class PanicScrollListener implements AbsListView.OnScrollListener {

    private final PanicBuyingFragment panicFragment;

    PanicScrollListener(PanicBuyingFragment panicFragment) {
        this.panicFragment = panicFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        List<Map<String, String>> items = constants.AppConstants.panicBuyingList;
        // Fires once the footer row is reached, e.g. first 5, 5 visible, total 10; a null or empty
        // list sends nothing, because its last element is read.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && !panicFragment.loading && panicFragment.dataLoaded
                && items != null && items.size() != 0) {
            panicFragment.loading = true;
            panicFragment.loadingLayout.setVisibility(View.VISIBLE);
            // These items page by their bid key, not id.
            panicFragment.requestPanicBuying(items.get(items.size() - 1).get("bid"), constants.ApiConstants.uid, "DOWN", "", null, false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
