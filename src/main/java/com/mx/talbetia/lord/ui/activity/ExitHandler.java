/*
 * Handler that finishes GotoRechargeActivity on any message, whatever its what, running on the
 * looper it was created on.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Closes the recharge screen once the exit dialog is confirmed.
 */
class ExitHandler extends Handler {

    final GotoRechargeActivity rechargeActivity;

    ExitHandler(GotoRechargeActivity rechargeActivity) {
        this.rechargeActivity = rechargeActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        rechargeActivity.finish();
    }
}
