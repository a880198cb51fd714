package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;

/**
 * The plain activity the app's screens start from.
 */
public class BaseActivity extends Activity {
}
