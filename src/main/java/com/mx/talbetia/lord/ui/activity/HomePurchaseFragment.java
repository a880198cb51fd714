/*
 * Shows a pull-to-refresh goods screen that can switch between a one-column list and a two-column
 * grid. onCreateView inflates the layout and a shared footer, binds views, sends the first goods
 * request and attaches the refresh listeners; GoodsCallback then fills in the adapter and the
 * footer state. The non-private fields are written by GoodsCallback, and this fragment is handed
 * to each scroll and refresh listener. context comes from onAttach, which the fragment lifecycle
 * runs before onCreateView, so it is set when loadGoods first uses it.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.ui.view.AnimationUtil;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.common.util.RequestEncoder;
import com.mx.store44302.R;

import constants.ApiConstants;
import constants.AppConstants;
import request.GoodsListTask;
import adapter.GoodsAdapter;

import java.util.HashMap;

public class HomePurchaseFragment extends Fragment implements View.OnClickListener{

	Context context;
	private View rootView;
	private View footerView;
	
	LinearLayout loadingLay;
	TextView noGoodsView;
	private RelativeLayout leftReturnBtn;
	private TextView theTitle;
	private TextView titleName;
	private RelativeLayout rightToggleLay;
	private TextView toggleBtn;
	NewPullToRefreshView refreshView;
	ListView goodsList;
	NewPullToRefreshView refreshView2;
	GridView goodsGrid;
	
	GoodsAdapter adapter;
	
	/**
	 * True while the grid with two columns is shown, false while the list with one column is.
	 */
	private boolean isDoubleColumn = false;
	/**
	 * GoodsCallback clears isLoading when a request ends. hasGoods starts true and becomes false
	 * on failure or on a result code other than 1000.
	 */
	boolean isLoading = false;
	boolean hasGoods = true;
	
	public static HomePurchaseFragment newInstance(int index){
		HomePurchaseFragment fragment = new HomePurchaseFragment();
		Bundle bundle= new Bundle();
		bundle.putInt("index", index);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	private void initViews(){
		
		loadingLay = (LinearLayout)footerView.findViewById(R.id.loading_lay);
		noGoodsView = (TextView)footerView.findViewById(R.id.noGoods);
		
		leftReturnBtn = (RelativeLayout)rootView.findViewById(R.id.left_return_btn);
		leftReturnBtn.setVisibility(View.GONE);
		
		theTitle = (TextView)rootView.findViewById(R.id.the_title);
		theTitle.setVisibility(View.GONE);
		
		titleName = (TextView)rootView.findViewById(R.id.title_name);
		titleName.setVisibility(View.VISIBLE);
		titleName.setText(getResources().getString(R.string.home_purchase_text));
		
		rightToggleLay = (RelativeLayout)rootView.findViewById(R.id.right_single_double_row);
		rightToggleLay.setVisibility(View.VISIBLE);
		
		toggleBtn = (TextView)rootView.findViewById(R.id.single_double_row);
		refreshView = (NewPullToRefreshView)rootView.findViewById(R.id.purchase_PullToRefreshView);
		goodsList = (ListView)rootView.findViewById(R.id.purchase_goods_list);
		refreshView2 = (NewPullToRefreshView)rootView.findViewById(R.id.purchase_PullToRefreshView2);
		goodsGrid = (GridView)rootView.findViewById(R.id.purchase_goods_grid);
		
		// The footer holding loadingLay and noGoodsView is added only to the list, so the grid
		// shows no loading or no-goods footer.
		goodsList.addFooterView(footerView);
		goodsList.setOnScrollListener(new ListScrollListener(this));
		goodsGrid.setOnScrollListener(new GridScrollListener(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Clearing the shared goods data and the adapter makes the first successful load build a
		// fresh adapter instead of notifying one left from an earlier view.
		AppConstants.goodsData = null;
		adapter = null;
		rootView = inflater.inflate(R.layout.home_purchase_lay, null);
		
		footerView = inflater.inflate(R.layout.loading_lay, null);
		initViews();
		// The first request sends an empty id and action, the stored uid and replace false, and
		// gives rootView to the task.
		loadGoods("", ApiConstants.uid, "", getResources().getString(R.string.please_later),(ViewGroup)rootView, false);
		
		refreshView.setOnHeaderRefreshListener(new ListRefreshListener(this));
		refreshView2.setOnHeaderRefreshListener(new GridRefreshListener(this));
		
		rightToggleLay.setOnClickListener(this);
		
		return rootView;
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = getActivity();
	}
	
	/**
	 * Sends a "PEOBUY" request; GoodsCallback handles the result. replace is passed only to the
	 * task.
	 */
	public void loadGoods(String id,String uid,String action,String hintStr,ViewGroup viewLay,boolean replace){
		
		// id, uid and action go into a nested param map under the request name, and RequestEncoder
		// turns the whole map into the string the task sends.
		HashMap<String,String>paramMap = new HashMap<String,String>();
		paramMap.put("id", id);
		paramMap.put("uid", uid);
		paramMap.put("action", action);
		
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("request", "PEOBUY");
		map.put("param", paramMap);
		String jsonStr =RequestEncoder.encode(map);
		
		GoodsListTask task = new GoodsListTask(hintStr,context,viewLay,jsonStr,replace);
		task.execute(new GoodsCallback(this,task));
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_single_double_row:
			AnimationUtil.playClickAnimation(rightToggleLay, .85f);
			
			// isDoubleColumn and the icon flip on every tap, but the column count and the visible
			// refresh view change only once an adapter exists, that is after a successful load.
			if(isDoubleColumn==false){
				isDoubleColumn = true;
				// Entering two columns sets single_pic, and going back to one column sets
				// double_row_pic.
				toggleBtn.setBackgroundResource(R.drawable.single_pic);
				
				if(adapter!=null){
					adapter.setColumnCount(2);
					refreshView.setVisibility(View.GONE);
					refreshView2.setVisibility(View.VISIBLE);
				}
			}else{
				isDoubleColumn = false;
				toggleBtn.setBackgroundResource(R.drawable.double_row_pic);
				
				if(adapter!=null){
					adapter.setColumnCount(1);
					refreshView.setVisibility(View.VISIBLE);
					refreshView2.setVisibility(View.GONE);
				}
			}
			
			if(adapter!=null)
				adapter.notifyDataSetChanged();
			
			break;
		}
	}
}
