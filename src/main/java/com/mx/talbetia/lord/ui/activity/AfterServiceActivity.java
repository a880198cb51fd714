/*
 * A title-bar screen that sets only the after-service title string and adds no behavior of its
 * own.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.store44302.R;

public class AfterServiceActivity extends TitleBarActivity {
	public AfterServiceActivity() {
		super(R.string.after_service);
	}
}
