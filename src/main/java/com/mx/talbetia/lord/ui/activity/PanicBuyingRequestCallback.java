/*
 * Applies a panic-buying list response to PanicBuyingFragment. With code 1000, the size of the
 * static panicBuyingList decides between the no-data layout and the list; the adapter is then
 * created on the first answer or notified on later ones. Other codes and a failed request set
 * dataLoaded false and show the end text. Every path ends the pull-to-refresh, clears loading and
 * hides the loading row.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store44302.R;

/**
 * requestMode is the action value from requestPanicBuying. It decides what a non-1000 result shows.
 */
class PanicBuyingRequestCallback extends callback.RequestCallback {

    private final request.PanicBuyingRequestTask requestTask;

    private final String requestMode;

    final PanicBuyingFragment panicFragment;

    PanicBuyingRequestCallback(PanicBuyingFragment panicFragment, request.PanicBuyingRequestTask requestTask, String mode) {
        this.panicFragment = panicFragment;
        this.requestTask = requestTask;
        this.requestMode = mode;
    }

    @Override
    public void onSuccess() {
        panicFragment.refreshView.onRefreshComplete();
        panicFragment.loading = false;
        if(requestTask.resultCode == 1000) {

            // The size check reads the static list directly, so the list must be set when a 1000
            // result arrives.
            if(constants.AppConstants.panicBuyingList.size() == 0) {
                panicFragment.noDataLayout.setVisibility(View.VISIBLE);
                panicFragment.refreshView.setVisibility(View.GONE);
            }else {
                panicFragment.noDataLayout.setVisibility(View.GONE);
                panicFragment.refreshView.setVisibility(View.VISIBLE);
            }

            panicFragment.dataLoaded = true;
            panicFragment.emptyTipView.setVisibility(View.GONE);

            // goodsAdapter is null after onCreateView and after each onResume, so each reload
            // starts with a new adapter. Later answers before the next resume reuse it.
            if(panicFragment.goodsAdapter == null) {
                panicFragment.goodsAdapter = new adapter.PanicBuyingAdapter(panicFragment.context, constants.AppConstants.panicBuyingList);
                panicFragment.goodsListView.setAdapter(panicFragment.goodsAdapter);
            }else {
                panicFragment.goodsAdapter.notifyDataSetChanged();
            }
        } else {
            // With "DOWN" the list stays visible, so rows already loaded remain on screen. Any
            // other action switches to the no-data layout.
            if(requestMode.equals("DOWN")) {
                panicFragment.noDataLayout.setVisibility(View.GONE);
                panicFragment.refreshView.setVisibility(View.VISIBLE);
            }else {
                panicFragment.noDataLayout.setVisibility(View.VISIBLE);
                panicFragment.refreshView.setVisibility(View.GONE);
            }
            panicFragment.dataLoaded = false;
            panicFragment.emptyTipView.setVisibility(View.VISIBLE);
        }
        panicFragment.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
        Toast.makeText(panicFragment.context, panicFragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        panicFragment.refreshView.onRefreshComplete();

        // On failure the no-data layout is shown whatever the mode, unlike the non-1000 branch of
        // onSuccess.
        panicFragment.noDataLayout.setVisibility(View.VISIBLE);
        panicFragment.refreshView.setVisibility(View.GONE);

        panicFragment.loadingLayout.setVisibility(View.GONE);
        panicFragment.emptyTipView.setVisibility(View.VISIBLE);
        panicFragment.dataLoaded = false;
        panicFragment.loading = false;
    }
}
