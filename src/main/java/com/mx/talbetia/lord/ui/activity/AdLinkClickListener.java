/*
 * Opens HtmlGraphicDetailsActivity with the ad's url under the "strUrl" extra, started from the
 * HomeActivity the listener was built with.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * The ad's link button: opens the ad's page.
 */
public class AdLinkClickListener implements View.OnClickListener {
    private final HomeActivity activity;
    private final String url;

    public AdLinkClickListener(HomeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HtmlGraphicDetailsActivity.class);
        intent.putExtra("strUrl", url);
        activity.startActivity(intent);
    }
}
