/*
 * Closes the drop-gold popup for either host. The constructor used decides whether activity or
 * fragment is set. onClick stops the DropGoldView, which must be the layout's first child, then
 * dismisses the popup of whichever host is set, checking the activity first.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import widget.DropGoldView;

/**
 * "I know" on the drop-gold popup: the coins in the layout stop and the host's popup closes.
 */
public class DropGoldCloseListener implements View.OnClickListener {
    HomeActivity activity;
    PanicBuyingFragment fragment;
    private final LinearLayout layout;

    public DropGoldCloseListener(HomeActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public DropGoldCloseListener(PanicBuyingFragment fragment, LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        ((DropGoldView) layout.getChildAt(0)).stopAnimation();
        // Each constructor sets only one host field, so a null activity means the fragment is the
        // host.
        if (activity != null) {
            activity.dropGoldPopup.dismiss();
        } else {
            fragment.dropGoldPopup.dismiss();
        }
    }
}
