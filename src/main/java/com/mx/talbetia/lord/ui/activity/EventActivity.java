/*
 * Shows one event's details. onCreate binds the views and passes the intent's id to loadEvent,
 * which sends an encoded ACTIVITYINFO request through EventDetailResponse. The answer goes to
 * EventDetailCallback, which gets this activity and the same task, so the package-private fields
 * are within its reach. The share button reads the title view and the share fields only at tap
 * time.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import adapter.EventDetailAdapter;
import constants.ApiConstants;
import share.ShareHelper;
import task.EventDetailResponse;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.RequestEncoder;
import com.mx.store44302.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One event, by the extra "id" (ACTIVITYINFO): picture, title, time, description and its goods,
 * and a share button for the share fields EventDetailCallback fills.
 */
public class EventActivity extends TitleBarActivity implements View.OnClickListener {

	/**
	 * Package-private, like the views below, so the callback built with this activity can reach
	 * them.
	 */
	Map<String, Object> eventData;
	ArrayList goodsList;
	EventDetailAdapter goodsAdapter;
	/** The goods heading and the goods list's container, hidden for an event without goods. */
	View goodsTitle;
	View goodsLayout;
	ListView goodsListView;
	TextView titleText;
	TextView timeText;
	TextView infoText;
	ImageView pictureView;
	String shareImageUrl;
	String shareText;
	String shareUrl;

	public EventActivity() {
		super(R.layout.event_detail, R.string.event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.right_share_btn).setOnClickListener(this);
		pictureView = (ImageView) findViewById(R.id.event_picture);
		titleText = (TextView) findViewById(R.id.event_title);
		timeText = (TextView) findViewById(R.id.event_time);
		infoText = (TextView) findViewById(R.id.event_info);
		goodsTitle = findViewById(R.id.event_goods_title);
		goodsLayout = findViewById(R.id.event_goods_lay);
		goodsListView = (ListView) findViewById(R.id.event_goods_listview);

		// A missing extra gives a null id, which the HashMap takes and the request carries as is.
		loadEvent(getIntent().getStringExtra("id"));
	}

	void loadEvent(String id) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("id", id);
		param.put("uid", ApiConstants.uid);

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "ACTIVITYINFO");
		map.put("param", param);

		// The task gets the please-wait text and the encoded request; the callback is handed this
		// same task.
		EventDetailResponse task = new EventDetailResponse(getResources().getString(R.string.please_later), this,
				null, RequestEncoder.encode(map));
		task.execute(new EventDetailCallback(this, task));
	}

	/**
	 * Sets the scale type before the load starts, then loads with the app-wide image loader and
	 * its shared display options.
	 */
	void loadImage(String uri, ImageView view, ImageView.ScaleType scaleType) {
		view.setScaleType(scaleType);
		MyApplication.getInstance().imageLoader.displayImage(uri, view, MyApplication.getInstance().displayOptions);
	}

	@Override
	public void onClick(View v) {
		// The title is read from the view, not from eventData, so a tap before the answer arrives
		// shares whatever the layout shows.
		ShareHelper.showShare(this, titleText.getText().toString(), shareText, shareUrl);
	}
}
