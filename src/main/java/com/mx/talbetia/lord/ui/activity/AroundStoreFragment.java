/*
 * Shows a pull-to-refresh list of nearby stores with a slide-in search bar and a location toggle.
 * onAttach stores the context. onCreateView then uses it to inflate the views, wire them up in
 * initViews and send the first AROUND request through requestAroundStores. Clicks go through
 * onClick, which slides the title bar and list; animation listeners send the later searches. The
 * keyword, the location flag and the shared AppConstants coordinates feed every request. A single
 * Timer runs AroundStoreDialogTask two seconds after each progress dialog, and onPause and
 * onDestroyView cancel it.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import adapter.AroundStoreAdapter;
import constants.ApiConstants;
import constants.AppConstants;
import task.AroundStoreTask;

import com.mx.talbetia.lord.common.util.RequestEncoder;
import com.mx.talbetia.lord.ui.view.AnimationUtil;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.store44302.R;

import java.util.HashMap;
import java.util.Timer;

public class AroundStoreFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set in onAttach and read in onCreateView, so it is null until the fragment is attached.
	 */
	Context context;
	/**
	 * Height of the search header, read again on each click so the slide distance matches its
	 * current layout size.
	 */
	private float titleHeight;
	EditText searchEdit;
	InputMethodManager inputMethodManager;
	NewPullToRefreshView refreshView;
	ListView listView;
	AroundStoreAdapter adapter;
	LinearLayout loadingLayout;
	TextView noGoodsText;
	View aroundStoreView;
	/**
	 * True while the search bar is slid in; onClick sets it when the open or close animation
	 * starts, not when it ends.
	 */
	boolean searchShown = false;
	/**
	 * While true, requestAroundStores adds AppConstants.longitude and latitude to the request; the
	 * location button toggles it.
	 */
	private boolean locationEnabled = false;
	/**
	 * The location button and AroundStoreSearchAnimationListener send a request only while this is
	 * false, and they set it first, so a second tap does not send another request.
	 */
	boolean searchRequested = false;
	/**
	 * The keyword of the list shown, which refresh and paging send again.
	 */
	String keyword = "";
	ProgressDialog progressDialog = null;
	/**
	 * At most one timer is pending: showProgressDialog cancels the previous one, and onPause and
	 * onDestroyView cancel it so its task does not run once the fragment leaves the screen.
	 */
	private Timer timer = null;
	private View loadingView;
	boolean initialLoad = true;
	private View searchTitleBarView;
	private RelativeLayout myTitleLayout;
	private RelativeLayout leftReturnButton;
	private TextView titleText;
	private TextView titleNameText;
	private TextView lineTitleText;
	private RelativeLayout searchTitle;
	private TextView searchTextView;
	private TextView searchButton;
	private ImageView searchClearButton;
	RelativeLayout searchTitleLayout;
	private RelativeLayout searchReturnButton;
	private RelativeLayout leftSingleLocation;
	private TextView locationTextView;

	/**
	 * Looks up views in the three inflated layouts, so it must run after onCreateView inflates
	 * them. The search edit starts unfocusable with the keyboard hidden, and the search bar layout
	 * starts gone. The search header becomes the list's header and the loading view its footer, so
	 * both scroll with the rows.
	 */
	@SuppressLint("NewApi")
	private void initViews() {
		loadingLayout = (LinearLayout) loadingView
				.findViewById(R.id.loading_lay);
		noGoodsText = (TextView) loadingView.findViewById(R.id.noGoods);
		searchTitle = (RelativeLayout) searchTitleBarView
				.findViewById(R.id.search_title);
		searchTextView = (TextView) searchTitleBarView
				.findViewById(R.id.search_text);
		myTitleLayout = (RelativeLayout) aroundStoreView
				.findViewById(R.id.my_title);
		searchTitleLayout = (RelativeLayout) aroundStoreView
				.findViewById(R.id.search_title_lay);
		searchTitleLayout.setVisibility(View.GONE);
		searchButton = (TextView) aroundStoreView.findViewById(R.id.search_btn);
		searchEdit = (EditText) aroundStoreView.findViewById(R.id.search_edit);
		searchEdit.setFocusable(false);
		searchEdit.setFocusableInTouchMode(false);
		inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),
				0);
		searchClearButton = (ImageView) aroundStoreView
				.findViewById(R.id.search_clean_word);
		searchReturnButton = (RelativeLayout) aroundStoreView
				.findViewById(R.id.search_return_btn);

		leftReturnButton = (RelativeLayout) aroundStoreView
				.findViewById(R.id.left_return_btn);
		leftReturnButton.setVisibility(View.GONE);
		titleText = (TextView) aroundStoreView.findViewById(R.id.the_title);
		titleText.setVisibility(View.GONE);
		titleNameText = (TextView) aroundStoreView
				.findViewById(R.id.title_name);
		titleNameText.setVisibility(View.VISIBLE);
		titleNameText.setText(getResources()
				.getString(R.string.home_around_store_text));
		lineTitleText = (TextView) aroundStoreView
				.findViewById(R.id.line_title);
		lineTitleText.setVisibility(View.GONE);
		leftSingleLocation = (RelativeLayout) aroundStoreView
				.findViewById(R.id.left_single_location);
		leftSingleLocation.setVisibility(View.VISIBLE);
		locationTextView = (TextView) aroundStoreView
				.findViewById(R.id.single_location);
		refreshView = (NewPullToRefreshView) aroundStoreView
				.findViewById(R.id.aroundStore_PullToRefreshView);
		listView = (ListView) aroundStoreView.findViewById(R.id.listView);
		listView.addHeaderView(searchTitleBarView);
		listView.addFooterView(loadingView);
		listView.setOnScrollListener(new AroundStoreScrollListener(this));
	}

	/**
	 * Replaces any open dialog with a new one, so only one shows at a time. type "2" picks
	 * dialog_message2 and any other value picks dialog_message; the location button passes "2"
	 * when turning location off and "1" when turning it on.
	 */
	private void showProgressDialog(String type) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		progressDialog = new ProgressDialog(context);
		if (type.equals("2")) {
			progressDialog.setMessage(getResources().getString(R.string.dialog_message2));
		} else {
			progressDialog.setMessage(getResources().getString(R.string.dialog_message));
		}
		progressDialog.show();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		// Runs AroundStoreDialogTask once, 2000 ms after the dialog appears.
		timer.schedule(new AroundStoreDialogTask(this), 2000);
	}

	/**
	 * Stores index in the arguments bundle under the key "index".
	 */
	public static AroundStoreFragment newInstance(int index) {
		AroundStoreFragment newFragment = new AroundStoreFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onPause() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Resets the shared store list and the adapter so nothing from an earlier view of this
		// fragment is kept.
		AppConstants.aroundStoreList = null;
		adapter = null;
		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Inflated with a null parent; the view is returned below and the framework attaches it.
		aroundStoreView = inflater.inflate(R.layout.home_aroundstore_lay, null);
		searchTitleBarView = inflater
				.inflate(R.layout.search_title_bar, null);
		loadingView = inflater.inflate(R.layout.loading_lay, null);
		initViews();
		// First load: the count, search key and action are empty.
		requestAroundStores("", "", ApiConstants.uid, getResources()
				.getString(R.string.please_later), "", (ViewGroup) aroundStoreView, false);
		refreshView.setOnHeaderRefreshListener(new AroundStoreRefreshListener(this));
		searchTitle.setOnClickListener(this);
		searchReturnButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchClearButton.setOnClickListener(this);
		leftSingleLocation.setOnClickListener(this);
		return aroundStoreView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = getActivity();
	}

	/**
	 * Request body is {"request":"AROUND","param":{...}}, encoded by RequestEncoder. count goes to
	 * "length", key to "name", and uid to "uid".
	 */
	public void requestAroundStores(String count, String key, String uid,
			String hint, String action, ViewGroup host, boolean replace) {
		// An empty count marks a first-page request, and only then is keyword replaced; paging
		// calls pass a count and keep the keyword of the list shown. Example: count "" with key
		// "tea" sets keyword to "tea", while count "20" with key "tea" leaves it unchanged.
		if (count.length() == 0) {
			keyword = key;
		}
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		param.put("action", action);
		param.put("length", count);
		param.put("name", key);
		// Coordinates are sent only while location is on, and they are whatever AppConstants
		// holds; the location button fills them from the last known position.
		if (locationEnabled) {
			param.put("longi", AppConstants.longitude);
			param.put("lati", AppConstants.latitude);
		}
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("request", "AROUND");
		data.put("param", param);
		// The location button passes a null host and an empty hint, while the first load and
		// searches pass the root view and the please_later text.
		AroundStoreTask requestAroundStoresTask = new AroundStoreTask(hint,
				context, host, RequestEncoder.encode(data), replace);
		// The callback receives the task itself as well as the fragment.
		requestAroundStoresTask
				.execute(new AroundStoreCallback(this,
						requestAroundStoresTask));
	}

	@Override
	public void onDestroyView() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_title:
			// Opening slides the title and list up by the header height over 150 ms. setFillAfter
			// keeps them there after the animation ends, and AroundStoreSearchOpenListener handles
			// the end of the slide.
			titleHeight = searchTitle.getHeight();
			TranslateAnimation translateAnimationAlphaIn = new TranslateAnimation(
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -titleHeight);
			translateAnimationAlphaIn.setDuration(150);
			translateAnimationAlphaIn.setFillAfter(true);
			translateAnimationAlphaIn
					.setAnimationListener(new AroundStoreSearchOpenListener(this));
			myTitleLayout.startAnimation(translateAnimationAlphaIn);
			refreshView.startAnimation(translateAnimationAlphaIn);
			searchShown = true;
			break;
		case R.id.search_return_btn:
			AnimationUtil.playClickAnimation(searchReturnButton, 0.95f);
			// Closing reverses the slide, from -titleHeight back to 0.
			titleHeight = searchTitle.getHeight();
			TranslateAnimation translateAnimationAlphaOut = new TranslateAnimation(
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, -titleHeight, Animation.ABSOLUTE, 0);
			translateAnimationAlphaOut.setDuration(150);
			translateAnimationAlphaOut.setFillAfter(true);
			translateAnimationAlphaOut
					.setAnimationListener(new AroundStoreSearchCloseListener(this));
			myTitleLayout.startAnimation(translateAnimationAlphaOut);
			refreshView.startAnimation(translateAnimationAlphaOut);
			searchShown = false;
			break;
		case R.id.search_btn:
			AnimationUtil.playClickAnimation(searchButton, 0.9f);
			// A keyword that is empty after trimming only shows a toast; the bar stays open and no
			// request is sent.
			String key = searchEdit.getText().toString().trim();
			if (key.length() == 0) {
				Toast.makeText(context,
						getResources().getString(R.string.please_enter),
						Toast.LENGTH_SHORT).show();
			} else {
				// The bar slides closed first, and AroundStoreSearchAnimationListener sends the
				// search with key when the slide ends.
				titleHeight = searchTitle.getHeight();
				TranslateAnimation animation = new TranslateAnimation(
						Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
						Animation.ABSOLUTE, -titleHeight, Animation.ABSOLUTE, 0);
				animation.setDuration(150);
				animation.setFillAfter(true);
				animation
						.setAnimationListener(new AroundStoreSearchAnimationListener(
								AroundStoreFragment.this, key));
				myTitleLayout.startAnimation(animation);
				refreshView.startAnimation(animation);
				searchShown = false;
			}
			break;
		case R.id.search_clean_word:
			AnimationUtil.playClickAnimation(searchClearButton, 0.95f);
			searchEdit.setText("");
			break;
		case R.id.left_single_location:
			AnimationUtil.playClickAnimation(leftSingleLocation, 0.85f);
			// Turning location on reads the network provider's last known position; if that is
			// null, the previous AppConstants coordinates stay in use.
			if (!locationEnabled) {
				showProgressDialog("1");
				locationEnabled = true;
				// The device's last known position is what the requests carry.
				Location last = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (last != null) {
					AppConstants.longitude = last.getLongitude();
					AppConstants.latitude = last.getLatitude();
				}
				locationTextView
						.setBackgroundResource(R.drawable.shop_location);
			} else {
				showProgressDialog("2");
				locationEnabled = false;
				locationTextView.setBackgroundResource(R.drawable.location_pic);
			}
			// The refresh sends an empty count and key, so keyword resets to empty and any earlier
			// search term is dropped from the request.
			if (!searchRequested) {
				searchRequested = true;
				requestAroundStores("", "", ApiConstants.uid, "",
						"", null, true);
			}
			break;
		}
	}
}
