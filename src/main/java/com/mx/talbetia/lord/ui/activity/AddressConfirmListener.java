package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * "OK" in the address mode's submit dialog: sends the order with the chosen address.
 */
class AddressConfirmListener implements DialogInterface.OnClickListener {
	private final MyPBCheckOrderActivity activity;

	AddressConfirmListener(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.saveAddress(activity.description, activity.bid, activity.payType, activity.addressId);
	}
}
