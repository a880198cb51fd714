/*
 * Turns the recharge payment's outcome, posted as a message by AlipayRechargeCallback, into a
 * toast on GotoRechargeActivity. The screen closes only on success.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mx.store44302.R;

/**
 * The payment's outcome: message 1 (paid) tells so and closes the screen; any other leaves the
 * screen open and tells that the recharge is not paid.
 */
class AlipayHandler extends Handler {

    /**
     * The screen whose strings are shown and which finishes on message 1.
     */
    final GotoRechargeActivity rechargeActivity;

    AlipayHandler(GotoRechargeActivity rechargeActivity) {
        this.rechargeActivity = rechargeActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Toast.makeText(rechargeActivity, rechargeActivity.getResources().getString(R.string.recharge_paid), Toast.LENGTH_SHORT).show();
            rechargeActivity.finish();
        } else {
            Toast.makeText(rechargeActivity, rechargeActivity.getResources().getString(R.string.recharge_unpaid), Toast.LENGTH_SHORT).show();
        }
    }
}
