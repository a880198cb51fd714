/*
 * Blank-text check: trim removes edge whitespace, so "  " counts as empty.
 */
package com.mx.talbetia.sdk.jpush;

public class JPushUtil {
	/** Whether the text is null or holds only blanks. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
