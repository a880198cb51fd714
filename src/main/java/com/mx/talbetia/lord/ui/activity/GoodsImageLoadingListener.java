/*
 * Universal Image Loader listener for goods pictures that applies the given scale type only once a
 * picture has arrived.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Gives a goods picture its scale type once it has loaded.
 */
class GoodsImageLoadingListener implements ImageLoadingListener {
    private final ScaleType scaleType;

    GoodsImageLoadingListener(GoodsDetailActivity activity, ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    /**
     * On failure or cancel the view's scale type stays as it was, so only a loaded bitmap gets the
     * chosen one.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    /**
     * The view is cast to ImageView, so this listener suits image views only.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ((ImageView) view).setScaleType(scaleType);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
