/*
 * Toggles one view's visibility from a list's size.
 */
package com.mx.talbetia.lord.common.util;

import android.view.View;

import java.util.List;

/**
 * Shows the view of the given id under root while the list holds at least min entries, and hides
 * it otherwise. A null root changes nothing.
 */
public class CartSync {
	public void updateView(View root, int id, List data, int min) {
		if (root == null) {
			return;
		}
		View view = root.findViewById(id);
		if (view != null) {
			// With min 1, a null or empty list hides the view and one entry shows it; an id not
			// found under root changes nothing.
			view.setVisibility(data != null && data.size() >= min ? View.VISIBLE : View.GONE);
		}
	}
}
