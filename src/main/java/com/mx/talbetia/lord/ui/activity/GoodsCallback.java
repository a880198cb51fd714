/*
 * Updates HomePurchaseFragment when a goods request finishes, writing straight into its
 * package-private views, adapter and flags. Either outcome ends pull-to-refresh on both the list
 * and the grid, clears isLoading and hides the loading footer.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store44302.R;

import constants.AppConstants;
import callback.RequestCallback;
import request.GoodsListTask;
import adapter.GoodsAdapter;

class GoodsCallback extends RequestCallback {
	final HomePurchaseFragment fragment;
	private final GoodsListTask task;

	GoodsCallback(HomePurchaseFragment fragment,
			GoodsListTask task) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onFailure() {
		Toast.makeText(
				fragment.context,
				fragment.getResources().getString(R.string.failure),
				Toast.LENGTH_SHORT).show();

		fragment.refreshView.onRefreshComplete();
		fragment.refreshView2.onRefreshComplete();
		fragment.loadingLay.setVisibility(View.GONE);
		fragment.noGoodsView.setVisibility(View.VISIBLE);
		fragment.hasGoods = false;
		fragment.isLoading = false;
	}

	@Override
	public void onSuccess() {
		fragment.refreshView.onRefreshComplete();
		fragment.refreshView2.onRefreshComplete();
		fragment.isLoading = false;

		// Only a resultCode of exactly 1000 counts as having goods. Any other code shows the
		// no-goods footer and clears hasGoods, as a failure does.
		if (this.task.resultCode == 1000) {
			fragment.hasGoods = true;
			fragment.noGoodsView.setVisibility(View.GONE);

			// One adapter serves both the list and the grid, so it is created on the first
			// successful load and later loads only notify it.
			if (fragment.adapter == null) {
				fragment.adapter = new GoodsAdapter(
						fragment.context, AppConstants.goodsData);
				fragment.goodsList.setAdapter(fragment.adapter);
				fragment.goodsGrid.setAdapter(fragment.adapter);
			} else {
				fragment.adapter.notifyDataSetChanged();
			}
		} else {
			fragment.hasGoods = false;
			fragment.noGoodsView.setVisibility(View.VISIBLE);
		}

		fragment.loadingLay.setVisibility(View.GONE);
	}
}
