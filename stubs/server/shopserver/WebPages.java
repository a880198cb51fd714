package shopserver;

import com.alibaba.fastjson.JSONObject;

/**
 * The web pages the app opens under web/ (config.AppConfig's webBaseUrl and url), plain HTML made
 * from the state at each request: a goods' picture-and-text details at web/STORE/id/GOODS (its
 * name, info and pictures), an ad's link (the ad's picture), the video SERVICE hands out (the
 * shop's name and banner: there is no film to serve) and the convenience services at web/service
 * (the shop's service details). Any other address has no page.
 */
class WebPages {
	/** The page at the path ("/web/..."), or null. */
	static String page(ShopServer s, String path) {
		String address = path.substring(1);
		JSONObject shop = s.data.getJSONObject("shop").getJSONObject("config");
		JSONObject service = s.data.getJSONObject("service");
		for (Object ad : s.table("ads")) {
			if (address.equals(((JSONObject) ad).getString("link"))) {
				return html(shop.getString("name"), picture(s, ((JSONObject) ad).getString("iurl")));
			}
		}
		if (address.equals(service.getString("video"))) {
			return html(shop.getString("name"), picture(s, shop.getString("brand")));
		}
		if (address.equals("web/service")) {
			return html(shop.getString("name"), "<p>Service phone: " + service.getString("phone") + "</p><p>"
					+ shop.getString("address") + ", " + shop.getString("phone") + "</p>");
		}
		String[] parts = address.split("/");
		JSONObject goods = parts.length == 4 && parts[2].equals("id") ? s.find("goods", "id", parts[3]) : null;
		if (goods == null) {
			return null;
		}
		StringBuilder body = new StringBuilder("<p>" + goods.getString("info") + "</p>");
		for (Object url : ShoppingRequests.pictures(s, goods)) {
			body.append("<img src=\"").append(url).append("\">");
		}
		return html(goods.getString("name"), body.toString());
	}

	private static String picture(ShopServer s, String path) {
		return "<img src=\"" + s.baseUrl() + path + "\">";
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
				+ title + "</h1>" + body + "</body></html>";
	}
}
