/*
 * Wraps the private "store" preference file of the application context. Each getInstance call
 * builds a new wrapper, but the platform hands back the same SharedPreferences for one name, so
 * all wrappers see the same values.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mx.talbetia.lord.common.exception.MyApplication;

/**
 * The app's one preference file.
 */
public class PreferenceManager {
	private final SharedPreferences preferences;

	private PreferenceManager(Context context) {
		preferences = context.getSharedPreferences("store", Context.MODE_PRIVATE);
	}

	public static PreferenceManager getInstance() {
		return new PreferenceManager(MyApplication.getInstance());
	}

	public SharedPreferences getPreferences() {
		return preferences;
	}

	public SharedPreferences.Editor getEditor() {
		return preferences.edit();
	}
}
