package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Locale;

/**
 * The requests of the pager tabs: around store (AROUND), panic buying (ONELIST), purchase (PEOBUY).
 * Each answers "data", a page of rows; past the last page it answers 1001.
 */
class TabRequests {
	static final int PAGE_SIZE = 10;

	static void addTo(ShopServer shop) {
		// The stores whose name or address holds "name"; with "longi"/"lati" nearest first, each
		// with its "distance" in km. "length" is how many the list already shows.
		shop.on("AROUND", (s, param) -> {
			String key = param.getString("name") == null ? "" : param.getString("name").toLowerCase();
			JSONArray stores = new JSONArray();
			for (Object row : s.table("stores")) {
				JSONObject store = (JSONObject) ((JSONObject) row).clone();
				if ((store.getString("name") + " " + store.getString("address")).toLowerCase().contains(key)) {
					stores.add(store);
				}
			}
			if (param.containsKey("longi") && param.containsKey("lati")) {
				for (Object store : stores) {
					((JSONObject) store).put("distance", String.format(Locale.ROOT, "%.1f", distance((JSONObject) store,
							param.getDoubleValue("longi"), param.getDoubleValue("lati"))));
				}
				stores.sort((a, b) -> Double.compare(((JSONObject) a).getDoubleValue("distance"),
						((JSONObject) b).getDoubleValue("distance")));
			}
			String length = param.getString("length");
			int from = length == null || length.isEmpty() ? 0 : Integer.parseInt(length);
			return answer(stores, from);
		});
		// The panic-buying items after the one whose bid is sent with action "DOWN".
		shop.on("ONELIST", (s, param) -> {
			JSONArray panic = rows(s, "panic", "bid", "gid", "name", "price", "stock", "pic");
			return answer(panic, after(panic, "bid", param));
		});
		// The goods, in the same way, by id.
		shop.on("PEOBUY", (s, param) -> {
			JSONArray goods = rows(s, "goods", "id", "name", "price", "jifen", "stock", "pic");
			return answer(goods, after(goods, "id", param));
		});
	}

	/** The fields a list shows of each row of the table, "pic" as a full address. */
	private static JSONArray rows(ShopServer s, String table, String... fields) {
		JSONArray rows = new JSONArray();
		for (Object row : s.table(table)) {
			JSONObject item = new JSONObject();
			for (String field : fields) {
				item.put(field, ((JSONObject) row).get(field));
			}
			item.put("pic", s.baseUrl() + item.getString("pic"));
			rows.add(item);
		}
		return rows;
	}

	/** The position after the row of the sent id when paging down, 0 for the first page. */
	private static int after(JSONArray rows, String field, JSONObject param) {
		if (!"DOWN".equals(param.getString("action"))) {
			return 0;
		}
		for (int i = 0; i < rows.size(); i++) {
			if (rows.getJSONObject(i).getString(field).equals(param.getString(field))) {
				return i + 1;
			}
		}
		return rows.size();
	}

	/** One page of the rows from the position on, or 1001 past the last row. */
	private static JSONObject answer(JSONArray rows, int from) {
		if (from >= rows.size()) {
			return ShopServer.none();
		}
		JSONObject answer = ShopServer.done();
		answer.put("data", new JSONArray(rows.subList(from, Math.min(from + PAGE_SIZE, rows.size()))));
		return answer;
	}

	/** Kilometres from the point to the store, on a flat map (good over a city). */
	private static double distance(JSONObject store, double longitude, double latitude) {
		double x = (store.getDoubleValue("lng") - longitude) * Math.cos(Math.toRadians(latitude));
		double y = store.getDoubleValue("lat") - latitude;
		return Math.sqrt(x * x + y * y) * 111.2;
	}
}
