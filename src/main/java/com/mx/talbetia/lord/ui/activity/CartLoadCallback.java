/*
 * Handles the result of the cart list request started by ShoppingCartFragment.requestCartData.
 * Code 1000 shows the list, marks every cached row checked and selected, and builds a CartAdapter
 * over AppCache.cartList. It then sends message 0 so CartHandler computes the totals. Code 1001
 * shows the empty cart and clears the cached list. Failure passes the cache to CartSync.updateView
 * and shows the empty cart.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.common.util.CartSync;
import com.mx.store44302.R;

import adapter.CartAdapter;
import cache.AppCache;
import callback.TaskCallback;
import carttask.CartListTask;

class CartLoadCallback implements TaskCallback {
    final ShoppingCartFragment fragment;
    private final CartListTask request;

    CartLoadCallback(ShoppingCartFragment fragment, CartListTask request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onSuccess() {
        if (request.resultCode == 1000) {
            fragment.editorBtn.setVisibility(View.VISIBLE);
            fragment.bottomLayout.setVisibility(View.VISIBLE);
            fragment.shopCarListView.setVisibility(View.VISIBLE);
            fragment.noShoppingLayout.setVisibility(View.GONE);
            // Keys and values use the row index as a string, the form CartHandler and the buy
            // button look up.
            for (int i = 0; i < AppCache.cartList.size(); i++) {
                AppCache.checkedMap.put(String.valueOf(i), true);
                AppCache.selectedMap.put(String.valueOf(i), String.valueOf(i));
            }
            // A fresh adapter is built on each successful load, sharing the fragment's editTags so
            // rows follow the current edit mode.
            fragment.adapter = new CartAdapter(fragment.context, AppCache.cartList, fragment.editTags, fragment.handler);
            fragment.shopCarListView.setAdapter(fragment.adapter);
            fragment.handler.sendEmptyMessage(0);
        } else if (request.resultCode == 1001) {
            fragment.editorBtn.setVisibility(View.GONE);
            fragment.bottomLayout.setVisibility(View.GONE);
            fragment.shopCarListView.setVisibility(View.GONE);
            fragment.noShoppingLayout.setVisibility(View.VISIBLE);
            AppCache.cartList.removeAll(AppCache.cartList);
        }
    }

    @Override
    public void onFailure() {
        new CartSync().updateView(null, R.id.shop_car_layout, AppCache.cartList, 1);
        fragment.editorBtn.setVisibility(View.GONE);
        fragment.bottomLayout.setVisibility(View.GONE);
        fragment.shopCarListView.setVisibility(View.GONE);
        fragment.noShoppingLayout.setVisibility(View.VISIBLE);
    }
}
