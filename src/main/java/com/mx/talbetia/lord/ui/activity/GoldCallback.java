/*
 * Handles the MONEY answer for MyCenterFragment, reading the result from the GoldTask it was built
 * with.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.store44302.R;
import com.mx.talbetia.lord.common.util.PreferenceManager;

import callback.RequestCallback;
import tasks.GoldTask;

/**
 * Fills the balance from MONEY's "money", and takes the shop's pay types (saved as "paytype" when
 * the home page's settings arrive) for the recharge button.
 */
class GoldCallback extends RequestCallback {
	final MyCenterFragment fragment;
	private final GoldTask task;

	GoldCallback(MyCenterFragment fragment, GoldTask task) {
		this.fragment = fragment;
		this.task = task;
	}

	/**
	 * A failure changes nothing, so the balance keeps its previous text.
	 */
	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess() {
		// The raw money string follows the symbol, unformatted.
		fragment.goldView.setText(fragment.getResources().getString(R.string.currency_symbol)
				+ task.data.get("money"));
		// Empty string when no pay types have been saved yet.
		fragment.payType = PreferenceManager.getInstance().getPreferences().getString("paytype", "");
	}
}
