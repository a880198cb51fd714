/*
 * WebViewClient for the goods page: each link is loaded into the same WebView and reported as
 * handled.
 */
package com.mx.talbetia.lord.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the goods' page inside its WebView.
 */
class GoodsWebViewClient extends WebViewClient {
    GoodsWebViewClient(GoodsDetailActivity activity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
