/*
 * Runs the UCL request and rebuilds AppCache.cartList from the answer's "list" in parse.
 */
package carttask;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.Map;

import cache.AppCache;
import task.NetworkTask;

/**
 * UCL: the user's cart, one row a goods ("list"), into AppCache.cartList; an empty cart (1001)
 * leaves an empty list.
 */
public class CartListTask extends NetworkTask {
	public CartListTask(String hint, Context context, ViewGroup host, String json) {
		super(hint, context, host, json);
	}

	@Override
	protected void parse(JSONObject answer) {
		// Every answer swaps in a new list, so any code other than 1000 leaves it empty. An
		// adapter still holding the previous list object does not see the new rows.
		AppCache.cartList = new ArrayList<Map<String, String>>();
		if (resultCode == 1000) {
			AppCache.cartList.addAll(JSON.parseObject(answer.getString("list"),
					new TypeReference<ArrayList<Map<String, String>>>() {
					}));
		}
	}
}
