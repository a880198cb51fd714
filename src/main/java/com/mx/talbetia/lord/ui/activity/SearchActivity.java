/*
 * A title-bar-only screen whose title is the search string.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.store44302.R;

public class SearchActivity extends TitleBarActivity {
	public SearchActivity() {
		super(R.string.search);
	}
}
