/*
 * Listens to the checkout's keyboard-aware layout: only the SHOW state hides the bottom bar, and
 * any other state shows it.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.common.util.KeyboardListenRelativeLayout;

/**
 * Hides the checkout's bottom bar while the keyboard is up, and shows it again after.
 */
class KeyboardStateListener implements KeyboardListenRelativeLayout.OnKeyboardStateChangedListener {
	private final MyPBCheckOrderActivity activity;

	KeyboardStateListener(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyboardStateChanged(int state) {
		// The bar is reached through the activity's package-private field.
		activity.bottomBarLayout.setVisibility(
				state == KeyboardListenRelativeLayout.KEYBOARD_STATE_SHOW ? View.GONE : View.VISIBLE);
	}
}
