/*
 * Clears both HomeActivity menu flags on close; MenuOpenListener sets the same two, so the two
 * listeners keep them in step.
 */
package com.mx.talbetia.lord.ui.activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * The side menu closed: Back counts towards the exit again.
 */
public class MenuClosedListener implements SlidingMenu.OnClosedListener {
    private final HomeActivity activity;

    public MenuClosedListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        activity.backClosesMenu = false;
        activity.slidingMenuOpen = false;
    }
}
