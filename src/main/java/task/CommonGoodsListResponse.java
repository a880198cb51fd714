/*
 * Appends one page of goods to shared static state in AppConstants; parse runs before the
 * callbacks, which then see the longer list.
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
 * TJLIST: a page of the goods of today's picks (attr 1). Its "data" goes after the goods in
 * AppConstants.commonGoodsList, which is made when the first goods arrive.
 */
public class CommonGoodsListResponse extends NetworkTask {
	public CommonGoodsListResponse(String hint, Context context, ViewGroup host, String json) {
		super(hint, context, host, json);
	}

	@Override
	protected void parse(JSONObject answer) {
		// Nothing here ever empties the list, so a caller wanting a fresh first page has to clear
		// AppConstants.commonGoodsList itself; an answer without "data" changes nothing and does
		// not create the list.
		if (answer.containsKey("data")) {
			if (AppConstants.commonGoodsList == null) {
				AppConstants.commonGoodsList = new ArrayList<StringMap<String, String>>();
			}
			AppConstants.commonGoodsList.addAll(JsonUtil.fromJson(answer.getString("data"),
					new TypeReference<ArrayList<StringMap<String, String>>>() {
					}));
		}
	}
}
