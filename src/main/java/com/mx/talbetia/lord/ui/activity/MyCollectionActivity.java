/*
 * Collection screen: TitleBarActivity given only its title string.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.store44302.R;

public class MyCollectionActivity extends TitleBarActivity {
	public MyCollectionActivity() {
		super(R.string.my_collection);
	}
}
