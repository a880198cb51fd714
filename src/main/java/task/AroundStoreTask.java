/*
 * Fills the shared nearby-store list in AppConstants in place from an accepted answer; NetworkTask
 * runs parse before the callbacks, so they find the rows already added.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.ArrayList;

import constants.AppConstants;
import model.StringMap;

/**
 * AROUND: the nearby stores. The answer's rows go into AppConstants.aroundStoreList after the ones
 * already there, or in their place when replace is set (a new search or location setting).
 */
public class AroundStoreTask extends NetworkTask {
	private final boolean replace;

	public AroundStoreTask(String hint, Context context, ViewGroup host, String json, boolean replace) {
		super(hint, context, host, json);
		this.replace = replace;
	}

	@Override
	protected void parse(JSONObject answer) {
		// The list is created once and later only cleared, never swapped, so references held
		// elsewhere stay valid; on a replace, an answer with no "data" leaves it empty, otherwise
		// it is left as it was.
		if (AppConstants.aroundStoreList == null) {
			AppConstants.aroundStoreList = new ArrayList<StringMap<String, String>>();
		} else if (replace) {
			AppConstants.aroundStoreList.clear();
		}
		if (answer.containsKey("data")) {
			AppConstants.aroundStoreList.addAll(JsonUtil.fromJson(answer.getString("data"),
					new TypeReference<ArrayList<StringMap<String, String>>>() {
					}));
		}
	}
}
