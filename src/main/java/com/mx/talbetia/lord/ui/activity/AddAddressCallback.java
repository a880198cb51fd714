/*
 * Relays the ADDADDRESS request's result to MyPBCheckOrderActivity. Success goes on as message 1
 * to its addressHandler, and an error becomes a short toast of the server's message.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import callback.RequestCallback;
import model.StringMap;
import tasks.GoldTask;

/**
 * ADDADDRESS's answer: the order with its delivery address is in, or the server's reason why not.
 */
class AddAddressCallback extends RequestCallback {
	private final MyPBCheckOrderActivity activity;

	AddAddressCallback(MyPBCheckOrderActivity activity, GoldTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess(StringMap<String, String> data) {
		// The answer's data is not read here; the handler's message 1 alone ends the checkout.
		activity.addressHandler.sendEmptyMessage(1);
	}

	@Override
	public void onError(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
