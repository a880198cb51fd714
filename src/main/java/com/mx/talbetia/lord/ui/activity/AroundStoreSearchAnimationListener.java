/*
 * Sends the typed search once the search bar has slid closed, and hides the search bar layout as
 * the slide starts.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import constants.ApiConstants;

import com.mx.store44302.R;

class AroundStoreSearchAnimationListener implements Animation.AnimationListener {

	final AroundStoreFragment outerFragment;
	private final String searchKeyword;

	AroundStoreSearchAnimationListener(
			AroundStoreFragment outerFragment, String key) {
		this.outerFragment = outerFragment;
		this.searchKeyword = key;
	}

	/**
	 * When the slide ends, removes focus and the keyboard from the edit. It then requests the
	 * first page for the keyword, unless searchRequested already marks a request as pending.
	 */
	@Override
	public void onAnimationEnd(Animation arg0) {
		outerFragment.searchEdit.setFocusable(false);
		outerFragment.searchEdit.setFocusableInTouchMode(false);
		outerFragment.inputMethodManager.hideSoftInputFromWindow(
				outerFragment.searchEdit.getWindowToken(),
				0);
		if (!outerFragment.searchRequested) {
			outerFragment.searchRequested = true;
			outerFragment.requestAroundStores("",
					searchKeyword, ApiConstants.uid,
					outerFragment.getResources().getString(R.string.please_later),
					"", (ViewGroup) outerFragment.aroundStoreView, true);
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		outerFragment.searchTitleLayout.setVisibility(View.GONE);
	}

}
