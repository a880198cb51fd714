/*
 * Reports a balance payment's outcome. Success reaches the checkout screen's checkOrderHandler as
 * message 1. An error only shows its text in a short toast and sends no message, so the screen
 * stays as it was.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import callback.RequestCallback;
import model.StringMap;
import tasks.GoldTask;

/**
 * PAYBYM's answer: paid from the balance, or the server's reason why not.
 */
class PayByMoneyCallback extends RequestCallback {
	private final MyPBCheckOrderActivity activity;

	PayByMoneyCallback(MyPBCheckOrderActivity activity, GoldTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess(StringMap<String, String> data) {
		activity.checkOrderHandler.sendEmptyMessage(1);
	}

	@Override
	public void onError(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
