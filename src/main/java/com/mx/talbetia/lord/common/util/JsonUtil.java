/*
 * Thin wrappers over fastjson: a map becomes JSON text, and JSON text becomes a typed object whose
 * generic shape comes from the TypeReference.
 */
package com.mx.talbetia.lord.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public class JsonUtil {
	public static String toJson(Map<String, Object> map) {
		return JSON.toJSONString(map);
	}

	public static <T> T fromJson(String json, TypeReference<T> type) {
		return JSON.parseObject(json, type);
	}
}
