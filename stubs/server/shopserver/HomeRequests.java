package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The requests of the home screen: its page (HomeFragment) and the common goods lists.
 * ATTR answers the page's attributes ("v", "logo", titles and special texts) and the three
 * galleries: today's picks "tj", hot this week "hot", guess you like "hors" (the goods of attr 1, 2
 * and 3). SHOP answers the shop's configuration ("v" and "data"). INDEX answers page "id" of the
 * goods ("" or "0" the first) with its "index", the event picture "rec", the banner "ban" and the
 * galleries; "last" marks the last page, and past it the answer is 1001 with "current" "true"
 * (and the event picture and banner still, which the page shows from every answer).
 * MLIST answers the messages: "error" "l" without a login, "y" when there are none, else "n" with
 * "data". TJLIST, HOTLIST and HORSLIST answer page "id" of one gallery's goods, 1001 past the last.
 */
class HomeRequests {
	static final int PAGE_SIZE = 10;

	static void addTo(ShopServer shop) {
		shop.on("ATTR", (s, param) -> {
			JSONObject answer = ShopServer.done();
			answer.putAll(s.data.getJSONObject("shop").getJSONObject("attr"));
			answer.put("logo", s.baseUrl() + answer.getString("logo"));
			galleries(s, answer);
			return answer;
		});
		shop.on("SHOP", (s, param) -> {
			JSONObject config = (JSONObject) s.data.getJSONObject("shop").getJSONObject("config").clone();
			config.put("brand", s.baseUrl() + config.getString("brand"));
			config.put("indexpic", s.baseUrl() + config.getString("indexpic"));
			JSONObject answer = ShopServer.done();
			answer.put("v", config.getString("v"));
			answer.put("data", config);
			return answer;
		});
		shop.on("INDEX", (s, param) -> {
			int index = page(param);
			JSONArray goods = ShopServer.page(items(s, null), index + 1, PAGE_SIZE);
			JSONObject config = s.data.getJSONObject("shop").getJSONObject("config");
			JSONObject answer = goods == null ? ShopServer.none() : ShopServer.done();
			answer.put("index", String.valueOf(index));
			answer.put("rec", picture(s, config.getString("indexpic"), config.getString("aid")));
			answer.put("ban", picture(s, config.getString("brand"), config.getString("aid")));
			if (goods == null) {
				answer.put("current", "true");
				return answer;
			}
			answer.put("data", goods);
			if (ShopServer.page(items(s, null), index + 2, PAGE_SIZE) == null) {
				answer.put("last", "true");
			} else {
				answer.put("current", "false");
			}
			galleries(s, answer);
			return answer;
		});
		shop.on("MLIST", (s, param) -> {
			JSONObject answer = ShopServer.done();
			if (s.user(param) == null) {
				answer.put("error", "l");
			} else if (s.table("messages").isEmpty()) {
				answer.put("error", "y");
			} else {
				answer.put("error", "n");
				answer.put("data", s.table("messages"));
			}
			return answer;
		});
		shop.on("TJLIST", (s, param) -> list(s, param, "1"));
		shop.on("HOTLIST", (s, param) -> list(s, param, "2"));
		shop.on("HORSLIST", (s, param) -> list(s, param, "3"));
	}

	/** The page number "id" sends, from 0; "" is the first. */
	private static int page(JSONObject param) {
		String id = param.getString("id");
		return id == null || id.isEmpty() ? 0 : Integer.parseInt(id);
	}

	/** One page of the goods of the gallery attr, or 1001 past the last page. */
	private static JSONObject list(ShopServer s, JSONObject param, String attr) {
		JSONArray goods = ShopServer.page(items(s, attr), page(param) + 1, PAGE_SIZE);
		if (goods == null) {
			return ShopServer.none();
		}
		JSONObject answer = ShopServer.done();
		answer.put("data", goods);
		return answer;
	}

	/** The three galleries, as ATTR and INDEX answer them. */
	private static void galleries(ShopServer s, JSONObject answer) {
		answer.put("tj", items(s, "1"));
		answer.put("hot", items(s, "2"));
		answer.put("hors", items(s, "3"));
	}

	/** A picture with the id its click opens. */
	private static JSONObject picture(ShopServer s, String path, String aid) {
		JSONObject picture = new JSONObject();
		picture.put("title", s.baseUrl() + path);
		picture.put("aid", aid);
		return picture;
	}

	/**
	 * The goods (of the gallery attr, or all) as the lists show them: a points price ("jifen" above
	 * 0) goes as "jifen" "1" with the points in "balance"; "status" "0" is not yet seen.
	 */
	private static JSONArray items(ShopServer s, String attr) {
		JSONArray items = new JSONArray();
		for (Object row : s.table("goods")) {
			JSONObject goods = (JSONObject) row;
			if (attr != null && !attr.equals(goods.getString("attr"))) {
				continue;
			}
			JSONObject item = new JSONObject();
			item.put("id", goods.getString("id"));
			item.put("name", goods.getString("name"));
			item.put("picture", s.baseUrl() + goods.getString("pic"));
			item.put("price", goods.getString("price"));
			item.put("dprice", goods.getString("dprice"));
			boolean points = Float.parseFloat(goods.getString("jifen")) > 0;
			item.put("jifen", points ? "1" : "0");
			item.put("balance", points ? goods.getString("jifen") : "0");
			item.put("status", "0");
			items.add(item);
		}
		return items;
	}
}
