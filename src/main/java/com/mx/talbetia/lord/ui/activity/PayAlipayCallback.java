/*
 * Forwards the pay request's outcome to the checkout screen's checkOrderHandler as an empty
 * message: success sends 1 and failure sends 0. The handler alone decides what each one does.
 */
package com.mx.talbetia.lord.ui.activity;

import callback.RequestCallback;

/**
 * ALIPAY's answer, from the pay address: 1000 means the order is paid (message 1 to
 * CheckOrderHandler), anything else that it is not (message 0).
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
