/*
 * Flattens one event answer into a plain map for the callbacks, turning its goods array into typed
 * rows.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.StringMap;

/**
 * One event (ACTIVITYINFO): data holds the answer's "data" fields, its goods under "good" as an
 * ArrayList of goods rows; data is empty when there is no such event.
 */
public class EventDetailResponse extends NetworkTask {
	public Map<String, Object> data;

	public EventDetailResponse(String hint, Context context, ViewGroup host, String json) {
		super(hint, context, host, json);
	}

	@Override
	protected void parse(JSONObject answer) {
		// A new map on every answer, so no field of an earlier event survives.
		data = new HashMap<String, Object>();
		JSONObject event = answer.getJSONObject("data");
		if (event != null) {
			data.putAll(event);
			// putAll has just copied "good" as a raw JSONArray; the put below overwrites it with
			// StringMap rows, so readers can cast data.get("good") to a list, and an event without
			// goods has no "good" key.
			JSONArray goods = event.getJSONArray("good");
			if (goods != null) {
				data.put("good", JSON.parseObject(goods.toJSONString(),
						new TypeReference<ArrayList<StringMap<String, String>>>() {
						}));
			}
		}
	}
}
