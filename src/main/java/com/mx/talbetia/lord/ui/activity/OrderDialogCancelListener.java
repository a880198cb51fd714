/*
 * Negative button of the checkout leave dialog; the activity argument is not kept.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * "Stay" in the checkout's leave dialog: only closes the dialog.
 */
class OrderDialogCancelListener implements DialogInterface.OnClickListener {
	OrderDialogCancelListener(MyPBCheckOrderActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
