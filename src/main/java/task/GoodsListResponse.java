/*
 * Appends one page of goods to a shared static list in AppConstants, before the callbacks run.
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
 * HORSLIST: a page of the goods of guess you like (attr 3). Its "data" goes after the goods in
 * AppConstants.guessLikeList, which is made when the first goods arrive.
 */
public class GoodsListResponse extends NetworkTask {
	public GoodsListResponse(String hint, Context context, ViewGroup host, String json) {
		super(hint, context, host, json);
	}

	@Override
	protected void parse(JSONObject answer) {
		// The list is never cleared here, so starting over means emptying
		// AppConstants.guessLikeList before the first request; no "data" means no change.
		if (answer.containsKey("data")) {
			if (AppConstants.guessLikeList == null) {
				AppConstants.guessLikeList = new ArrayList<StringMap<String, String>>();
			}
			AppConstants.guessLikeList.addAll(JsonUtil.fromJson(answer.getString("data"),
					new TypeReference<ArrayList<StringMap<String, String>>>() {
					}));
		}
	}
}
