/*
 * Maps the RECALIPAY request's outcome to empty messages on the recharge screen's alipayHandler,
 * so AlipayHandler reacts to the result rather than the callback itself.
 */
package com.mx.talbetia.lord.ui.activity;

/**
 * RECALIPAY's answer, from the pay address: 1000 means the recharge is paid (message 1 to
 * AlipayHandler), anything else that it is not (message 0).
 */
class AlipayRechargeCallback extends callback.RequestCallback {

    final GotoRechargeActivity rechargeActivity;

    AlipayRechargeCallback(GotoRechargeActivity rechargeActivity) {
        this.rechargeActivity = rechargeActivity;
    }

    @Override
    public void onSuccess() {
        // 1 is the only value AlipayHandler treats as paid.
        rechargeActivity.alipayHandler.sendEmptyMessage(1);
    }

    @Override
    public void onFailure() {
        rechargeActivity.alipayHandler.sendEmptyMessage(0);
    }
}
