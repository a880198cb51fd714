package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Accounts: registration, login.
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
			user.put("points", new JSONArray());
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
