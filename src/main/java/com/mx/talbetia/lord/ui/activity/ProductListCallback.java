package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store44302.R;

/**
 * nextPage is true for a further page, as the scroll asks. Code 1000 is success, and any other
 * code hides further loading through canRefresh.
 */
class ProductListCallback extends callback.RequestCallback {

    final HomeFragment listFragment;

    private final task.ProductListRequestTask requestTask;

    private final boolean nextPage;

    ProductListCallback(HomeFragment listFragment, task.ProductListRequestTask requestTask, boolean nextPage) {
        this.listFragment = listFragment;
        this.requestTask = requestTask;
        this.nextPage = nextPage;
    }

    @Override
    public void onSuccess() {
        listFragment.pullRefreshView.onRefreshComplete();
        if(requestTask.resultCode == 1000) {
            listFragment.canRefresh = true;
            listFragment.noGoodsText.setVisibility(View.GONE);

            if(listFragment.goodsAdapter == null) {
                listFragment.goodsAdapter = new adapter.CommonGoodsListAdapter(listFragment.context, constants.AppConstants.goodsList);
                listFragment.goodsListView.setAdapter(listFragment.goodsAdapter);
            }else {
                // Reloading the messages and hiding return-to-top happen only on a further page,
                // which reuses the existing adapter. The first response just creates the adapter.
                if(nextPage) {
                    listFragment.loadMessageList();
                    if(listFragment.returnToTopButton.getVisibility() == View.VISIBLE) {
                        listFragment.hideReturnToTop();
                    }
                    listFragment.goodsAdapter.notifyDataSetChanged();
                }else {
                    listFragment.goodsAdapter.notifyDataSetChanged();
                }
            }
        } else {
            listFragment.canRefresh = false;
            listFragment.noGoodsText.setVisibility(View.VISIBLE);
        }
        // isLoading and the footer spinner are reset on both outcomes.
        listFragment.isLoading = false;
        listFragment.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
        listFragment.pullRefreshView.onRefreshComplete();
        listFragment.canRefresh = false;
        listFragment.isLoading = false;
        Toast.makeText(listFragment.context, listFragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        listFragment.loadingLayout.setVisibility(View.GONE);
        listFragment.noGoodsText.setVisibility(View.VISIBLE);
    }
}
