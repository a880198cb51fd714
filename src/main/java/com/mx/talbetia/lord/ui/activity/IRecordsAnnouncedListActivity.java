/*
 * Announced records screen: TitleBarActivity given only its title string.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.store44302.R;

public class IRecordsAnnouncedListActivity extends TitleBarActivity {
	public IRecordsAnnouncedListActivity() {
		super(R.string.announced_records);
	}
}
