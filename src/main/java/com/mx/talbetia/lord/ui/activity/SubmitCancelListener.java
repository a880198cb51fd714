/*
 * Dismisses its dialog on click. Both constructors ignore their activity, so the listener holds no
 * state.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * "Cancel" in a submit dialog (checkout or recharge): only closes the dialog.
 */
class SubmitCancelListener implements DialogInterface.OnClickListener {
	SubmitCancelListener(MyPBCheckOrderActivity activity) {
	}

	SubmitCancelListener(GotoRechargeActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
