/*
 * One object serves both the touch events on the ad and the animation frames after release,
 * sharing the view, the press position and the closing flag. On release it starts the Scroller
 * from the current offset to either the screen height or zero. It then posts itself every 16 ms
 * until the scroll ends, and hides the view if it was closing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * Pushing the ad up: it follows the finger; let go past a third of the screen height it slides off
 * and is gone, otherwise it bounces back down.
 */
public class AdTouchListener implements View.OnTouchListener, Runnable {
    private final HomeActivity activity;
    private final Scroller scroller;
    private View door;
    private int downY;
    private boolean closing;

    public AdTouchListener(HomeActivity activity, Scroller scroller) {
        this.activity = activity;
        this.scroller = scroller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        door = v;
        // Positive when the finger is above the press point. It is computed before the switch, so
        // on ACTION_DOWN it uses the previous press and is not used.
        int moved = downY - (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only upward drags move the view; a downward drag keeps it at 0.
                v.setTranslationY(-Math.max(moved, 0));
                break;
            case MotionEvent.ACTION_UP:
                closing = moved > activity.screenHeight / 3;
                int from = (int) -v.getTranslationY();
                // With a screen height of 1800, a 700 px push passes 600 and slides on to 1800
                // over 450 ms, while a 400 px push returns to 0 over 1000 ms.
                scroller.startScroll(0, from, 0, (closing ? activity.screenHeight : 0) - from, closing ? 450 : 1000);
                v.postDelayed(this, 16);
                break;
            default:
                break;
        }
        return true;
    }

    /** One frame of the slide, every 16 ms. */
    @Override
    public void run() {
        if (scroller.computeScrollOffset()) {
            door.setTranslationY(-scroller.getCurrY());
            door.postDelayed(this, 16);
        } else if (closing) {
            door.setVisibility(View.GONE);
        }
    }
}
