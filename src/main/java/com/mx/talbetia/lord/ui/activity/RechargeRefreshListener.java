/*
 * Reloads the recharge records when the pull header fires. isLoading is set first so the scroll
 * listener cannot start a page load alongside it.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

import constants.ApiConstants;

/**
 * Pulling the list down loads the first page again, in place of the records shown.
 */
class RechargeRefreshListener implements
		NewPullToRefreshView.OnHeaderRefreshListener
{
	final IRechargeRecordListActivity recordActivity;

	RechargeRefreshListener(IRechargeRecordListActivity recordActivity)
	{
		this.recordActivity = recordActivity;
	}

	@Override
	public void onHeaderRefresh(NewPullToRefreshView view)
	{
		recordActivity.isLoading = true;
		// An empty last id and empty action mark a first-page request, which
		// RechargeRecordCallback answers with the no-data layout when nothing comes back.
		recordActivity.loadRechargeRecords("", ApiConstants.uid, "", "",
				null, false);
	}
}
