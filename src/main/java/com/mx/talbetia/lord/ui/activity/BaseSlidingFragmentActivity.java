/*
 * Gives every subclass screen a side menu. The SlidingMenu is created with its frame layout in
 * onCreate, but it is attached to the window and filled with an EventFragment only in
 * onPostCreate, after the subclass has set its content.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.mx.store44302.R;

/**
 * A screen with a side menu (slidingMenu) that shows the events (EventFragment). toggleMenu()
 * opens and closes it; Back closes it while it is open.
 */
public class BaseSlidingFragmentActivity extends FragmentActivity {
    /**
     * Shared with subclasses and present from onCreate on; it must not be used before
     * super.onCreate has run.
     */
    protected SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMenu(R.layout.menu_frame);
    }

    /**
     * The menu goes over the content the subclass set in onCreate.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        // A new EventFragment replaces whatever is in the menu frame each time onPostCreate runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new EventFragment()).commit();
    }

    @Override
    public void onBackPressed() {
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        } else {
            super.onBackPressed();
        }
    }

    public void toggleMenu() {
        slidingMenu.toggle();
    }
}
