package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mx.store44302.R;

/**
 * A screen of the shared title bar alone: its title and a back button.
 */
public class TitleBarActivity extends BaseActivity {
	private final int titleId;

	protected TitleBarActivity(int titleId) {
		this.titleId = titleId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_only);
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
