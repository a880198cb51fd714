/*
 * Keeps the three galleries' goods as raw JSON text in public fields, for callbacks to read after
 * a successful answer.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

/**
 * ATTR: the home page's attributes. Keeps the goods lists (JSON text) of its three galleries:
 * today's picks "tj", hot this week "hot" and guess you like "hors".
 */
public class BannerRequestTask extends NetworkTask {
	public String todayRecommendGoods;
	public String hotWeekGoods;
	public String guessLikeGoods;

	public BannerRequestTask(String hint, Context context, ViewGroup host, String json, boolean nextPage) {
		super(hint, context, host, json);
	}

	@Override
	protected void parse(JSONObject answer) {
		// getString gives null for an absent key and JSON text for an array, so an absent gallery
		// leaves its field null.
		todayRecommendGoods = answer.getString("tj");
		hotWeekGoods = answer.getString("hot");
		guessLikeGoods = answer.getString("hors");
	}
}
