/*
 * Negative button of the recharge screen's exit dialog; the activity is kept, but the click
 * touches only the dialog.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * "Stay" in the recharge screen's exit dialog: only closes the dialog.
 */
class ExitCancelListener implements DialogInterface.OnClickListener {

    final GotoRechargeActivity rechargeActivity;

    ExitCancelListener(GotoRechargeActivity rechargeActivity) {
        this.rechargeActivity = rechargeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
