/*
 * A title-bar-only screen under the scan code title, with no layout of its own.
 */
package com.mx.talbetia.sdk.qrcode.activity;

import com.mx.store44302.R;
import com.mx.talbetia.lord.ui.activity.TitleBarActivity;

/**
 * The QR scanner needs the camera, a device this build does not have: the screen shows its title.
 */
public class BarCodeTestActivity extends TitleBarActivity {
	public BarCodeTestActivity() {
		super(R.string.scan_code);
	}
}
