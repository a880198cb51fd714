/*
 * Writes the result of the CJFD points request into MyCenterFragment's integralAll text, and does
 * nothing on failure.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.store44302.R;

import callback.RequestCallback;
import request.IntegralTask;

class IntegralCallback extends RequestCallback {
	final MyCenterFragment fragment;
	private final IntegralTask task;

	IntegralCallback(MyCenterFragment fragment,
			IntegralTask task) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess() {
		// A null or empty list shows 0. Otherwise the first row's balance is kept in
		// integralBalance and shown before a tab and the label.
		if (task.dataList == null || task.dataList.size() == 0) {
			fragment.integralAll.setText("0\t"
					+ fragment.getResources().getString(R.string.the_integral));
			return;
		}

		fragment.integralBalance = task.dataList.get(0).get("balance");
		fragment.integralAll.setText(fragment.integralBalance
				+ "\t"
				+ fragment.getResources().getString(
						R.string.the_integral));
	}
}
