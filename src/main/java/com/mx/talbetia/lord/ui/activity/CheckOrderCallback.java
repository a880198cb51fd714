/*
 * Fills the panic-buying checkout from the CHECHORDER answer and sets its counting state: the
 * balance, maxQuantity taken from stock and a starting quantity. It then checks the first pay
 * option.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store44302.R;
import com.mx.talbetia.lord.common.exception.MyApplication;

import callback.RequestCallback;
import model.StringMap;
import tasks.GoldTask;

/**
 * CHECHORDER's answer for the panic-buying checkout: the goods, the shares left (the most one can
 * take) and the user's balance. The count starts at 1 (0 when none are left), paid from the balance.
 */
class CheckOrderCallback extends RequestCallback {
	private final MyPBCheckOrderActivity activity;

	CheckOrderCallback(MyPBCheckOrderActivity activity, GoldTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess(StringMap<String, String> data) {
		MyApplication.getInstance().imageLoader.displayImage(data.get("pic"), activity.goodsImage,
				MyApplication.getInstance().displayOptions);
		activity.goodsDescription.setText(data.get("name"));
		activity.goodsPrice.setText(activity.getResources().getString(R.string.currency_symbol) + data.get("price"));
		activity.remainingNumber.setText(data.get("stock"));
		// The money string is truncated to a whole number; for example, "12.75" gives a balance of
		// 12.
		activity.balance = (int) Float.parseFloat(data.get("money"));
		activity.maxQuantity = Integer.parseInt(data.get("stock"));
		// Stock 5 gives a start of 1 and stock 0 a start of 0, so the starting count never exceeds
		// maxQuantity.
		activity.quantity = activity.maxQuantity > 0 ? 1 : 0;
		// Goes through updateQuantity so the first count is shown the same way as later changes.
		activity.updateQuantity(activity.quantity);
		activity.radioButtonFirst.setChecked(true);
	}

	@Override
	public void onError(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
