/*
 * Applies the nearby-stores answer to AroundStoreFragment. Both outcomes first run finish(), which
 * clears initialLoad and searchRequested, stops the pull-to-refresh and hides the footer spinner,
 * so AroundStoreScrollListener may fire again. Success shows the end tip unless resultCode is
 * 1000, then binds or refreshes an adapter over the shared AppConstants.aroundStoreList. Failure
 * shows the tip and a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import adapter.AroundStoreAdapter;
import callback.RequestCallback;
import constants.AppConstants;
import task.AroundStoreTask;

import com.mx.store44302.R;

/**
 * Shows the AROUND answer: the first one binds the adapter, later ones refresh it. 1001 (no
 * more stores) or a failure shows the end tip, which stops paging until a first page answers.
 * Either way the next request may go.
 */
class AroundStoreCallback extends RequestCallback {
	private final AroundStoreFragment aroundStoreFragment;
	private final AroundStoreTask aroundStoreTask;

	AroundStoreCallback(AroundStoreFragment fragment, AroundStoreTask task) {
		this.aroundStoreFragment = fragment;
		this.aroundStoreTask = task;
	}

	@Override
	public void onSuccess() {
		finish();
		// resultCode 1000 hides the tip; 1001 or any other code shows it, which stops the scroll
		// listener from paging.
		aroundStoreFragment.noGoodsText.setVisibility(aroundStoreTask.resultCode == 1000 ? View.GONE : View.VISIBLE);
		// The adapter wraps the shared list itself, so later answers only need
		// notifyDataSetChanged.
		if (aroundStoreFragment.adapter == null) {
			aroundStoreFragment.adapter = new AroundStoreAdapter(aroundStoreFragment.context,
					AppConstants.aroundStoreList);
			aroundStoreFragment.listView.setAdapter(aroundStoreFragment.adapter);
		} else {
			aroundStoreFragment.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure() {
		finish();
		aroundStoreFragment.noGoodsText.setVisibility(View.VISIBLE);
		Toast.makeText(aroundStoreFragment.context, aroundStoreFragment.getResources().getString(R.string.failure),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Clearing initialLoad lets the scroll listener page at all, and clearing searchRequested
	 * releases its one-request-at-a-time guard.
	 */
	private void finish() {
		aroundStoreFragment.initialLoad = false;
		aroundStoreFragment.searchRequested = false;
		aroundStoreFragment.refreshView.onRefreshComplete();
		aroundStoreFragment.loadingLayout.setVisibility(View.GONE);
	}
}
