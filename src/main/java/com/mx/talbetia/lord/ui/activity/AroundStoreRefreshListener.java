/*
 * On a pull-down, marks a request as under way and reloads the nearby stores from the start with
 * the current keyword.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

import constants.ApiConstants;

/**
 * Pull-to-refresh: the first page of the stores again, in place of the list.
 */
class AroundStoreRefreshListener implements NewPullToRefreshView.OnHeaderRefreshListener {
	private final AroundStoreFragment fragment;

	AroundStoreRefreshListener(AroundStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHeaderRefresh(NewPullToRefreshView view) {
		// Set first so the scroll listener does not page while this first page is loading.
		fragment.searchRequested = true;
		// An empty offset, where the scroll listener sends the list size, asks for the first page.
		fragment.requestAroundStores("", fragment.keyword, ApiConstants.uid, "", "", null, true);
	}
}
