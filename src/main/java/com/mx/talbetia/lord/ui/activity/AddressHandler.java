/*
 * Ends MyPBCheckOrderActivity once the address-mode order is in. Message 1, sent by
 * AddAddressCallback, shows the order-submitted string and finishes the activity; any other what
 * value is ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mx.store44302.R;

/**
 * Message 1: the order with its delivery address is in; the checkout closes.
 */
class AddressHandler extends Handler {
	private final MyPBCheckOrderActivity activity;

	AddressHandler(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			Toast.makeText(activity, activity.getResources().getString(R.string.order_submitted), Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
