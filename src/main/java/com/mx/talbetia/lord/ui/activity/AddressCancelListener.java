package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * "Cancel" in the address mode's submit dialog: only closes the dialog.
 */
class AddressCancelListener implements DialogInterface.OnClickListener {
	AddressCancelListener(MyPBCheckOrderActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
