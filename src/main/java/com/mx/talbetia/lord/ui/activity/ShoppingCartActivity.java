/*
 * Hosts ShoppingCartFragment as the whole screen's content and registers itself as the fragment's
 * tab switch listener. As a result, any tab switch request, whatever its position, simply closes
 * this screen.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The cart on its own screen, opened by home's cart button. "Go shopping" goes back home.
 */
public class ShoppingCartActivity extends FragmentActivity implements ShoppingCartFragment.TabSwitchListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShoppingCartFragment fragment = ShoppingCartFragment.newInstance(0);
		fragment.setTabListener(this);
		// android.R.id.content places the fragment as the screen's content without a layout file.
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
	}

	@Override
	public void switchTab(int position) {
		finish();
	}
}
