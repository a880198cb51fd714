/*
 * Indiana records screen: TitleBarActivity given only its title string.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.store44302.R;

public class IndianaRecordsListActivity extends TitleBarActivity {
	public IndianaRecordsListActivity() {
		super(R.string.indiana_records);
	}
}
