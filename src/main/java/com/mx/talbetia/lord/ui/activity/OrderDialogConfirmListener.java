/*
 * Positive button of the checkout leave dialog: it dismisses first, then finishes
 * MyPBCheckOrderActivity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * "Leave" in the checkout's leave dialog: closes the checkout.
 */
class OrderDialogConfirmListener implements DialogInterface.OnClickListener {
	private final MyPBCheckOrderActivity activity;

	OrderDialogConfirmListener(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
