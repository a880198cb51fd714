/*
 * Updates the recharge record list after a records request. Both outcomes first stop the pull
 * header, clear isLoading and hide the footer loader, so the scroll listener may ask again. A 1000
 * answer shows the list over AppCache.rechargeRecords. Any other code sets hasMore to false, which
 * stops further page loads until a later 1000 answer.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import cache.AppCache;
import com.mx.store44302.R;

/**
 * MONEYLOG's answer. action is the request's: with "DOWN" (a further page) a 1001 means no more
 * records and the list stays; with any other (first page or refresh) it means there are none.
 */
class RechargeRecordCallback extends callback.RequestCallback
{
	private final task.MoneyLogRequestTask requestTask;

	private final String action;

	final IRechargeRecordListActivity recordActivity;

	RechargeRecordCallback(IRechargeRecordListActivity recordActivity,
			task.MoneyLogRequestTask requestTask, String action)
	{
		this.recordActivity = recordActivity;
		this.requestTask = requestTask;
		this.action = action;
	}

	@Override
	public void onSuccess()
	{
		recordActivity.refreshView.onRefreshComplete();
		recordActivity.isLoading = false;
		recordActivity.loadingLayout.setVisibility(View.GONE);
		if (requestTask.resultCode == 1000)
		{
			recordActivity.hasMore = true;
			recordActivity.noGoodsText.setVisibility(View.GONE);
			recordActivity.noDataLayout.setVisibility(View.GONE);
			recordActivity.refreshView.setVisibility(View.VISIBLE);
			// The adapter is created and bound on the first successful answer only; later answers
			// reuse it and just notify it of changes.
			if (recordActivity.recordAdapter == null)
			{
				recordActivity.recordAdapter = new adapter.RechargeRecordAdapter(
						recordActivity, AppCache.rechargeRecords);
				recordActivity.recordList.setAdapter(recordActivity.recordAdapter);
			}
			else
			{
				recordActivity.recordAdapter.notifyDataSetChanged();
			}
		}
		else
		{
			recordActivity.hasMore = false;
			if (action.equals("DOWN"))
			{
				recordActivity.noGoodsText.setVisibility(View.VISIBLE);
			}
			else
			{
				recordActivity.noDataLayout.setVisibility(View.VISIBLE);
				// Hiding refreshView removes both the list and its pull header, so the no-data
				// layout stands alone.
				recordActivity.refreshView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onFailure()
	{
		// A failed request leaves hasMore and the shown views as they were, so reaching the footer
		// again can retry the same page.
		Toast.makeText(recordActivity,
				recordActivity.getResources().getString(R.string.failure),
				Toast.LENGTH_SHORT).show();
		recordActivity.refreshView.onRefreshComplete();
		recordActivity.isLoading = false;
		recordActivity.loadingLayout.setVisibility(View.GONE);
	}
}
