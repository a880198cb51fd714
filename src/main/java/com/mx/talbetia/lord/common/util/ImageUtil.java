/*
 * Reads a picture back from the image loader's disk cache without using the network.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

public class ImageUtil {
	/**
	 * The picture at the address as the image loader stored it on the device, or null if it has
	 * not been stored.
	 */
	public static Bitmap getLocalBitmap(String url, Context context) {
		File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
		// decodeFile itself returns null when the cached file cannot be decoded, so null covers
		// that case too.
		return file == null ? null : BitmapFactory.decodeFile(file.getPath());
	}
}
