/*
 * Keeps the answer's "data" as a list of string maps for the callbacks.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.List;
import java.util.Map;

/**
 * MLIST: the shop's messages, the answer's "data" (each with its "id"); none without a login.
 */
public class MessageRequestTask extends NetworkTask {
	public List<Map<String, String>> messageList;

	public MessageRequestTask(String hint, Context context, ViewGroup host, String json) {
		super(hint, context, host, json);
	}

	@Override
	protected void parse(JSONObject answer) {
		// parse runs only for codes 1000 and 1001, so messageList is still null after a failed
		// request, and callbacks read it only in onSuccess.
		messageList = JsonUtil.fromJson(answer.getString("data"), new TypeReference<List<Map<String, String>>>() {
		});
	}
}
