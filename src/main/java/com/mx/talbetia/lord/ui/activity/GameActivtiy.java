/*
 * Game center screen: TitleBarActivity given only its title string.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.store44302.R;

public class GameActivtiy extends TitleBarActivity {
	public GameActivtiy() {
		super(R.string.game_center);
	}
}
