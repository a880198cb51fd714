/*
 * Integral details screen: TitleBarActivity given only its title string.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.store44302.R;

public class IntegralDetailsActivity extends TitleBarActivity {
	public IntegralDetailsActivity() {
		super(R.string.integral_details);
	}
}
