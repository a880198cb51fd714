/*
 * Shows the shopping cart tab. onCreateView inflates the layout and wires views, listeners and a
 * CartHandler. onStart then either starts a CartListTask, whose CartLoadCallback fills the list,
 * or shows the empty cart when no login token exists. CartHandler writes the totals into
 * package-visible fields, and the buy button reads them when it starts checkout. The edit button
 * switches between editing and buying modes, recorded as tags in editTags, which the CartAdapter
 * also receives.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.AnimationUtil;
import com.mx.store44302.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import adapter.CartAdapter;
import cache.AppCache;
import constants.ApiConstants;
import constants.AppConstants;
import carttask.CartListTask;

public class ShoppingCartFragment extends Fragment implements View.OnClickListener{

	private RelativeLayout leftReturnBtn;
	RelativeLayout editorBtn;
	private TextView theTitle,titleName, editorBtnText, goShoppingBtn;
	TextView buyNumText, sumPriceTitle,
			sumPriceText, sumIntegralTitle,sumIntegralText;
	RelativeLayout noShoppingLayout, bottomLayout, buyButton, priceTitleLayout, integralTitleLayout;
	private View rootView;
	Context context;
	private TabSwitchListener tabListener;
	ListView shopCarListView;
	CheckBox selectAllCheckBox;
	CartAdapter adapter;
	Handler handler;
	/**
	 * After the first edit press this holds exactly one of "but_List" (editing) or "no_but_List"
	 * (buying); while empty, the edit button treats the screen as buying mode.
	 */
	ArrayList<String> editTags = new ArrayList<String>();
	/**
	 * Written by CartHandler on every message 0; totalIntegral is sent to checkout but is not
	 * shown on this screen.
	 */
	float totalPrice;
	int totalCount,totalBalance,totalIntegral;
	DecimalFormat priceFormat = new DecimalFormat("0.00");

	/**
	 * Resets the shared cart cache so no state from an earlier view is left behind. It must run
	 * after rootView is inflated, since every view lookup goes through it.
	 */
	@SuppressLint("HandlerLeak")
	private void initViews() {
		AppCache.cartList = null;
		AppCache.checkedMap = null;
		AppCache.selectedMap = null;
		AppCache.checkedMap = new HashMap<String, Boolean>();
		AppCache.selectedMap = new HashMap<String, String>();
		leftReturnBtn = (RelativeLayout) rootView.findViewById(R.id.left_return_btn);
		leftReturnBtn.setVisibility(View.GONE);
		theTitle = (TextView)rootView.findViewById(R.id.the_title);
		theTitle.setVisibility(View.GONE);
		titleName = (TextView)rootView.findViewById(R.id.title_name);
		titleName.setVisibility(View.VISIBLE);
		titleName.setText(getResources().getString(R.string.shopping_cart));
		editorBtn = (RelativeLayout)rootView.findViewById(R.id.editor_btn);
		editorBtn.setVisibility(View.VISIBLE);
		editorBtnText = (TextView)rootView.findViewById(R.id.editor_btn_text);
		noShoppingLayout = (RelativeLayout)rootView.findViewById(R.id.shopcar_noshoping);
		goShoppingBtn = (TextView)rootView.findViewById(R.id.go_shopping);
		shopCarListView = (ListView)rootView.findViewById(R.id.shop_car_listview);
		bottomLayout = (RelativeLayout) rootView.findViewById(R.id.shopcar_bottom_lay);
		selectAllCheckBox = (CheckBox)rootView.findViewById(R.id.shopcar_select_all);
		buyButton = (RelativeLayout)rootView.findViewById(R.id.shopcar_buy);
		buyNumText = (TextView)rootView.findViewById(R.id.shopcar_buy_num);
		priceTitleLayout = (RelativeLayout)rootView.findViewById(R.id.shopcar_price_title);
		sumPriceTitle = (TextView)rootView.findViewById(R.id.shopcar_sum_price_title);
		sumPriceText = (TextView)rootView.findViewById(R.id.shopcar_sum_price);
		integralTitleLayout = (RelativeLayout)rootView.findViewById(R.id.shopcar_integral_title);
		sumIntegralTitle = (TextView)rootView.findViewById(R.id.shopcar_sum_price_title2);
		sumIntegralText = (TextView)rootView.findViewById(R.id.shopcar_sum_integral);

		// Starts checked to match CartLoadCallback, which marks every row checked once a load
		// succeeds.
		selectAllCheckBox.setChecked(true);

		goShoppingBtn.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		editorBtn.setOnClickListener(this);
		selectAllCheckBox.setOnCheckedChangeListener(new SelectAllCheckListener(this));
		// The handler is created last, after all the views it touches have been found.
		handler = new CartHandler(this);
	}

	/**
	 * Stores the given index in the argument bundle under "index".
	 */
	public static ShoppingCartFragment newInstance(int index) {
		ShoppingCartFragment fragment = new ShoppingCartFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		adapter = null;
		rootView = inflater.inflate(R.layout.shopping_cart_layout, null);
		initViews();
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// context is set here, before onCreateView runs, so the request task and the adapter built
		// later both have it.
		context = getActivity();
	}

	public void setTabListener(TabSwitchListener listener) {
		tabListener = listener;
	}

	/**
	 * Precondition: AppConstants.userInfo must hold a token; onStart() checks this before calling. Sends
	 * {"request":"UCL","param":{"uid","token"}}. The callback gets the task itself so it can read
	 * resultCode once it finishes.
	 */
	public void requestCartData(String url, ViewGroup vgContainer, boolean touch_to_refresh) {
		HashMap<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("uid", ApiConstants.uid);
		requestMap.put("token", AppConstants.userInfo.get("token"));

		HashMap<String, Object> postMap = new HashMap<String, Object>();
		postMap.put("request","UCL");
		postMap.put("param", requestMap);
		// 将HashMap中的数据转换成JSONObject形式
		String requestJson = JsonUtil.toJson(postMap);

		final CartListTask request = new CartListTask("", context, (ViewGroup)rootView, requestJson);
		request.execute(new CartLoadCallback(this, request));
	}

	@Override
	public void onStart() {
		super.onStart();
		// 初始化数据
		if (AppConstants.userInfo != null && AppConstants.userInfo.get("token") != null &&
				AppConstants.userInfo.get("token").length()!=0) {
			// Each start clears the cache and reloads; cartList stays null until the task fills
			// it.
			AppCache.cartList = null;
			AppCache.checkedMap = null;
			AppCache.selectedMap = null;
			AppCache.checkedMap = new HashMap<String, Boolean>();
			AppCache.selectedMap = new HashMap<String, String>();
			requestCartData("", (ViewGroup)rootView, false);
		}else {
			// Without a token no request is sent and the empty cart layout is shown at once.
			editorBtn.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			shopCarListView.setVisibility(View.GONE);
			noShoppingLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.shopcar_buy:
				AnimationUtil.playClickAnimation(buyButton, 0.9f);
				// With nothing selected, or no selection map yet, a toast is shown instead of
				// opening checkout.
				if (AppCache.selectedMap==null || AppCache.selectedMap.size() == 0) {
					Toast.makeText(context,  getResources().getString(R.string.hasnot_been), Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(context, MyPBCheckOrderActivity.class);
					intent.putExtra("from", "2");
					// The totals are sent as last computed by CartHandler, together with "from"
					// set to "2".
					intent.putExtra("sum", totalPrice);
					intent.putExtra("sum_balance", totalBalance);
					intent.putExtra("sum_integral", totalIntegral);
					// The selected rows go as the checkout's bid: "gid:count" each, comma-separated.
					String bid = "";
					// Example: values "0" and "2" over rows with gid 11 count 1 and gid 15 count 3
					// give "11:1,15:3". The order follows HashMap iteration, not row order.
					for (String i : AppCache.selectedMap.values()) {
						Map<String, String> row = AppCache.cartList.get(Integer.parseInt(i));
						bid += (bid.length() == 0 ? "" : ",") + row.get("gid") + ":" + row.get("count");
					}
					intent.putExtra("bid", bid);
					startActivity(intent);
				}
				break;
			case R.id.go_shopping:
				// Switching to tab 0 happens only if a TabSwitchListener was set through
				// setTabListener.
				if (this.tabListener != null) {
					AnimationUtil.playClickAnimation(goShoppingBtn, 0.9f);
					this.tabListener.switchTab(0);
				}
				break;
			case R.id.editor_btn:
				// Leaving edit mode shows the bottom bar, reselects every row, checks select-all,
				// and sends message 0 so the totals are rebuilt.
				if (editTags.contains("but_List")) {
					editorBtnText.setText(getResources().getString(R.string.the_editor));
					bottomLayout.setVisibility(View.VISIBLE);
					editTags.add("no_but_List");
					editTags.remove("but_List");
					for (int i=0; AppCache.cartList != null && i < AppCache.cartList.size(); i++) {
						AppCache.checkedMap.put(String.valueOf(i), true);
						AppCache.selectedMap.put(String.valueOf(i), String.valueOf(i));
					}
					selectAllCheckBox.setChecked(true);
					handler.sendEmptyMessage(0);
				} else {
					// Entering edit mode hides the bottom bar with the totals and buy button; the
					// selection maps are left unchanged.
					editorBtnText.setText(getResources().getString(R.string.the_confirm));
					bottomLayout.setVisibility(View.GONE);
					editTags.add("but_List");
					editTags.remove("no_but_List");
				}
				// Needed for rows to pick up the new editTags mode; there are none until a load succeeds.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
		}
	}

	public interface TabSwitchListener {
		void switchTab(int position);
	}
}
