/*
 * Appends one page of goods to a shared static list in AppConstants; parse runs before the
 * callbacks, which see the result.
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
 * HOTLIST: a page of the goods of hot this week (attr 2). Its "data" goes after the goods in
 * AppConstants.newGoodsList, which is made when the first goods arrive.
 */
public class NewGoodsListResponse extends NetworkTask {
	public NewGoodsListResponse(String hint, Context context, ViewGroup host, String json) {
		super(hint, context, host, json);
	}

	@Override
	protected void parse(JSONObject answer) {
		// The list is never emptied here, so a fresh start means clearing
		// AppConstants.newGoodsList before the request; an answer with no "data" changes nothing.
		if (answer.containsKey("data")) {
			if (AppConstants.newGoodsList == null) {
				AppConstants.newGoodsList = new ArrayList<StringMap<String, String>>();
			}
			AppConstants.newGoodsList.addAll(JsonUtil.fromJson(answer.getString("data"),
					new TypeReference<ArrayList<StringMap<String, String>>>() {
					}));
		}
	}
}
