/*
 * Shows the user's recharge records in a list with pull-down refresh and a loading footer.
 * onCreate resets the static AppCache.rechargeRecords, binds the views and attaches the scroll and
 * refresh listeners, then sends the first MONEYLOG request. Each call to loadRechargeRecords posts
 * id, uid, token and action as JSON through MoneyLogRequestTask, with the hint text, view root and
 * nextPage flag given to the task, and hands the reply to RechargeRecordCallback along with the
 * same action.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.RechargeRecordAdapter;
import cache.AppCache;
import constants.ApiConstants;
import constants.AppConstants;
import app.AppState;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.AnimationUtil;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.store44302.R;
import task.MoneyLogRequestTask;

import java.util.HashMap;

public class IRechargeRecordListActivity extends	BaseActivity	implements
View.OnClickListener
{
	/**
	 * 页面根布局
	 */
	private View panicBuyingView;
	/**
	 * 读取图标的容器
	 */
	private View loadingView;
	/**
	 * 返回
	 */
	private RelativeLayout leftReturnButton;
	/**
	 * 标题
	 */
	private TextView titleText;
	private TextView titleName;
	
	/**
	 * 显示无数据的情况
	 */
	RelativeLayout noDataLayout;
	
	/**
	 * 上下拉的控件
	 */
	NewPullToRefreshView	refreshView;
	/**
	 * 基本的列表显示
	 */
	ListView recordList;
	/**
	 * 列表的适配器
	 */
	RechargeRecordAdapter	recordAdapter;

	/**
	 * 显示菊花
	 */
	LinearLayout loadingLayout;
	/**
	 * 显示无商品
	 */
	TextView noGoodsText;
	/**
	 * 是否在读取数据
	 */
	boolean isLoading = false;
	/**
	 * 获得数据后是否还有更多的数据
	 */
	boolean hasMore = true;

	/**
	 * Must run after setContentView, since every view except the inflated footer comes from the
	 * activity layout; the footer holds both the loading indicator and the no-goods text.
	 */
	private void initViews()
	{
		// 列表底部的加载视图
		loadingView = getLayoutInflater().inflate(R.layout.loading_lay, null);
		loadingLayout = (LinearLayout) loadingView
				.findViewById(R.id.loading_lay);
		noGoodsText = (TextView) loadingView.findViewById(
				R.id.noGoods);

		panicBuyingView = findViewById(R.id.home_panicbuying);
		leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		titleText = (TextView) findViewById(R.id.the_title);
		titleName = (TextView) findViewById(R.id.title_name);
		noDataLayout = (RelativeLayout) findViewById(R.id.no_data);
		refreshView = (NewPullToRefreshView)findViewById(R.id.list_PullToRefreshView);
		recordList = (ListView)findViewById(R.id.goods_list);
		
		//初始化背景颜色
		panicBuyingView.setBackgroundResource(R.color.base_of_color);
		
		titleName.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
	
		titleText.setText(getResources().getString(
				R.string.recharge_record));
		//添加底部加载视图
		recordList.addFooterView(loadingView);
		// The scroll and header-refresh listeners both receive this activity, giving them access
		// to its package-visible fields such as the adapter, isLoading and hasMore.
		recordList.setOnScrollListener(new RechargeScrollListener(this));
		leftReturnButton.setOnClickListener(this);
		// 设置下拉刷新的监听器
		refreshView.setOnHeaderRefreshListener(new RechargeRefreshListener(this));
	}

	/**
	 * 查询后台的充值记录
	 * 
	 * @param id
	 *            记录 ID
	 * @param uid
	 *            用户 ID
	 * @param action
	 *            读取页数的动作
	 */
	public void loadRechargeRecords(final String id, final String uid,
			final String action, String hint,
			ViewGroup viewRoot, boolean nextPage)
	{
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("id", id);
		param.put("uid", uid);
		// AppConstants.userInfo must be non-null here, since the token is read from it.
		param.put("token", AppConstants.userInfo
				.get("token"));
		param.put("action", action);

		// 创建一个容器，用于上传后台
		HashMap<String, Object> requestInfo = new HashMap<String, Object>();
		requestInfo.put("request", "MONEYLOG");
		requestInfo.put("param", param);

		// 开始和后台联网
		String str = JsonUtil.toJson(requestInfo);

		// 产生一个请求
		MoneyLogRequestTask dataNetworkRequest = new MoneyLogRequestTask(
				hint, this, viewRoot, str,
				nextPage);

		dataNetworkRequest
				.execute(new RechargeRecordCallback(this,dataNetworkRequest, action));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_panicbuying_lay);
		// 清空
		AppCache.rechargeRecords = null;

		initViews();
		// 获得充值记录
		loadRechargeRecords("", ApiConstants.uid, "",
				getResources().getString(R.string.please_later),
				(ViewGroup) panicBuyingView, false);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.left_return_btn:
				AnimationUtil.playClickAnimation(leftReturnButton, 0.75f);
				finish();
				break;

			default:
				break;
		}
	}
	
	@Override
	protected void onStart()
	{
	
		super.onStart();
	}
}
