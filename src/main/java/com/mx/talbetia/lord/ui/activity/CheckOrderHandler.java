/*
 * Turns the checkout's payment outcome into a toast on MyPBCheckOrderActivity. Only what == 1
 * finishes the activity; 0 or any other value keeps the checkout open.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mx.store44302.R;

/**
 * The payment's outcome: message 1 paid (the checkout closes), message 0 not paid.
 */
class CheckOrderHandler extends Handler {
	private final MyPBCheckOrderActivity activity;

	CheckOrderHandler(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			Toast.makeText(activity, activity.getResources().getString(R.string.pay_success), Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.pay_unpaid), Toast.LENGTH_SHORT).show();
		}
	}
}
