/*
 * Keeps the points rows of one accepted answer: NetworkTask calls parse only for codes 1000 and
 * 1001, and parse stores the answer's "list" as string maps in dataList, left null when there is
 * none.
 */
package request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

import task.NetworkTask;

/**
 * CJFD: the user's points, as rows whose "balance" is the total.
 */
public class IntegralTask extends NetworkTask {
	public List<Map<String, String>> dataList;

	public IntegralTask(String hint, Context context, String json) {
		super(hint, context, null, json);
	}

	@Override
	protected void parse(JSONObject answer) {
		dataList = answer.getObject("list", new TypeReference<List<Map<String, String>>>() {
		});
	}
}
