/*
 * A title-bar screen that shows the brand title string and nothing more.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.store44302.R;

public class BrandActivity extends TitleBarActivity {
	public BrandActivity() {
		super(R.string.brand);
	}
}
