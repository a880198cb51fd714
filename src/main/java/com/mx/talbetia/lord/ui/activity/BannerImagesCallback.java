/*
 * Fills the three home-page galleries from a banner request and clears the fragment's
 * isVideoPlaying flag on every outcome. With code 1000 each section is shown and filled, or
 * hidden, according to its own list. Any other code, or a failed request, shows the failure toast
 * and leaves the sections as they were.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store44302.R;

/**
 * Each of the three galleries is shown only when its own goods list is non-empty, so the sections
 * are hidden independently.
 */
class BannerImagesCallback extends callback.RequestCallback {

    private final task.BannerRequestTask requestTask;

    final HomeFragment homeFragment;

    BannerImagesCallback(HomeFragment homeFragment, task.BannerRequestTask requestTask) {
        this.homeFragment = homeFragment;
        this.requestTask = requestTask;
    }

    @Override
    public void onSuccess() {
        if (requestTask.resultCode == 1000) {
            if (requestTask.todayRecommendGoods != null && !requestTask.todayRecommendGoods.equals("")) {

                homeFragment.todaysRecommendationLayout.setVisibility(View.VISIBLE);
                // The same fillHorizontalGallery call serves all three sections; only the goods
                // list and the target gallery change.
                homeFragment.fillHorizontalGallery(homeFragment.context, requestTask.todayRecommendGoods, homeFragment.todaysRecommendationGallery);
            } else {
                homeFragment.todaysRecommendationLayout.setVisibility(View.GONE);
            }

            if (requestTask.hotWeekGoods != null && !requestTask.hotWeekGoods.equals("")) {
                homeFragment.hotThisWeekLayout.setVisibility(View.VISIBLE);
                homeFragment.fillHorizontalGallery(homeFragment.context, requestTask.hotWeekGoods, homeFragment.hotThisWeekGallery);
            } else {
                homeFragment.hotThisWeekLayout.setVisibility(View.GONE);
            }

            if (requestTask.guessLikeGoods != null && !requestTask.guessLikeGoods.equals("")) {
                homeFragment.guessYouLikeLayout.setVisibility(View.VISIBLE);
                homeFragment.fillHorizontalGallery(homeFragment.context, requestTask.guessLikeGoods, homeFragment.guessYouLikeGallery);
            } else {
                homeFragment.guessYouLikeLayout.setVisibility(View.GONE);
            }
        } else {
            // Gallery visibility is not touched here, so sections from an earlier response stay on
            // screen.
            Toast.makeText(homeFragment.context, homeFragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
        }

        // Reset after either branch of the result code, so the flag ends false whether or not the
        // galleries were filled.
        homeFragment.isVideoPlaying = false;
    }

    @Override
    public void onFailure() {
        // The failure path clears the same flag before showing the toast.
        homeFragment.isVideoPlaying = false;

        Toast.makeText(homeFragment.context, homeFragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
