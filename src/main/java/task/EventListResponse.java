/*
 * Loads pages of events into a list chosen at construction: the caller's own list or, when none is
 * given, the shared AppConstants.eventList. parse runs before the callbacks, so they see the list
 * already changed.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import constants.AppConstants;
import model.StringMap;

/**
 * The event list (ACTIVITY): each page's "list" is added to the given list, else to the side
 * menu's AppConstants.eventList, made when it is null. A refresh empties the list when its answer
 * comes, so adapters bound to it stay bound.
 */
public class EventListResponse extends NetworkTask {
	private final boolean ifRefresh;
	private final List<StringMap<String, String>> events;

	public EventListResponse(String hint, Context context, ViewGroup host, String json, boolean ifRefresh) {
		this(hint, context, host, json, ifRefresh, null);
	}

	public EventListResponse(String hint, Context context, ViewGroup host, String json, boolean ifRefresh,
			List<StringMap<String, String>> events) {
		super(hint, context, host, json);
		this.ifRefresh = ifRefresh;
		this.events = events;
	}

	@Override
	protected void parse(JSONObject answer) {
		// The shared list is created only when it is the target, so a screen that passes its own
		// list never touches AppConstants.eventList.
		if (events == null && AppConstants.eventList == null) {
			AppConstants.eventList = new ArrayList<StringMap<String, String>>();
		}
		List<StringMap<String, String>> target = events == null ? AppConstants.eventList : events;
		// Clearing happens only once the answer is accepted, so a failed refresh keeps the old
		// rows on screen.
		if (ifRefresh) {
			target.clear();
		}
		// A refresh whose answer has no "list" leaves the target empty; a further page without one
		// adds nothing.
		JSONArray list = answer.getJSONArray("list");
		if (list != null) {
			target.addAll(JSON.parseObject(list.toJSONString(),
					new TypeReference<ArrayList<StringMap<String, String>>>() {
					}));
		}
	}
}
