/*
 * Two checks: whether a text holds only ASCII letters and digits, and whether Wi-Fi is connected.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mx.talbetia.lord.common.exception.MyApplication;

public class Validator {
	/** True when the text holds anything but letters and digits. */
	public static boolean isInvalid(String text) {
		// matches needs the whole text to fit the pattern, so "ab12" passes while "ab_1" or an
		// accented letter counts as invalid.
		return !text.matches("[A-Za-z0-9]*");
	}

	public static boolean isWifiConnected() {
		ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifi != null && wifi.isConnected();
	}
}
