/*
 * Base for screens under the shared title bar. Subclasses give a title string id and optionally a
 * layout id. onCreate sets the layout, colours the bar from HomeActivity.topBarColor, sets the
 * title, and makes the back button finish the screen.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mx.store44302.R;

/**
 * A screen under the shared title bar: its title and a back button. Without a layout of its own
 * the screen is the bar alone.
 */
public class TitleBarActivity extends BaseActivity {
	private final int layoutId;
	private final int titleId;

	protected TitleBarActivity(int titleId) {
		this(R.layout.title_only, titleId);
	}

	protected TitleBarActivity(int layoutId, int titleId) {
		this.layoutId = layoutId;
		this.titleId = titleId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any layoutId given must contain the top, the_title and left_return_btn views, since they
		// are looked up and used without a check.
		setContentView(layoutId);
		findViewById(R.id.top).setBackgroundColor(HomeActivity.topBarColor);
		((TextView) findViewById(R.id.the_title)).setText(getResources().getString(titleId));
		findViewById(R.id.left_return_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
