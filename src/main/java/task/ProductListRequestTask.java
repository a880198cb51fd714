/*
 * Readies the shared goods list for the rows that the callback will add.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import constants.AppConstants;
import model.StringMap;

/**
 * INDEX: a page of the home page's goods. HomeFragment's callback adds the answer's goods to
 * AppConstants.goodsList; this readies the list for them: a further page (nextPage, as the scroll
 * asks) goes after the goods listed, a first page (the first load, a reload, a refresh) in their
 * place.
 */
public class ProductListRequestTask extends NetworkTask {
	private final boolean nextPage;

	public ProductListRequestTask(String hint, Context context, ViewGroup host, String json, boolean nextPage) {
		super(hint, context, host, json);
		this.nextPage = nextPage;
	}

	@Override
	protected void parse(JSONObject answer) {
		// parse adds no rows; it runs before onSuccess, so on a first page the old goods are gone
		// by the time the callback adds the new ones, and a first page that brings no goods leaves
		// the list empty.
		if (AppConstants.goodsList == null) {
			AppConstants.goodsList = new ArrayList<StringMap<String, String>>();
		} else if (!nextPage) {
			AppConstants.goodsList.clear();
		}
	}
}
