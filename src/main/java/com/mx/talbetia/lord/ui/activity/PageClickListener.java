/*
 * Opens HtmlGraphicDetailsActivity for a goods picture, passing the title and the page address as
 * the title and strUrl extras.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mx.store44302.R;

import config.AppConfig;
import constants.ApiConstants;

/**
 * A tap on a goods picture opens the picture and text details, as swiping past the last one does.
 */
class PageClickListener implements View.OnClickListener {
    private final GoodsDetailActivity.ImagePagerAdapter adapter;
    private final int position;

    PageClickListener(GoodsDetailActivity.ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The activity comes from the page view's context, so the page views must be inflated with
        // the GoodsDetailActivity context or the cast fails.
        GoodsDetailActivity activity = (GoodsDetailActivity) adapter.pageViews.get(position).getContext();
        Intent intent = new Intent(activity, HtmlGraphicDetailsActivity.class);
        intent.putExtra("title", activity.getResources().getString(R.string.goods_details4));
        // The same address GoodsInfoCallback uses for sharing.
        intent.putExtra("strUrl", AppConfig.webBaseUrl + ApiConstants.uid + "/id/" + activity.goodsId);
        activity.startActivity(intent);
    }
}
