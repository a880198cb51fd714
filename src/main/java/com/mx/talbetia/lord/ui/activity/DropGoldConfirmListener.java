/*
 * Closes the drop-gold popup through the inherited DropGoldCloseListener click, then smoothly
 * turns the home screen's vPager to item 2; which constructor was used decides whether the turn
 * happens.
 */
package com.mx.talbetia.lord.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.mx.store44302.R;

/**
 * "Snap up now" on the drop-gold popup: it closes, and the home screen turns to the panic-buying
 * page (the panic-buying page itself stays where it is).
 */
public class DropGoldConfirmListener extends DropGoldCloseListener {
    public DropGoldConfirmListener(HomeActivity activity, LinearLayout layout) {
        super(activity, layout);
    }

    public DropGoldConfirmListener(PanicBuyingFragment fragment, LinearLayout layout) {
        super(fragment, layout);
    }

    @Override
    public void onClick(View v) {
        // The parent's click runs first; activity stays null after the fragment constructor, so
        // then only the close happens.
        super.onClick(v);
        if (activity != null) {
            ((ViewPager) activity.findViewById(R.id.vPager)).setCurrentItem(2, true);
        }
    }
}
