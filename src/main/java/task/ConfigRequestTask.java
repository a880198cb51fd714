/*
 * Turns the answer's "data" object into a string map kept in configData.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.mx.talbetia.lord.common.util.JsonUtil;

import model.StringMap;

/**
 * SHOP: the shop's configuration, the answer's "data" (pay types, brand picture, event picture...).
 */
public class ConfigRequestTask extends NetworkTask {
	public StringMap<String, String> configData;

	public ConfigRequestTask(String hint, Context context, ViewGroup host, String json, boolean nextPage) {
		super(hint, context, host, json);
	}

	@Override
	protected void parse(JSONObject answer) {
		// configData stays null until an answer coded 1000 or 1001 arrives, so it is read only
		// from onSuccess.
		configData = JsonUtil.fromJson(answer.getString("data"), new TypeReference<StringMap<String, String>>() {
		});
	}
}
