package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The requests of the home screen shell (HomeActivity): SERVICE and HINT.
 */
class ShellRequests {
	static void addTo(ShopServer shop) {
		// The ads ("result": iurl, link) and the service settings, addresses made whole.
		shop.on("SERVICE", (s, param) -> {
			JSONArray ads = new JSONArray();
			for (Object row : s.table("ads")) {
				JSONObject ad = new JSONObject();
				ad.put("iurl", s.baseUrl() + ((JSONObject) row).getString("iurl"));
				ad.put("link", s.baseUrl() + ((JSONObject) row).getString("link"));
				ads.add(ad);
			}
			JSONObject service = s.data.getJSONObject("service");
			JSONObject answer = ShopServer.done();
			answer.put("result", ads);
			answer.put("phone", service.getString("phone"));
			answer.put("video", s.baseUrl() + service.getString("video"));
			answer.put("appmodule", service.getString("appmodule"));
			return answer;
		});
		// Done (show the drop-gold popup) while the user has gold coins, that is money, to spend.
		shop.onUser("HINT", (s, user, param) -> {
			return user.getBigDecimal("money").signum() > 0 ? ShopServer.done() : ShopServer.none();
		});
	}
}
