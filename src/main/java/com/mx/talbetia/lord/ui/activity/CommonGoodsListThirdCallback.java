/*
 * Handles one page of goods for CommonGoodsListActivity. The result code of the GoodsListResponse
 * chooses between filling the list and ending paging.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import adapter.CommonGoodsListAdapter;
import callback.RequestCallback;
import constants.AppConstants;
import task.GoodsListResponse;

import com.mx.store44302.R;

/**
 * Same paging flow as the other goods-list callbacks, backed by AppConstants.guessLikeList.
 */
class CommonGoodsListThirdCallback extends RequestCallback {

	final CommonGoodsListActivity activity;
	private final GoodsListResponse response;

	CommonGoodsListThirdCallback(CommonGoodsListActivity activity,
			GoodsListResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onFailure() {
		// A failure leaves hasMore unchanged, so a failed request does not end paging; it only
		// clears the loading state and shows a toast.
		activity.isLoading = false;
		activity.loadingLayout.setVisibility(View.GONE);
		Toast.makeText(activity,
				activity.getResources().getString(R.string.failure),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess() {
		activity.isLoading = false;
		activity.loadingLayout.setVisibility(View.GONE);
		// Result codes other than 1000 and 1001 only clear the loading state set above.
		if (response.resultCode == 1000) {
			// The first success builds the adapter over guessLikeList. Later pages only notify the
			// existing adapter, followed by a 90-pixel scroll over 500 ms.
			if (activity.goodsAdapter == null) {
				activity.goodsAdapter = new CommonGoodsListAdapter(activity,
						AppConstants.guessLikeList);
				activity.goodsListView.setAdapter(activity.goodsAdapter);
			} else {
				activity.goodsAdapter.notifyDataSetChanged();
				activity.goodsListView.smoothScrollBy(90, 500);
			}
		} else if (response.resultCode == 1001) {
			// Code 1001 ends paging. The empty view shows only when guessLikeList is still null.
			activity.hasMore = false;
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.nomore_data),
					Toast.LENGTH_SHORT).show();
			if (AppConstants.guessLikeList == null) {
				activity.noDataView.setVisibility(View.VISIBLE);
			}
			activity.noMoreView.setVisibility(View.VISIBLE);
		}
	}

}
