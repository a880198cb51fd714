package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu), which is not served: only
 * the members the app calls. The menu lies over the left four fifths of the activity's content and
 * toggle() shows or hides it; a tap beside it closes it. It does not follow the finger, so the mode
 * and the touch mode change nothing here.
 */
public class SlidingMenu extends FrameLayout {
	public static final int SLIDING_CONTENT = 1;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	private OnOpenListener openListener;
	private OnClosedListener closedListener;

	public SlidingMenu(Context context) {
		super(context);
		setVisibility(GONE);
		setBackgroundColor(0x80000000);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
	}

	/** The menu: the layout, inflated. */
	public void setMenu(int layout) {
		View menu = LayoutInflater.from(getContext()).inflate(layout, this, false);
		menu.setClickable(true);
		addView(menu, new LayoutParams(getResources().getDisplayMetrics().widthPixels * 4 / 5,
				LayoutParams.MATCH_PARENT));
	}

	/** Lays the menu over the activity's content; call it once the content is set. */
	public void attachToActivity(Activity activity, int slideStyle) {
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public boolean isMenuShowing() {
		return getVisibility() == VISIBLE;
	}

	/**
	 * Shows or hides the menu at once and calls the listener straight away, whereas the library's
	 * toggle() animates the slide and reports onClosed only when the menu has finished closing.
	 */
	public void toggle() {
		if (isMenuShowing()) {
			setVisibility(GONE);
			if (closedListener != null) {
				closedListener.onClosed();
			}
		} else {
			setVisibility(VISIBLE);
			if (openListener != null) {
				openListener.onOpen();
			}
		}
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}
}
