/*
 * Fills EventActivity from an event detail response: the goods list, title, time, picture and info
 * text, plus the share text, link and image. Each map field is checked for null and emptiness, so
 * a missing key leaves that view as it was. A failure shows a toast, and any result code other
 * than 1000 does nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import adapter.EventDetailAdapter;
import callback.RequestCallback;
import config.AppConfig;
import constants.ApiConstants;
import constants.AppConstants;
import task.EventDetailResponse;

import com.mx.talbetia.lord.common.util.TextFormatUtil;
import com.mx.store44302.R;

import java.util.ArrayList;

class EventDetailCallback extends RequestCallback {

	final EventActivity activity;
	private final EventDetailResponse response;

	EventDetailCallback(EventActivity activity, EventDetailResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity,
				activity.getResources().getString(R.string.failure),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess() {
		if (response.resultCode == 1000) {
			activity.eventData = response.data;
			if (activity.eventData != null && activity.eventData.size() != 0
					&& !activity.eventData.equals("")) {
				// goodsList is replaced from the "good" entry only when eventData is non-empty;
				// otherwise the previous list stays.
				activity.goodsList = (ArrayList) activity.eventData
						.get("good");
			}
			// The goods title and layout show only for a non-empty list.
			if (activity.goodsList != null && activity.goodsList.size() != 0
					&& !activity.goodsList.equals("")) {
				activity.goodsTitle.setVisibility(View.VISIBLE);
				activity.goodsLayout.setVisibility(View.VISIBLE);
			} else {
				activity.goodsTitle.setVisibility(View.GONE);
				activity.goodsLayout.setVisibility(View.GONE);
			}
			// The adapter is created over goodsList on the first success; later successes call
			// notifyDataSetChanged on it.
			if (activity.goodsAdapter == null) {
				activity.goodsAdapter = new EventDetailAdapter(activity, activity.goodsList);
				activity.goodsListView.setAdapter(activity.goodsAdapter);
			} else {
				activity.goodsAdapter.notifyDataSetChanged();
			}
			if (activity.eventData != null && activity.eventData.size() != 0
					&& activity.eventData.get("title") != null
					&& activity.eventData.get("title").toString().length() != 0) {
				activity.titleText.setText(TextFormatUtil.format(activity.eventData
						.get("title").toString()));
			}

			if (activity.eventData != null && activity.eventData.size() != 0
					&& activity.eventData.get("addtime") != null
					&& activity.eventData.get("addtime").toString().length() != 0) {
				activity.timeText.setText(activity.eventData
						.get("addtime").toString());
			}
			// pictureUrl stays empty when the map has no picture, and loadImage is still called
			// with the empty string.
			String pictureUrl = "";
			if (activity.eventData != null && activity.eventData.size() != 0
					&& activity.eventData.get("picture") != null
					&& activity.eventData.get("picture").toString().length() != 0) {
				pictureUrl = activity.eventData.get("picture").toString();
				activity.shareImageUrl = activity.eventData.get("picture")
						.toString();
			}
			activity.loadImage(pictureUrl, activity.pictureView,
					ImageView.ScaleType.FIT_CENTER);
			if (activity.eventData != null && activity.eventData.size() != 0
					&& activity.eventData.get("info") != null
					&& activity.eventData.get("info").toString().length() != 0) {
				activity.infoText.setText(TextFormatUtil.format(activity.eventData
						.get("info").toString()));
				// The share text is the raw info cut to 30 characters plus "...". A 45-character
				// info gives its first 30 characters and "...", info of 30 or fewer characters is
				// kept whole, and no info gives an empty share text.
				if (activity.eventData
						.get("info").toString()
						.length() > 30) {
					activity.shareText = activity.eventData
							.get("info").toString()
							.substring(0, 30)
							+ "...";
				} else {
					activity.shareText = activity.eventData
							.get("info").toString();
				}
			} else {
				activity.shareText = "";
			}
			// The share link is the base URL followed directly by the user id.
			activity.shareUrl = AppConfig.BASE_URL
					+ ApiConstants.uid;
			// Without a picture, the share image falls back to the default; otherwise
			// shareImageUrl was already set from the same picture value above.
			if (pictureUrl == null || pictureUrl.equals("")) {
				activity.shareImageUrl = AppConstants.defaultShareImage;
			}
		}

	}

}
