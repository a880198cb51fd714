/*
 * Applies the select-all box to the shared cart state in AppCache. It marks every row index in
 * checkedMap and adds or removes it in selectedMap. It then refreshes the fragment's adapter when
 * one exists and sends message 0 to the fragment's handler.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.CompoundButton;

import cache.AppCache;

/**
 * The select-all box: checking it selects every row, unchecking it while every row is selected
 * clears them all. When CartHandler unchecks it because only some rows are selected, the rows stay
 * as they are.
 */
class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final ShoppingCartFragment fragment;

	SelectAllCheckListener(ShoppingCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A null cart has no rows to mark, so nothing is changed or sent.
		if (AppCache.cartList == null || !isChecked && AppCache.checkedMap.containsValue(false)) {
			return;
		}
		// Keys are row positions as strings; e.g. row 2 is stored under "2" in both maps.
		for (int i = 0; i < AppCache.cartList.size(); i++) {
			AppCache.checkedMap.put(String.valueOf(i), isChecked);
			if (isChecked) {
				AppCache.selectedMap.put(String.valueOf(i), String.valueOf(i));
			} else {
				AppCache.selectedMap.remove(String.valueOf(i));
			}
		}
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
		fragment.handler.sendEmptyMessage(0);
	}
}
