/*
 * Pages HomePurchaseFragment's goods, using AppConstants.goodsData as the shown list and the
 * isLoading and hasGoods flags it shares with the refresh listener.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import constants.ApiConstants;
import constants.AppConstants;

import java.util.List;
import java.util.Map;

/**
 * Asks for the goods after the last one shown ("DOWN") when the end of the list scrolls into view,
 * while no request is under way and until an answer says there are no more.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
	final HomePurchaseFragment fragment;

	ListScrollListener(HomePurchaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		List<Map<String, String>> goods = AppConstants.goodsData;
		// True once the last row is in view, e.g. first 10, 6 visible, total 16; null or empty
		// goods send nothing, since the last id is read.
		if (firstVisibleItem + visibleItemCount >= totalItemCount && !fragment.isLoading && fragment.hasGoods
				&& goods != null && goods.size() != 0) {
			fragment.isLoading = true;
			fragment.loadingLay.setVisibility(View.VISIBLE);
			// Here the third argument carries DOWN.
			fragment.loadGoods(goods.get(goods.size() - 1).get("id"), ApiConstants.uid, "DOWN", "", null, false);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
