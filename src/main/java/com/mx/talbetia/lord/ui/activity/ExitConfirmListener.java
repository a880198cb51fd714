/*
 * Confirms leaving the recharge screen, handing the close to the activity's ExitHandler through a
 * message instead of finishing directly.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;

/**
 * "Leave" in the recharge screen's exit dialog: closes the dialog and has ExitHandler close the
 * screen.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {

    final GotoRechargeActivity rechargeActivity;

    ExitConfirmListener(GotoRechargeActivity rechargeActivity) {
        this.rechargeActivity = rechargeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Message 0; ExitHandler finishes on any message.
        rechargeActivity.exitHandler.sendEmptyMessage(0);
    }
}
