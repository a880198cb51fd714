package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Accounts: registration, login, password, balance, points and delivery addresses.
 */
class AccountRequests {
	static void addTo(ShopServer shop) {
		shop.on("UREG", (s, param) -> {
			String phone = param.getString("phone");
			if (s.find("users", "phone", phone) != null) {
				return ShopServer.refused("This phone number is already registered");
			}
			JSONObject user = new JSONObject();
			user.put("phone", phone);
			user.put("pwd", param.getString("pwd"));
			user.put("money", "0.00");
			for (String list : new String[] { "points", "records", "cart", "favourites", "addresses", "orders" }) {
				user.put(list, new JSONArray());
			}
			s.table("users").add(user);
			return ShopServer.done();
		});
		shop.on("ULOGIN", (s, param) -> {
			JSONObject user = s.find("users", "phone", param.getString("phone"));
			if (user == null || !user.getString("pwd").equals(param.getString("pwd"))) {
				return ShopServer.refused("Wrong account or password");
			}
			JSONObject answer = ShopServer.done();
			answer.put("token", s.logIn(user));
			answer.put("phone", user.getString("phone"));
			answer.put("JF", String.valueOf(points(user)));
			return answer;
		});
		shop.onUser("UPWD", (s, user, param) -> {
			if (!user.getString("pwd").equals(param.getString("oldpwd"))) {
				return ShopServer.refused("The old password is wrong");
			}
			user.put("pwd", param.getString("pwd"));
			return ShopServer.done();
		});
		shop.onUser("MONEY", (s, user, param) -> {
			JSONObject answer = ShopServer.done();
			answer.put("money", user.getString("money"));
			return answer;
		});
		shop.onUser("CJFD", (s, user, param) -> {
			JSONObject row = new JSONObject();
			row.put("balance", String.valueOf(points(user)));
			JSONObject answer = ShopServer.done();
			answer.put("list", new JSONArray().fluentAdd(row));
			return answer;
		});
		shop.onUser("UAL", (s, user, param) -> {
			JSONArray addresses = user.getJSONArray("addresses");
			if (addresses.isEmpty()) {
				return ShopServer.none();
			}
			JSONObject answer = ShopServer.done();
			answer.put("list", addresses);
			return answer;
		});
		shop.onUser("UAI", (s, user, param) -> {
			JSONObject address = ShopServer.find(user.getJSONArray("addresses"), "aid", param.getString("aid"));
			if (address == null) {
				return ShopServer.refused("No such address");
			}
			JSONObject answer = ShopServer.done();
			answer.putAll(address);
			return answer;
		});
		// Saves the address of the given aid, or adds a new one; a default one makes the others not.
		shop.onUser("UAS", (s, user, param) -> {
			JSONArray addresses = user.getJSONArray("addresses");
			JSONObject address = ShopServer.find(addresses, "aid", param.getString("aid"));
			if (address == null) {
				address = new JSONObject();
				address.put("aid", String.valueOf(addresses.size() + 1));
				addresses.add(address);
			}
			if ("1".equals(param.getString("isdefault"))) {
				for (Object other : addresses) {
					((JSONObject) other).put("isdefault", "0");
				}
			}
			for (String field : new String[] { "receiver", "phone", "address", "isdefault" }) {
				address.put(field, param.getString(field));
			}
			return ShopServer.done();
		});
	}


	/** The user's points: the sum of their points records. */
	static int points(JSONObject user) {
		int sum = 0;
		for (Object record : user.getJSONArray("points")) {
			sum += ((JSONObject) record).getIntValue("amount");
		}
		return sum;
	}
}
