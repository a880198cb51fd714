/*
 * A page that only passes its title string to TitleBarActivity.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.store44302.R;

public class AboutOurActivity extends TitleBarActivity {
	public AboutOurActivity() {
		super(R.string.about_us);
	}
}
