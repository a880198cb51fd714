/*
 * On start, stores itself for getInstance, passes the server_url string to AppConfig and sets up
 * the shared image loader. Pictures are cached in memory, and a bordered drawable replaces any
 * picture that fails. Callers of getInstance and imageLoader rely on onCreate having run, which
 * the platform does before any activity is created.
 */
package com.mx.talbetia.lord.common.exception;

import android.app.Application;

import com.mx.store44302.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Locale;

import config.AppConfig;

/**
 * Sets the server address from its setting and starts the image loader.
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	public ImageLoader imageLoader;
	public DisplayImageOptions displayOptions;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AppConfig.setServer(getString(R.string.server_url));
		displayOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.rectangle_border)
				.cacheInMemory(true).build();
		imageLoader = ImageLoader.getInstance();
		// displayOptions also becomes the loader's default, so calls without options, as in
		// GoodsAdapter, behave the same.
		imageLoader.init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(displayOptions)
				.build());
	}

	public Locale getLocale() {
		return getResources().getConfiguration().locale;
	}
}
