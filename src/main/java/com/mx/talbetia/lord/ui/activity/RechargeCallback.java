/*
 * Handles the answer to creating a recharge order. On resultCode 1000 it stores the order's id and
 * data on the recharge screen. It then either starts payWithAlipay for pay type "1" or sends
 * message 0 to alipayHandler. Any other resultCode does nothing visible; only a failed request
 * shows the failure toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store44302.R;

/**
 * ADDREC's answer: the server keeps the recharge as unpaid and answers its "id" and the "data" the
 * payment is made for. The pay type then picks the payment step.
 */
class RechargeCallback extends callback.RequestCallback {

    private final tasks.GoldTask requestTask;

    private final String payType;

    final GotoRechargeActivity rechargeActivity;

    RechargeCallback(GotoRechargeActivity rechargeActivity, tasks.GoldTask requestTask, String payType) {
        this.rechargeActivity = rechargeActivity;
        this.requestTask = requestTask;
        this.payType = payType;
    }

    @Override
    public void onSuccess() {
        if (requestTask.resultCode == 1000) {
            // payWithAlipay sends both fields on, so they are set first.
            rechargeActivity.rechargeId = requestTask.data.get("id");
            rechargeActivity.rechargeData = requestTask.data.get("data");
            // payType is the value given to the constructor, so changing the screen's payTypeCode
            // while the request runs does not change which step is taken here.
            if (payType.equals("1")) {
                rechargeActivity.payWithAlipay();
            } else {
                // WeChat Pay's SDK is not part of this build: like every payment here, it stays
                // unpaid.
                rechargeActivity.alipayHandler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(rechargeActivity, rechargeActivity.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();
    }
}
