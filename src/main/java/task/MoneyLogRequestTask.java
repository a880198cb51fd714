/*
 * Keeps recharge records in shared state in AppCache, filled in place by parse before the
 * callbacks run.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

import cache.AppCache;
import model.StringMap;

/**
 * MONEYLOG: a page of the user's recharge records ("list"), kept in AppCache.rechargeRecords. A
 * further page (nextPage) is added after the records held; otherwise the page replaces them.
 */
public class MoneyLogRequestTask extends NetworkTask {
	/**
	 * True for a request that continues the records already shown.
	 */
	private final boolean nextPage;

	public MoneyLogRequestTask(String hint, Context context, ViewGroup host, String json, boolean nextPage) {
		super(hint, context, host, json);
		this.nextPage = nextPage;
	}

	@Override
	protected void parse(JSONObject answer) {
		// The list object itself is kept, since the adapter holds it.
		if (AppCache.rechargeRecords == null) {
			AppCache.rechargeRecords = new ArrayList<StringMap<String, String>>();
		} else if (!nextPage) {
			AppCache.rechargeRecords.clear();
		}
		// A first page whose answer has no "list" leaves the records empty; a further page without
		// one leaves them as they were.
		if (answer.containsKey("list")) {
			AppCache.rechargeRecords.addAll(JSON.parseObject(answer.getString("list"),
					new TypeReference<ArrayList<StringMap<String, String>>>() {
					}));
		}
	}
}
