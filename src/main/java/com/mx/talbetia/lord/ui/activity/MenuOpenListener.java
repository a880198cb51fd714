/*
 * Sets both HomeActivity menu flags when the sliding menu opens; MenuClosedListener clears them
 * again on close.
 */
package com.mx.talbetia.lord.ui.activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * The side menu opened: Back now closes it instead of counting towards the exit.
 */
public class MenuOpenListener implements SlidingMenu.OnOpenListener {
    private final HomeActivity activity;

    public MenuOpenListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        activity.backClosesMenu = true;
        activity.slidingMenuOpen = true;
    }
}
