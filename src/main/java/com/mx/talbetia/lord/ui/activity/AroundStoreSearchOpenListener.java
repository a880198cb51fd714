/*
 * Counterpart of the close listener. Only when the title's slide ends does the search bar appear,
 * the input become focusable and take focus, and the keyboard open for it.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the title has slid up, shows the search bar and puts the keyboard on its input.
 */
class AroundStoreSearchOpenListener implements Animation.AnimationListener {
	private final AroundStoreFragment fragment;

	AroundStoreSearchOpenListener(AroundStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.searchTitleLayout.setVisibility(View.VISIBLE);
		// Focusability must come back before requestFocus, because the close listener turned it
		// off and a non-focusable view cannot take focus.
		fragment.searchEdit.setFocusable(true);
		fragment.searchEdit.setFocusableInTouchMode(true);
		fragment.searchEdit.requestFocus();
		// The keyboard is requested for the view that has just taken focus.
		fragment.inputMethodManager.showSoftInput(fragment.searchEdit, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
