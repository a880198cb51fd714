/*
 * Order screen: TitleBarActivity given only its title string.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.store44302.R;

public class MyOrderActivity extends TitleBarActivity {
	public MyOrderActivity() {
		super(R.string.my_order);
	}
}
