/*
 * Refreshes HomePurchaseFragment's goods: isLoading is set first so ListScrollListener sends no
 * page while the refresh runs, then loadGoods gets an empty id and empty actions with the refresh
 * flag.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

import constants.ApiConstants;

/**
 * Pull-to-refresh: the first page of the goods again, in place of the list.
 */
class ListRefreshListener implements NewPullToRefreshView.OnHeaderRefreshListener {
	final HomePurchaseFragment fragment;

	ListRefreshListener(HomePurchaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHeaderRefresh(NewPullToRefreshView view) {
		fragment.isLoading = true;
		fragment.loadGoods("", ApiConstants.uid, "", "", null, true);
	}
}
