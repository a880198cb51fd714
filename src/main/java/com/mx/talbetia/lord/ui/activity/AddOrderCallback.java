/*
 * Copies the new order's ids and pay data from the ADDORDER answer onto the checkout activity,
 * then starts the payment that paytype selects. An error is shown as a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import callback.RequestCallback;
import model.StringMap;
import tasks.GoldTask;

/**
 * ADDORDER's answer: the new order is paid next, from the balance (pay type "3") or online.
 */
class AddOrderCallback extends RequestCallback {
	private final MyPBCheckOrderActivity activity;
	/**
	 * The pay type fixed when the order was sent; only the exact string "3" selects the balance.
	 */
	private final String paytype;

	AddOrderCallback(MyPBCheckOrderActivity activity, GoldTask task, String paytype) {
		this.activity = activity;
		this.task = task;
		this.paytype = paytype;
	}

	@Override
	public void onSuccess(StringMap<String, String> data) {
		// These fields are set before either payment call, so the payment step finds them on the
		// activity; payByMoney also gets orderCode directly.
		activity.orderId = data.get("oid");
		activity.orderCode = data.get("ordercode");
		activity.alipayData = data.get("data");
		// Any value other than "3", such as "1", takes the online branch.
		if (paytype.equals("3")) {
			activity.payByMoney(activity.orderCode);
		} else {
			activity.payByAlipay();
		}
	}

	@Override
	public void onError(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
