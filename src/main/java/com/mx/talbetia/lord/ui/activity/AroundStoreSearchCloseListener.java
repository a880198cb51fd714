/*
 * Listens to the title's slide-back animation. The search bar disappears as the animation starts,
 * and when it ends the search input loses focusability and the soft keyboard is hidden.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the search bar as the title slides back, then drops the input's focus and the keyboard.
 */
class AroundStoreSearchCloseListener implements Animation.AnimationListener {
	private final AroundStoreFragment fragment;

	AroundStoreSearchCloseListener(AroundStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Turning focusability off, not just hiding the keyboard, keeps a touch from focusing the
		// input until AroundStoreSearchOpenListener turns it back on.
		fragment.searchEdit.setFocusable(false);
		fragment.searchEdit.setFocusableInTouchMode(false);
		fragment.inputMethodManager.hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(), 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		fragment.searchTitleLayout.setVisibility(View.GONE);
	}
}
