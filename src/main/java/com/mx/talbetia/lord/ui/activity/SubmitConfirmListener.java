/*
 * Confirms a submit dialog for whichever screen built it. Exactly one of the two activity fields
 * is set by the constructor used. onClick dismisses the dialog first, then calls that screen's
 * submit method with the field values read at click time.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.view.ViewGroup;

import com.mx.store44302.R;

/**
 * "OK" in a submit dialog: the checkout submits its order (its count and pay type), the recharge
 * screen its recharge (the chosen amount and pay type).
 */
class SubmitConfirmListener implements DialogInterface.OnClickListener {
	private MyPBCheckOrderActivity orderActivity;
	private GotoRechargeActivity rechargeActivity;

	SubmitConfirmListener(MyPBCheckOrderActivity activity) {
		this.orderActivity = activity;
	}

	SubmitConfirmListener(GotoRechargeActivity activity) {
		this.rechargeActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// orderActivity is null only when the recharge constructor was used, so the else branch
		// serves the recharge screen.
		if (orderActivity != null) {
			orderActivity.submitOrder(orderActivity.bid, orderActivity.quantity, orderActivity.payType);
		} else {
			rechargeActivity.submitRecharge(rechargeActivity.selectedAmount, rechargeActivity.payTypeCode,
					rechargeActivity.getResources().getString(R.string.please_later),
					(ViewGroup) rechargeActivity.contentView);
		}
	}
}
