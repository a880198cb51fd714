/*
 * Pages the nearby-stores list from scroll events. searchRequested acts as a one-at-a-time guard
 * that AroundStoreCallback clears, and the visible end tip doubles as the stop flag.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import constants.ApiConstants;
import constants.AppConstants;

/**
 * Asks for the next stores when the list's end (the loading footer) scrolls into view, once the
 * first answer is in, while no request is under way and until the end tip shows.
 */
class AroundStoreScrollListener implements AbsListView.OnScrollListener {
	private final AroundStoreFragment fragment;

	AroundStoreScrollListener(AroundStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The first test holds once the last row, the footer, is visible; for example, first row
		// 15 with 5 rows visible out of 20 gives 15+5 >= 20.
		if (firstVisibleItem + visibleItemCount >= totalItemCount && !fragment.initialLoad
				&& !fragment.searchRequested && fragment.noGoodsText.getVisibility() != View.VISIBLE) {
			// Set before the request so further scroll events during loading send no duplicates.
			fragment.searchRequested = true;
			fragment.loadingLayout.setVisibility(View.VISIBLE);
			// The current list size is the offset, so with 20 stores shown the next request starts
			// at "20".
			fragment.requestAroundStores(String.valueOf(AppConstants.aroundStoreList.size()), fragment.keyword,
					ApiConstants.uid, "", "", null, false);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
