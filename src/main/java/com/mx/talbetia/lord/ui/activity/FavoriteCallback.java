/*
 * Reports the favourite request's outcome with a short toast, using GoodsDetailActivity's
 * resources for the text.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store44302.R;

import callback.RequestCallback;

/**
 * UFA's answer: tells whether the goods are now among the favourites.
 */
class FavoriteCallback extends RequestCallback {
    private final GoodsDetailActivity activity;

    FavoriteCallback(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Only a toast; nothing on the screen changes here.
        Toast.makeText(activity, activity.getResources().getString(R.string.collect_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure() {
        // A generic failure text, not the server's message.
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
