/*
 * Pages one home gallery's goods into a list. onCreate clears the shared AppConstants list for the
 * chosen attr, sets up the title bar and a footer holding a spinner and an end text, and loads
 * page 0 before attaching the scroll listener. Each load sets isLoading and sends the gallery's
 * request with the page number as "id". The per-gallery callbacks get the activity, and isLoading
 * and hasMore are package-visible for them. onScroll moves on only while isLoading is false and
 * hasMore is true.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.store44302.R;
import com.mx.talbetia.lord.common.util.RequestEncoder;
import com.mx.talbetia.lord.ui.view.AnimationUtil;

import java.util.HashMap;

import adapter.CommonGoodsListAdapter;
import constants.ApiConstants;
import constants.AppConstants;
import task.CommonGoodsListResponse;
import task.GoodsListResponse;
import task.NewGoodsListResponse;

/**
 * The goods of one of the home page's galleries, opened with extras "name" (the title) and "attr":
 * "1" today's picks (TJLIST), "2" hot this week (HOTLIST), "3" guess you like (HORSLIST). The
 * next page loads when the list's end shows, until the server has no more.
 */
public class CommonGoodsListActivity extends BaseActivity implements AbsListView.OnScrollListener {
	ListView goodsListView;
	CommonGoodsListAdapter goodsAdapter;
	/**
	 * The list footer's spinner, and its end-of-list text
	 */
	View loadingLayout, noMoreView;
	/**
	 * Shown when the gallery has no goods at all
	 */
	View noDataView;
	/**
	 * Whether a page is being read, and whether another may follow
	 */
	boolean isLoading = false;
	boolean hasMore = true;
	/**
	 * The gallery code from the intent; any value other than "1" or "2", including null, is
	 * handled as "3".
	 */
	private String attr;
	/**
	 * Zero-based page number, sent as the "id" parameter and raised before each following page.
	 */
	private int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_goods_list);
		attr = getIntent().getStringExtra("attr");
		// This gallery's list starts empty
		if ("1".equals(attr)) {
			// Only the list of the gallery being opened is cleared; the other two shared lists
			// keep their contents.
			AppConstants.commonGoodsList = null;
		} else if ("2".equals(attr)) {
			AppConstants.newGoodsList = null;
		} else {
			AppConstants.guessLikeList = null;
		}

		// The top bar takes the color stored statically on HomeActivity.
		findViewById(R.id.top).setBackgroundColor(HomeActivity.topBarColor);
		((TextView) findViewById(R.id.the_title)).setText(getIntent().getStringExtra("name"));
		final View backButton = findViewById(R.id.left_return_btn);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnimationUtil.playClickAnimation(backButton, 0.75f);
				finish();
			}
		});
		View footerView = getLayoutInflater().inflate(R.layout.loading_lay, null);
		loadingLayout = footerView.findViewById(R.id.loading_lay);
		noMoreView = footerView.findViewById(R.id.noGoods);
		noDataView = findViewById(R.id.no_data);
		goodsListView = (ListView) findViewById(R.id.common_goods_listview);
		// The footer is added before any adapter is set; on older Android versions addFooterView
		// must come before setAdapter.
		goodsListView.addFooterView(footerView);

		// The first page is asked for before the list may ask for the next one
		loadGoods(getResources().getString(R.string.please_later));
		goodsListView.setOnScrollListener(this);
	}

	/**
	 * Asks for page pageIndex of this gallery's goods; the callback of its source takes the answer.
	 */
	void loadGoods(String hint) {
		// Set before the request so onScroll, which may fire while the request runs, does not
		// start a second page.
		isLoading = true;
		loadingLayout.setVisibility(View.VISIBLE);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("uid", ApiConstants.uid);
		// The page number goes in "id"; for example, the third page sends "2".
		param.put("id", String.valueOf(pageIndex));
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("param", param);
		// Each task gets this root and the hint: the first load passes the please-wait text, and
		// later pages pass an empty hint.
		ViewGroup root = (ViewGroup) findViewById(R.id.common_goods_list_lay);
		if ("1".equals(attr)) {
			request.put("request", "TJLIST");
			CommonGoodsListResponse task = new CommonGoodsListResponse(hint, this, root, RequestEncoder.encode(request));
			task.execute(new CommonGoodsListFirstCallback(this, task));
		} else if ("2".equals(attr)) {
			request.put("request", "HOTLIST");
			NewGoodsListResponse task = new NewGoodsListResponse(hint, this, root, RequestEncoder.encode(request));
			task.execute(new CommonGoodsListSecondCallback(this, task));
		} else {
			request.put("request", "HORSLIST");
			GoodsListResponse task = new GoodsListResponse(hint, this, root, RequestEncoder.encode(request));
			task.execute(new CommonGoodsListThirdCallback(this, task));
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The footer counts as a row. With 10 goods plus the footer (11 rows), first row 6 with 5
		// visible gives 11 >= 11 and loads the next page.
		if (firstVisibleItem + visibleItemCount >= totalItemCount && hasMore && !isLoading) {
			// Raised before loadGoods reads it, so the first load from scrolling asks for page 1.
			pageIndex++;
			loadGoods("");
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
