/*
 * Message box screen: TitleBarActivity given only its title string.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.store44302.R;

public class MessageBoxActivity extends TitleBarActivity {
	public MessageBoxActivity() {
		super(R.string.message_box);
	}
}
