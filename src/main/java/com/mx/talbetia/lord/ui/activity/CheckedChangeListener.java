/*
 * Records the chosen pay type on the checkout as a string code whenever a radio button is picked.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.RadioGroup;

import com.mx.store44302.R;

/**
 * The checkout's pay type: "3" the balance, "1" Alipay (the payment stand-in).
 */
class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	private final MyPBCheckOrderActivity activity;

	CheckedChangeListener(MyPBCheckOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Checked ids other than these two leave payType unchanged; AddOrderCallback treats "3" as
		// the balance.
		if (checkedId == R.id.radioGroupButton0) {
			activity.payType = "3";
		} else if (checkedId == R.id.radioGroupButton1) {
			activity.payType = "1";
		}
	}
}
