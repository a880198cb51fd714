/*
 * Handles the HINT answer for either HomeActivity or PanicBuyingFragment; the constructor used
 * decides which of them opens the popup over the given view.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import callback.RequestCallback;
import request.HintRequestTask;

/**
 * HINT's answer: 1000 means the user has gold coins to spend, and the drop-gold popup opens over
 * the view; 1001 means there is nothing to tell.
 */
public class HintRequestCallback extends RequestCallback {
    private HomeActivity activity;
    private final View view;

    public HintRequestCallback(HomeActivity activity, HintRequestTask task, View view) {
        this.activity = activity;
        this.task = task;
        this.view = view;
    }

    public HintRequestCallback(PanicBuyingFragment fragment, HintRequestTask task, View view) {
        super(fragment, task);
        this.view = view;
    }

    @Override
    public void onSuccess() {
        // Any code but 1000 ends here with no popup.
        if (task.resultCode != 1000) {
            return;
        }
        // activity stays null after the fragment constructor, so then the fragment branch runs,
        // casting the fragment field to PanicBuyingFragment.
        if (activity != null) {
            HomeActivity.openDropGoldPopup(activity, view, true);
        } else {
            PanicBuyingFragment.openDropGoldPopup((PanicBuyingFragment) fragment, view, true);
        }
    }
}
