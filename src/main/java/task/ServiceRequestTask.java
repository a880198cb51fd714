/*
 * Stores the whole parsed answer in AppCache once the code is accepted.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import cache.AppCache;

/**
 * SERVICE: the shop's ads ("result") and its "phone", "video" and "appmodule" settings, kept in
 * AppCache.serviceData. A null address means the server's.
 */
public class ServiceRequestTask extends NetworkTask {
	public ServiceRequestTask(String httpUrl, Context context, ViewGroup host, String json) {
		// No hint is passed, so no dialog ever shows.
		super(null, context, host, json, httpUrl);
	}

	@Override
	protected void parse(JSONObject answer) {
		// data is already complete when parse runs, every field as a string, with nested ones as
		// JSON text.
		AppCache.serviceData = data;
	}
}
