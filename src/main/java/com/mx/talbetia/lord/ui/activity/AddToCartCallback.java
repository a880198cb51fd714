/*
 * Reports the add-to-cart request's outcome on GoodsDetailActivity as a short toast, using a
 * success or a failure string resource; nothing else on the screen changes.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store44302.R;

import callback.RequestCallback;

/**
 * UCA's answer: tells whether the goods are now in the cart.
 */
class AddToCartCallback extends RequestCallback {
    private final GoodsDetailActivity activity;

    AddToCartCallback(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Toast.makeText(activity, activity.getResources().getString(R.string.add_cart_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
