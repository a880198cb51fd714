/*
 * Digests the password's UTF-8 bytes and writes each byte as two hex digits.
 */
package com.mx.talbetia.lord.common.util;

import java.security.MessageDigest;

/**
 * Passwords leave the device only as their MD5, in lower-case hex.
 */
public class PasswordHasher {
	public static String hash(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// The mask widens the signed byte to 0 to 255, so a byte of -1 prints "ff" without
				// a sign.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
