package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The requests of the events: the side menu, event list and event detail.
 */
class EventRequests {
	/** Events a page. */
	static final int PAGE_SIZE = 2;

	static void addTo(ShopServer shop) {
		// The event list, a page at a time: action "DOWN" asks for the events after the one of the
		// id, anything else for the first page. No events there: 1001.
		shop.on("ACTIVITY", (s, param) -> {
			JSONArray events = s.table("events");
			int from = 0;
			if ("DOWN".equals(param.getString("action"))) {
				from = events.indexOf(s.find("events", "id", param.getString("id"))) + 1;
			}
			JSONArray list = new JSONArray();
			for (int i = from; i < events.size() && list.size() < PAGE_SIZE; i++) {
				list.add(row(s, events.getJSONObject(i)));
			}
			if (list.isEmpty()) {
				return ShopServer.none();
			}
			JSONObject answer = ShopServer.done();
			answer.put("list", list);
			return answer;
		});
		// One event with its goods under "good"; no such event: 1001.
		shop.on("ACTIVITYINFO", (s, param) -> {
			JSONObject event = s.find("events", "id", param.getString("id"));
			if (event == null) {
				return ShopServer.none();
			}
			JSONObject data = row(s, event);
			JSONArray goods = new JSONArray();
			for (Object id : event.getJSONArray("goods")) {
				JSONObject item = s.find("goods", "id", id);
				JSONObject good = new JSONObject();
				for (String field : new String[] {"id", "name", "price", "dprice", "jifen"}) {
					good.put(field, item.getString(field));
				}
				good.put("picture", s.baseUrl() + item.getString("pic"));
				goods.add(good);
			}
			data.put("good", goods);
			JSONObject answer = ShopServer.done();
			answer.put("data", data);
			return answer;
		});
	}

	/** An event as the app reads it: id, title, picture (its full address), addtime, info. */
	private static JSONObject row(ShopServer s, JSONObject event) {
		JSONObject row = new JSONObject();
		row.put("id", event.getString("id"));
		row.put("title", event.getString("title"));
		row.put("picture", s.baseUrl() + event.getString("pic"));
		row.put("addtime", event.getString("time"));
		row.put("info", event.getString("info"));
		return row;
	}
}
