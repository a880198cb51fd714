/*
 * Returns the styled text from Html.fromHtml, so the markup becomes spans instead of visible tags.
 */
package com.mx.talbetia.lord.common.util;

import android.text.Html;

/**
 * Texts the server sends as HTML (event titles and descriptions), made ready for a TextView.
 */
public class TextFormatUtil {
	public static CharSequence format(String text) {
		return Html.fromHtml(text);
	}
}
