package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The requests of the recharge and recharge records. A recharge is kept unpaid ("status" "0")
 * until its payment (RECALIPAY at /pay) adds it to "money".
 */
class MoneyRequests {
	static final int PAGE_SIZE = 10;

	static void addTo(ShopServer shop) {
		shop.onUser("ADDREC", (s, user, param) -> {
			JSONArray records = user.getJSONArray("records");
			JSONObject record = new JSONObject();
			record.put("id", String.valueOf(records.size() + 1));
			record.put("count", param.getString("count"));
			record.put("paytype", param.getString("paytype"));
			record.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			record.put("status", "0");
			records.add(0, record);
			JSONObject answer = ShopServer.done();
			answer.put("id", record.getString("id"));
			answer.put("data", "recharge " + record.getString("id") + " of " + user.getString("phone") + ": "
					+ record.getString("count"));
			return answer;
		});
		// The recharge's payment: the record is paid and its amount added to "money".
		shop.onPayment("RECALIPAY", (s, user, param) -> {
			JSONObject record = ShopServer.find(user.getJSONArray("records"), "id", param.getString("id"));
			if (record == null || "1".equals(record.getString("status"))) {
				return ShopServer.refused("No such recharge to pay");
			}
			record.put("status", "1");
			user.put("money", new BigDecimal(user.getString("money")).add(new BigDecimal(record.getString("count")))
					.setScale(2).toPlainString());
			return ShopServer.done();
		});
		// Newest first, PAGE_SIZE a page; "id" is the last record already shown ("" for the first page).
		shop.onUser("MONEYLOG", (s, user, param) -> {
			JSONArray records = user.getJSONArray("records");
			int from = 0;
			String id = param.getString("id");
			for (int i = 0; id != null && i < records.size(); i++) {
				if (id.equals(records.getJSONObject(i).getString("id"))) {
					from = i + 1;
				}
			}
			if (from >= records.size()) {
				return ShopServer.none();
			}
			JSONObject answer = ShopServer.done();
			answer.put("list", new JSONArray(records.subList(from, Math.min(from + PAGE_SIZE, records.size()))));
			return answer;
		});
	}
}
