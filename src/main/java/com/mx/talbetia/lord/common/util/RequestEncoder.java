/*
 * Delegates to JsonUtil.toJson; the map's shape is the caller's to get right, and nothing is
 * checked here.
 */
package com.mx.talbetia.lord.common.util;

import java.util.HashMap;

/**
 * Writes a request ({"request": NAME, "param": {...}}) as the JSON the server reads.
 */
public class RequestEncoder {
	public static String encode(HashMap<String, Object> request) {
		return JsonUtil.toJson(request);
	}
}
