/*
 * Parses a goods list answer into AppConstants.goodsData, creating the list on first use. When
 * replace is set the old rows are cleared first; otherwise the new page is appended after them.
 */
package request;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.ArrayList;

import constants.AppConstants;
import model.StringMap;
import task.NetworkTask;

/**
 * PEOBUY: the purchase tab's goods. The answer's rows go into AppConstants.goodsData after the
 * ones already there, or in their place when replace is set (a pull-to-refresh).
 */
public class GoodsListTask extends NetworkTask {
	private final boolean replace;

	public GoodsListTask(String hint, Context context, ViewGroup host, String json, boolean replace) {
		super(hint, context, host, json);
		this.replace = replace;
	}

	@Override
	protected void parse(JSONObject answer) {
		// A new list needs no clearing; e.g. two appended pages of 10 give 20 rows, and a
		// replacing third page leaves 10.
		if (AppConstants.goodsData == null) {
			AppConstants.goodsData = new ArrayList<StringMap<String, String>>();
		} else if (replace) {
			AppConstants.goodsData.clear();
		}
		// An answer without data leaves the list as it was, or empty when it was just cleared.
		if (answer.containsKey("data")) {
			AppConstants.goodsData.addAll(JsonUtil.fromJson(answer.getString("data"),
					new TypeReference<ArrayList<StringMap<String, String>>>() {
					}));
		}
	}
}
