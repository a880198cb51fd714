/*
 * Writes a pay type code into the recharge screen's payTypeCode each time a radio button is
 * checked. SubmitConfirmListener later reads that field when the recharge is submitted.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.RadioGroup;

import com.mx.store44302.R;

/**
 * Keeps the recharge's pay type in step with the checked button: button0 (Alipay) is "1",
 * button1 (WeChat Pay) is "2".
 */
class PayTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final GotoRechargeActivity rechargeActivity;

    PayTypeCheckedListener(GotoRechargeActivity rechargeActivity) {
        this.rechargeActivity = rechargeActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radioGroupButton0) {
            rechargeActivity.payTypeCode = "1";
        } else if (checkedId == R.id.radioGroupButton1) {
            rechargeActivity.payTypeCode = "2";
        }
    }
}
