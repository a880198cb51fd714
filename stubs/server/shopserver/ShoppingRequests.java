package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The requests of the goods detail, cart and checkout. A user's cart rows are {gid, pid, count},
 * favourites {gid, pid}, orders {oid, ordercode, amount, paid, ...}. Goods may list several
 * pictures ("pics"), which the goods detail pages through.
 */
class ShoppingRequests {
	static void addTo(ShopServer shop) {
		shop.on("INFO", (s, param) -> {
			JSONObject goods = s.find("goods", "id", param.getString("id"));
			if (goods == null) {
				return ShopServer.refused("No such goods");
			}
			JSONObject store = s.find("stores", "id", goods.getString("shop"));
			JSONObject answer = ShopServer.done();
			answer.putAll(row(s, goods));
			answer.put("warranty", goods.getString("warranty"));
			answer.put("info", goods.getString("info"));
			answer.put("address", store.getString("address"));
			answer.put("tel", store.getString("phone"));
			// The chosen attribute, when it is one of the goods'.
			String pid = "";
			for (Object attr : goods.getJSONArray("attrs")) {
				if (((JSONObject) attr).getString("id").equals(param.getString("pid"))) {
					pid = param.getString("pid");
				}
			}
			answer.put("pid", pid);
			answer.put("attrs", goods.getJSONArray("attrs"));
			answer.put("pics", pictures(s, goods));
			return answer;
		});
		// The cart: a row of goods sold for points carries the cash paid beside the points (the price
		// the goods detail shows and the order charges) as its "price", which the cart adds up.
		shop.onUser("UCL", (s, user, param) -> {
			if (user.getJSONArray("cart").isEmpty()) {
				return ShopServer.none();
			}
			JSONArray list = new JSONArray();
			for (Object o : user.getJSONArray("cart")) {
				JSONObject item = (JSONObject) o;
				JSONObject goods = s.find("goods", "id", item.getString("gid"));
				JSONObject row = row(s, goods);
				if ("1".equals(row.getString("jifen"))) {
					row.put("price", price(goods));
				}
				row.put("gid", item.getString("gid"));
				row.put("pid", item.getString("pid"));
				row.put("count", item.getString("count"));
				list.add(row);
			}
			JSONObject answer = ShopServer.done();
			answer.put("list", list);
			return answer;
		});
		shop.onUser("UCA", (s, user, param) -> {
			String gid = param.getString("gid");
			String pid = param.getString("pid") == null ? "" : param.getString("pid");
			if (s.find("goods", "id", gid) == null) {
				return ShopServer.refused("No such goods");
			}
			for (Object o : user.getJSONArray("cart")) {
				JSONObject item = (JSONObject) o;
				if (item.getString("gid").equals(gid) && item.getString("pid").equals(pid)) {
					item.put("count", String.valueOf(item.getIntValue("count") + 1));
					return ShopServer.done();
				}
			}
			JSONObject item = new JSONObject();
			item.put("gid", gid);
			item.put("pid", pid);
			item.put("count", "1");
			user.getJSONArray("cart").add(item);
			return ShopServer.done();
		});
		shop.onUser("UFA", (s, user, param) -> {
			String gid = param.getString("gid");
			if (s.find("goods", "id", gid) == null) {
				return ShopServer.refused("No such goods");
			}
			if (ShopServer.find(user.getJSONArray("favourites"), "gid", gid) != null) {
				return ShopServer.done();
			}
			JSONObject favourite = new JSONObject();
			favourite.put("gid", gid);
			favourite.put("pid", param.getString("pid"));
			user.getJSONArray("favourites").add(favourite);
			return ShopServer.done();
		});
		shop.onUser("CHECHORDER", (s, user, param) -> {
			JSONObject panic = s.find("panic", "bid", param.getString("bid"));
			if (panic == null) {
				return ShopServer.refused("No such goods");
			}
			JSONObject answer = ShopServer.done();
			answer.put("name", panic.getString("name"));
			answer.put("pic", s.baseUrl() + panic.getString("pic"));
			answer.put("price", panic.getString("price"));
			answer.put("stock", panic.getString("stock"));
			answer.put("money", user.getString("money"));
			return answer;
		});
		// A panic-buying order: count shares of bid, one unit of money each.
		shop.onUser("ADDORDER", (s, user, param) -> {
			JSONObject panic = s.find("panic", "bid", param.getString("bid"));
			if (panic == null) {
				return ShopServer.refused("No such goods");
			}
			int count = param.getIntValue("count");
			int stock = panic.getIntValue("stock");
			if (count < 1) {
				return ShopServer.refused("Please choose how many");
			}
			if (count > stock) {
				return ShopServer.refused("Only " + stock + " left");
			}
			panic.put("stock", String.valueOf(stock - count));
			JSONObject order = order(s, user, new BigDecimal(count));
			order.put("bid", panic.getString("bid"));
			order.put("count", count);
			order.put("paytype", param.getString("paytype"));
			JSONObject answer = ShopServer.done();
			answer.put("oid", order.getString("oid"));
			answer.put("ordercode", order.getString("ordercode"));
			answer.put("data", "ordercode=" + order.getString("ordercode") + "&amount=" + order.getString("amount"));
			return answer;
		});
		shop.onUser("PAYBYM", (s, user, param) -> {
			JSONObject order = ShopServer.find(user.getJSONArray("orders"), "ordercode", param.getString("ordercode"));
			if (order == null) {
				return ShopServer.refused("No such order");
			}
			if (order.getBooleanValue("paid")) {
				return ShopServer.refused("The order is paid already");
			}
			BigDecimal money = new BigDecimal(user.getString("money"));
			BigDecimal amount = new BigDecimal(order.getString("amount"));
			if (money.compareTo(amount) < 0) {
				return ShopServer.refused("Your balance is not enough");
			}
			user.put("money", money.subtract(amount).setScale(2).toPlainString());
			order.put("paid", true);
			JSONObject answer = ShopServer.done();
			answer.put("money", user.getString("money"));
			return answer;
		});
		// The order's payment: the order is paid.
		shop.onPayment("ALIPAY", (s, user, param) -> {
			JSONObject order = ShopServer.find(user.getJSONArray("orders"), "ordercode", param.getString("ordercode"));
			if (order == null || order.getBooleanValue("paid")) {
				return ShopServer.refused("No such order to pay");
			}
			order.put("paid", true);
			return ShopServer.done();
		});
		shop.onUser("CHECKADDRESS", (s, user, param) -> {
			List<JSONObject> items = items(s, param.getString("bid"));
			if (items == null) {
				return ShopServer.refused("Nothing to order");
			}
			StringBuilder name = new StringBuilder();
			for (JSONObject item : items) {
				name.append(name.length() == 0 ? "" : ", ").append(item.getJSONObject("goods").getString("name"))
						.append(" x").append(item.getIntValue("count"));
			}
			JSONObject answer = ShopServer.done();
			answer.put("name", name.toString());
			answer.put("pic", s.baseUrl() + items.get(0).getJSONObject("goods").getString("pic"));
			// The default delivery address, else the first one.
			JSONObject address = null;
			for (Object o : user.getJSONArray("addresses")) {
				if (address == null || "1".equals(((JSONObject) o).getString("isdefault"))) {
					address = (JSONObject) o;
				}
			}
			if (address != null) {
				answer.put("aid", address.getString("aid"));
				answer.put("receiver", address.getString("receiver"));
				answer.put("phone", address.getString("phone"));
				answer.put("address", address.getString("address"));
			}
			return answer;
		});
		// An order of goods, delivered to the address aid; bid is "gid[:count]", comma-separated.
		// Goods sold for points are refused unless the user's points cover them, and take them: a
		// points record of minus that many.
		shop.onUser("ADDADDRESS", (s, user, param) -> {
			JSONObject address = ShopServer.find(user.getJSONArray("addresses"), "aid", param.getString("aid"));
			if (address == null) {
				return ShopServer.refused("Please choose a delivery address");
			}
			List<JSONObject> items = items(s, param.getString("bid"));
			if (items == null) {
				return ShopServer.refused("Nothing to order");
			}
			BigDecimal amount = BigDecimal.ZERO;
			int points = 0;
			for (JSONObject item : items) {
				JSONObject goods = item.getJSONObject("goods");
				if (item.getIntValue("count") > goods.getIntValue("stock")) {
					return ShopServer.refused(goods.getString("name") + ": only " + goods.getString("stock") + " left");
				}
				amount = amount.add(new BigDecimal(price(goods)).multiply(new BigDecimal(item.getIntValue("count"))));
				points += goods.getIntValue("jifen") * item.getIntValue("count");
			}
			if (points > AccountRequests.points(user)) {
				return ShopServer.refused("Your points are not enough");
			}
			if (points > 0) {
				JSONObject record = new JSONObject();
				record.put("amount", -points);
				record.put("time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
				user.getJSONArray("points").add(record);
			}
			JSONArray ordered = new JSONArray();
			for (JSONObject item : items) {
				JSONObject goods = item.getJSONObject("goods");
				goods.put("stock", String.valueOf(goods.getIntValue("stock") - item.getIntValue("count")));
				user.getJSONArray("cart").removeIf(o -> ((JSONObject) o).getString("gid").equals(goods.getString("id")));
				JSONObject line = new JSONObject();
				line.put("gid", goods.getString("id"));
				line.put("count", item.getIntValue("count"));
				ordered.add(line);
			}
			JSONObject order = order(s, user, amount);
			order.put("goods", ordered);
			order.put("points", points);
			order.put("aid", address.getString("aid"));
			order.put("description", param.getString("description"));
			order.put("paytype", param.getString("id"));
			JSONObject answer = ShopServer.done();
			answer.put("oid", order.getString("oid"));
			answer.put("ordercode", order.getString("ordercode"));
			return answer;
		});
	}

	/**
	 * The goods' fields as the app's lists read them: "jifen" 1 for goods sold for points, "balance"
	 * of them (the seed's "jifen" is that points price).
	 */
	private static JSONObject row(ShopServer s, JSONObject goods) {
		JSONObject row = new JSONObject();
		for (String field : new String[] { "id", "name", "price", "dprice", "stock", "saled" }) {
			row.put(field, goods.getString(field));
		}
		row.put("pic", s.baseUrl() + goods.getString("pic"));
		row.put("jifen", goods.getIntValue("jifen") > 0 ? "1" : "0");
		row.put("balance", goods.getString("jifen"));
		return row;
	}

	/** The goods' pictures, as full addresses: their "pics" when they have several, else "pic". */
	static JSONArray pictures(ShopServer s, JSONObject goods) {
		JSONArray pictures = new JSONArray();
		JSONArray pics = goods.getJSONArray("pics");
		for (Object pic : pics == null ? List.of(goods.getString("pic")) : pics) {
			pictures.add(s.baseUrl() + pic);
		}
		return pictures;
	}

	/** The cash price paid: "dprice" when non-zero, else "price". */
	private static String price(JSONObject goods) {
		return new BigDecimal(goods.getString("dprice")).signum() != 0 ? goods.getString("dprice")
				: goods.getString("price");
	}

	/** The goods of a bid ("gid[:count]", comma-separated) as {goods, count}; null if it names none. */
	private static List<JSONObject> items(ShopServer s, String bid) {
		if (bid == null || bid.length() == 0) {
			return null;
		}
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (String part : bid.split(",")) {
			String[] gidCount = part.split(":");
			JSONObject goods = s.find("goods", "id", gidCount[0]);
			if (goods == null) {
				return null;
			}
			JSONObject item = new JSONObject();
			item.put("goods", goods);
			item.put("count", gidCount.length > 1 ? Integer.parseInt(gidCount[1]) : 1);
			items.add(item);
		}
		return items;
	}

	/** A new unpaid order of the user, numbered after every order so far. */
	private static JSONObject order(ShopServer s, JSONObject user, BigDecimal amount) {
		int n = 1;
		for (Object u : s.table("users")) {
			n += ((JSONObject) u).getJSONArray("orders").size();
		}
		JSONObject order = new JSONObject();
		order.put("oid", String.valueOf(n));
		order.put("ordercode", String.format("SO%08d", n));
		order.put("amount", amount.setScale(2).toPlainString());
		order.put("paid", false);
		user.getJSONArray("orders").add(order);
		return order;
	}
}
