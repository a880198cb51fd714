/*
 * Parses a goods detail answer into two shared caches. The base's data map is merged into
 * AppCache.goodsDetailData. The answer's attrs and pics strings are parsed into a row list and a
 * string list.
 */
package goods;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

import cache.AppCache;
import model.StringMap;
import task.NetworkTask;

/**
 * INFO: one goods' detail. Its fields go into AppCache.goodsDetailData, its attributes ("attrs")
 * and pictures ("pics") into AppCache.goodsDetailExtra.
 */
public class GoodsInfoTask extends NetworkTask {
	public GoodsInfoTask(String hint, Context context, ViewGroup host, String json) {
		super(hint, context, host, json);
	}

	@Override
	protected void parse(JSONObject answer) {
		// putAll merges rather than replaces, so keys left from an earlier goods stay unless this
		// answer carries them too.
		AppCache.goodsDetailData.putAll(data);
		AppCache.goodsDetailExtra.put("attrs", JSON.parseObject(answer.getString("attrs"),
				new TypeReference<ArrayList<StringMap<String, String>>>() {
				}));
		AppCache.goodsDetailExtra.put("pics", JSON.parseArray(answer.getString("pics"), String.class));
	}
}
