package com.mx.talbetia.lord.ui.activity;

import callback.RequestCallback;

/**
 * ALIPAY's answer. Payment is billing, and the stand-in server's /pay always answers unpaid, so
 * this shows the order as not paid.
 */
class PayAlipayCallback extends RequestCallback {
	private final MyPBCheckOrderActivity activity;

	PayAlipayCallback(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.checkOrderHandler.sendEmptyMessage(1);
	}

	@Override
	public void onFailure() {
		activity.checkOrderHandler.sendEmptyMessage(0);
	}
}
