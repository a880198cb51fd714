/*
 * Refreshes PanicBuyingFragment's list: loading is set before the request so PanicScrollListener
 * stays idle, and requestPanicBuying gets an empty id and empty actions with the refresh flag.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

/**
 * Pull-to-refresh: the first page of the items again, in place of the list.
 */
class PanicRefreshListener implements NewPullToRefreshView.OnHeaderRefreshListener {

    private final PanicBuyingFragment panicFragment;

    PanicRefreshListener(PanicBuyingFragment panicFragment) {
        this.panicFragment = panicFragment;
    }

    @Override
    public void onHeaderRefresh(NewPullToRefreshView view) {
        panicFragment.loading = true;
        panicFragment.requestPanicBuying("", constants.ApiConstants.uid, "", "", null, true);
    }
}
