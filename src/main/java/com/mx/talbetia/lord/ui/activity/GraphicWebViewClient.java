/*
 * WebViewClient for HtmlGraphicDetailsActivity; returning true after loadUrl keeps the system from
 * opening another app for the link.
 */
package com.mx.talbetia.lord.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the page inside the screen's WebView, so back steps through them.
 */
class GraphicWebViewClient extends WebViewClient {
	final HtmlGraphicDetailsActivity activity;

	GraphicWebViewClient(HtmlGraphicDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
