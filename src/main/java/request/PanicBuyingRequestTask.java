/*
 * Fills shared static state: the panic-buying list in AppConstants is changed in place by parse,
 * which NetworkTask calls only after it has accepted the answer's code, and the task's callbacks
 * run once the rows are in.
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
 * ONELIST: the panic-buying items. The answer's rows go into AppConstants.panicBuyingList after the
 * ones already there, or in their place when replace is set (a pull-to-refresh).
 */
public class PanicBuyingRequestTask extends NetworkTask {
	private final boolean replace;

	public PanicBuyingRequestTask(String hint, Context context, ViewGroup host, String json, boolean replace) {
		super(hint, context, host, json);
		this.replace = replace;
	}

	@Override
	protected void parse(JSONObject answer) {
		// The list is made once and then cleared rather than swapped, so every holder of the old
		// reference sees the new rows; after a replace, an answer without "data" leaves the list
		// empty, otherwise it is unchanged.
		if (AppConstants.panicBuyingList == null) {
			AppConstants.panicBuyingList = new ArrayList<StringMap<String, String>>();
		} else if (replace) {
			AppConstants.panicBuyingList.clear();
		}
		if (answer.containsKey("data")) {
			AppConstants.panicBuyingList.addAll(JsonUtil.fromJson(answer.getString("data"),
					new TypeReference<ArrayList<StringMap<String, String>>>() {
					}));
		}
	}
}
