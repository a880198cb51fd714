/*
 * A title-bar-only screen titled with the warranty card string.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.store44302.R;

public class WarrantyCardActivity extends TitleBarActivity {
	public WarrantyCardActivity() {
		super(R.string.warranty_card);
	}
}
