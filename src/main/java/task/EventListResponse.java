package task;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

import constants.AppConstants;
import model.StringMap;

/**
 * The event list (ACTIVITY): each page's "list" is added to AppConstants.eventList, made when it
 * is null. A refresh empties the list when its answer comes, so adapters bound to it stay bound.
 */
public class EventListResponse extends NetworkTask {
	private final boolean ifRefresh;

	public EventListResponse(String hint, Context context, ViewGroup host, String json, boolean ifRefresh) {
		super(hint, context, host, json);
		this.ifRefresh = ifRefresh;
	}

	@Override
	protected void parse(JSONObject answer) {
		if (AppConstants.eventList == null) {
			AppConstants.eventList = new ArrayList<StringMap<String, String>>();
		} else if (ifRefresh) {
			AppConstants.eventList.clear();
		}
		JSONArray list = answer.getJSONArray("list");
		if (list != null) {
			AppConstants.eventList.addAll(JSON.parseObject(list.toJSONString(),
					new TypeReference<ArrayList<StringMap<String, String>>>() {
					}));
		}
	}
}
