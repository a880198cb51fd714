package task;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

/**
 * ATTR: the home page's attributes. Keeps the goods lists (JSON text) of its three galleries:
 * today's picks "tj", hot this week "hot" and guess you like "hors".
 */
public class BannerRequestTask extends NetworkTask {
	public String todayRecommendUrl;
	public String hotWeekUrl;
	public String guessLikeUrl;

	public BannerRequestTask(String hint, Context context, ViewGroup host, String json, boolean ifClearTask) {
		super(hint, context, host, json);
	}

	@Override
	protected void parse(JSONObject answer) {
		todayRecommendUrl = answer.getString("tj");
		hotWeekUrl = answer.getString("hot");
		guessLikeUrl = answer.getString("hors");
	}
}
