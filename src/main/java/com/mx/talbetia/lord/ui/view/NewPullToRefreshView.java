/*
 * A vertical layout whose first child is its own hidden header, with the list expected as the
 * second child. Interception tracks the drag from the down point, and a move more than 60 pixels
 * down while the list is at its top sends the gesture to onTouchEvent. On release, onTouchEvent
 * shows the header and calls the listener once. The header stays until onRefreshComplete hides it.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a list; pulling it down from its top by more than the header's height asks the listener
 * to refresh, and a "Refreshing…" header shows until onRefreshComplete.
 */
public class NewPullToRefreshView extends LinearLayout {
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(NewPullToRefreshView view);
	}

	private static final int PULL_DISTANCE = 60;
	private final TextView header;
	private OnHeaderRefreshListener listener;
	private float downY;

	public NewPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setText("Refreshing…");
		header.setGravity(android.view.Gravity.CENTER);
		header.setVisibility(View.GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		header.setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Returning true hands the rest of the gesture to onTouchEvent; e.g. down at y 100 and
			// a move to 170 (70 > 60) intercepts when the list is at its top.
			return event.getY() - downY > PULL_DISTANCE && listAtTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && event.getY() - downY > PULL_DISTANCE
				&& header.getVisibility() != View.VISIBLE) {
			header.setVisibility(View.VISIBLE);
			if (listener != null) {
				listener.onHeaderRefresh(this);
			}
		}
		return true;
	}

	private boolean listAtTop() {
		// Index 1 because index 0 is the header added in the constructor; with no list there, a
		// pull is always allowed.
		View list = getChildCount() > 1 ? getChildAt(1) : null;
		if (!(list instanceof AbsListView)) {
			return true;
		}
		AbsListView absList = (AbsListView) list;
		// An empty list, or one showing row 0 with its top not above the list's top, counts as at
		// the top.
		return absList.getChildCount() == 0
				|| absList.getFirstVisiblePosition() == 0 && absList.getChildAt(0).getTop() >= 0;
	}
}
