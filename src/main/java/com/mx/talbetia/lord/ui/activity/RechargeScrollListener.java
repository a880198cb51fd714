/*
 * Pages the recharge record list as it scrolls. Each scroll callback checks whether the last row
 * is visible. If so, it marks loading, shows the footer loader and asks for records after the last
 * cached one. isLoading and hasMore, reset by RechargeRecordCallback, keep one request in flight
 * at a time.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import cache.AppCache;
import constants.ApiConstants;

/**
 * Asks for the next page ("DOWN", after the last record shown) once the list's footer comes into
 * view, while no request runs and the last answer did not say there are no more.
 */
class RechargeScrollListener implements AbsListView.OnScrollListener
{
	final IRechargeRecordListActivity recordActivity;

	RechargeScrollListener(IRechargeRecordListActivity recordActivity)
	{
		this.recordActivity = recordActivity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		// The records stay null until the first page arrives, so the footer alone loads nothing.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& !recordActivity.isLoading && recordActivity.hasMore
				&& AppCache.rechargeRecords != null
				&& AppCache.rechargeRecords.size() != 0)
		{
			recordActivity.isLoading = true;
			recordActivity.loadingLayout.setVisibility(View.VISIBLE);
			// The last cached record's "id" is the paging cursor; e.g. with 20 records it is the
			// id at index 19, and the size check above keeps the index from being -1.
			String lastId = AppCache.rechargeRecords.get(
					AppCache.rechargeRecords.size() - 1).get("id");
			recordActivity.loadRechargeRecords(lastId, ApiConstants.uid,
					"DOWN", "", null, true);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}
}
