/*
 * Turns the goods INFO answer into the goods detail screen. onSuccess reads the goods map from
 * AppCache.goodsDetailData and the attributes and pictures from AppCache.goodsDetailExtra, writes
 * prices, stock and share fields into GoodsDetailActivity's fields, and copies the goods and
 * pictures to AppConstants. Then it builds the pager, dots and web page in that order.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Paint;
import android.view.View;
import android.widget.Toast;

import com.mx.store44302.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cache.AppCache;
import callback.RequestCallback;
import config.AppConfig;
import constants.ApiConstants;
import constants.AppConstants;
import model.StringMap;

/**
 * Fills the goods detail screen from the INFO answer kept in AppCache: names, prices, stock,
 * attributes, shop, share fields, then the image pager and its dots. Buying and adding to the cart
 * open up from here on.
 */
class GoodsInfoCallback extends RequestCallback {
    private final GoodsDetailActivity activity;
    private final String gid;

    GoodsInfoCallback(GoodsDetailActivity activity, String gid) {
        this.activity = activity;
        this.gid = gid;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess() {
        // Every price and count arrives as a string and is parsed with Float.parseFloat.
        Map<String, Object> goods = AppCache.goodsDetailData;
        String currency = activity.getResources().getString(R.string.currency_symbol);
        activity.goodsNameView.setText((String) goods.get("name"));
        // A non-zero "dprice" is the price paid, as in the lists and the cart; "price" shows struck
        // through beside it.
        activity.originalPriceFloat = Float.parseFloat((String) goods.get("price"));
        float dprice = Float.parseFloat((String) goods.get("dprice"));
        // Example: price 99.00 and dprice 0 give priceFloat 99 in both views; dprice 79.5 shows
        // 79.5 with 99 struck through.
        activity.priceFloat = dprice != 0 ? dprice : activity.originalPriceFloat;
        activity.priceView.setText(currency + activity.priceFormat.format(activity.priceFloat));
        activity.originalPriceView.setText(currency + activity.priceFormat.format(activity.originalPriceFloat));
        activity.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // "jifen" 1: the goods are sold for points, "balance" of them.
        if (Float.parseFloat((String) goods.get("jifen")) == 1) {
            activity.integralPriceFloat = Float.parseFloat((String) goods.get("balance"));
            activity.integralPriceView.setText(goods.get("balance") + "\t"
                    + activity.getResources().getString(R.string.the_integral));
            activity.integralPriceLayout.setVisibility(View.VISIBLE);
        } else {
            // The zero matters for minPrice below.
            activity.integralPriceFloat = 0;
            activity.integralPriceLayout.setVisibility(View.GONE);
        }
        // A positive cash price wins; for a points-only item with price and dprice 0 and balance
        // 500, minPrice is 500.
        activity.minPrice = activity.priceFloat > 0 ? activity.priceFloat : activity.integralPriceFloat;
        activity.stock = Float.parseFloat((String) goods.get("stock"));
        activity.amountView.setText((String) goods.get("stock"));
        activity.salesView.setText((String) goods.get("saled"));
        // The sold-out label shows at stock 0 or below, while the amount view shows the raw stock
        // string.
        activity.soldLabels.setVisibility(activity.stock <= 0 ? View.VISIBLE : View.GONE);
        activity.shopAddress = (String) goods.get("address");
        activity.shopAddressView.setText(activity.shopAddress);
        activity.serviceTel = (String) goods.get("tel");
        activity.warrantyDateView.setText((String) goods.get("warranty"));
        activity.detailInfoView.setText((String) goods.get("info"));
        activity.pid = (String) goods.get("pid");
        activity.attributeList = (ArrayList<StringMap<String, String>>) AppCache.goodsDetailExtra.get("attrs");
        // The attribute block shows only when attrs is non-empty.
        activity.shopAttributesLayout.setVisibility(activity.attributeList.size() != 0 ? View.VISIBLE : View.GONE);

        activity.shareTitle = (String) goods.get("name");
        activity.shareContent = (String) goods.get("info");
        // The same address PageClickListener opens, built from the web base, uid and goods id.
        activity.shareUrl = AppConfig.webBaseUrl + ApiConstants.uid + "/id/" + gid;

        AppConstants.goodsDetail = goods;
        AppConstants.goodsImages = (List<String>) AppCache.goodsDetailExtra.get("pics");
        // goodsImages is assigned just above; the pages, adapter, page listener and dots follow it
        // in this order.
        activity.initPageViews();
        activity.viewPager.setAdapter(activity.imagePagerAdapter);
        activity.viewPager.setOnPageChangeListener(activity.new PageChangeListener());
        activity.initDots();
        activity.loadWebView(ApiConstants.uid, gid);

        // The favourite and cart controls appear only after a successful answer.
        activity.collectionLayout.setVisibility(View.VISIBLE);
        activity.addToCartLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure() {
        // On failure the screen keeps its layout defaults, and the favourite and cart controls
        // stay as they were.
        Toast.makeText(activity, activity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
