/*
 * Handles a goods-list page response for CommonGoodsListActivity, backed by
 * AppConstants.commonGoodsList. Both outcomes clear isLoading and hide the loading layout.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import adapter.CommonGoodsListAdapter;
import callback.RequestCallback;
import constants.AppConstants;
import task.CommonGoodsListResponse;

import com.mx.store44302.R;

class CommonGoodsListFirstCallback extends RequestCallback {

	final CommonGoodsListActivity activity;
	private final CommonGoodsListResponse response;

	CommonGoodsListFirstCallback(CommonGoodsListActivity activity,
			CommonGoodsListResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onFailure() {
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
		if (response.resultCode == 1000) {
			// On code 1000, the first page creates the adapter over the shared list. Later pages
			// only notify the adapter and scroll the list 90 pixels over 500 ms.
			if (activity.goodsAdapter == null) {
				activity.goodsAdapter = new CommonGoodsListAdapter(activity,
						AppConstants.commonGoodsList);
				activity.goodsListView.setAdapter(activity.goodsAdapter);
			} else {
				activity.goodsAdapter.notifyDataSetChanged();
				activity.goodsListView.smoothScrollBy(90, 500);
			}
		} else if (response.resultCode == 1001) {
			// Code 1001 ends paging. The empty view shows only when no list was ever loaded, and
			// the end-of-list view shows every time.
			activity.hasMore = false;
			if (AppConstants.commonGoodsList == null) {
				activity.noDataView.setVisibility(View.VISIBLE);
			}
			activity.noMoreView.setVisibility(View.VISIBLE);
		}
	}

}
