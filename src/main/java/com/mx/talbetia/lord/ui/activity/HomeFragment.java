/*
 * Shows a shop's home screen as a pull-to-refresh list of goods. A header holds a banner picture,
 * a video area, shortcut buttons, an event picture and three horizontal galleries, and a footer
 * shows loading or "no goods". onCreateView inflates the views, wires them in initViews, then
 * sends the attribute, index and shop-config requests. Their callbacks write shared state in
 * AppConstants (goodsList, shopConfig, attrInfo, titles) and show or hide header sections.
 * Scrolling fetches further pages through pageIndex and the isLoading flag, and fades the title
 * bar in. The video WebView is set up in onResume, cleared in onPause and destroyed in
 * onDestroyView.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.common.util.RequestEncoder;
import com.mx.talbetia.lord.common.util.Validator;
import com.mx.talbetia.lord.ui.view.AnimationUtil;
import com.mx.talbetia.lord.ui.view.DialogHelper;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity;
import com.mx.store44302.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import adapter.CommonGoodsListAdapter;
import callback.RequestCallback;
import constants.ApiConstants;
import constants.AppConstants;
import model.StringMap;
import task.BannerRequestTask;
import task.ConfigRequestTask;
import task.MessageRequestTask;
import task.ProductListRequestTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the views of the home layout, its list header and its footer as fields, so the request
 * callbacks can change them after a response arrives. Most state lives either here (page number,
 * loading flag, current event, message ids) or in AppConstants, which the callbacks and the click
 * handler both read and write.
 */
public class HomeFragment extends Fragment {

    /**
     * Title bar whose background alpha follows the list scroll; it starts fully transparent and
     * becomes opaque once the header leaves the screen.
     */
    View                    titleView;
    private View            homeView;
    private View            headerView;
    /**
     * Loading row added as the list footer; ProductListCallback removes it on the last page and
     * adds it back otherwise.
     */
    private View            footerView;

    private RelativeLayout  rightQrcodeButton, leftSearchButton;

    TextView messageBox;// 消息盒子
    private TextView        categoryButton, contactCustomer, orderTracking, shoppingCartButton;
    private TextView        todaysRecommendationTitle, hotThisWeekTitle, guessYouLikeTitle;
    RelativeLayout          todaysRecommendationLayout, hotThisWeekLayout, guessYouLikeLayout;
    LinearLayout            todaysRecommendationGallery, hotThisWeekGallery, guessYouLikeGallery;
    ImageView               qrcodeButton, searchEditButton, headerImage;
    TextView                qrcodeButtonText, searchEditText, homeSearchEdit, lineTitle;
    Button returnToTopButton;
    RelativeLayout          eventPicTitle;
    TextView                noGoodsText;
    private RelativeLayout  fullScreenButton;
    NewPullToRefreshView    pullRefreshView;

    RelativeLayout          videoTitleLayout;
    WebView                 videoWebView;
    Button                  videoPlayButton;
    ProgressBar videoLoading;

    ImageView               eventPic;

    LinearLayout            loadingLayout;
    ListView                goodsListView;
    CommonGoodsListAdapter  goodsAdapter;

    /**
     * Page number sent as "id" by the scroll-triggered loads. The scroll listener increments it,
     * each successful index response overwrites it with the server's "index", and a pull refresh
     * or the return-to-top button set it back to 0.
     */
    int                     pageIndex;
    /**
     * Set by loadIndex whenever a request is sent. The scroll listener asks for another page only
     * while this is false.
     */
    boolean                 isLoading = false;
    boolean                 canRefresh = true;

    private int             screenWidth;
    int                     screenHeight;

    Context                 context;

    private OnCategorySelectedListener categoryListener;
    /**
     * Event parsed from the index response's "rec" entry. The event picture click reads its "aid"
     * to open one event.
     */
    StringMap<String, String>    currentEvent = null;

    /**
     * Scratch list used by the return-to-top button to keep the first ten goods while the shared
     * list is emptied and refilled.
     */
    private ArrayList<StringMap<String, String>> firstPageGoods = new ArrayList<StringMap<String, String>>();

    /**
     * Set true when the video page has finished loading, and also when an index request fails.
     * onProgressChanged shows the WebView only when this is true and isVideoPlaying is false.
     */
    boolean isVideoReady = false;
    boolean isVideoPlaying = false;
    /**
     * Ids from the latest message list response. They are rebuilt on each successful response and
     * written to preferences when the message box is tapped.
     */
    ArrayList<String> messageIds = new ArrayList<String>();
    boolean hasNewMessage = false;

    private AudioManager audioManager = null;
    /**
     * Module string from preferences, read once per view creation. The event picture click
     * compares it with six fixed two-item values to choose between the event list and a single
     * event.
     */
    private String  appModule = "";


    /**
     * @description: 创建带页面序号参数的实例
     */
    public static HomeFragment newInstance(int index) {
        // The page index goes into the arguments bundle under "index", so it survives fragment
        // re-creation along with the other arguments.
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the hosting Activity as the context. onCreateView casts it back to Activity for
        // the display size, and every request task and Intent built here uses it.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the shared goods list, adapter and WebView reference so each view creation starts
        // from nothing. Scrolling asks for no page until the first one has arrived.
        AppConstants.goodsList = null;
        goodsAdapter = null;
        videoWebView = null;
        isLoading = true;

        // The screen size is read before initViews because the header picture, video area and
        // event picture heights are derived from screenWidth.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // An empty default means no module value, which makes the event picture click fall through
        // to the single-event branch.
        appModule = PreferenceManager.getInstance().getPreferences().getString("appmodule", "");

        // The three layouts are inflated with no parent. headerView and footerView join the list
        // only when initViews adds them as header and footer.
        homeView = inflater.inflate(R.layout.home_page_lay, null);
        headerView = inflater.inflate(R.layout.home_headlan_lay, null);
        footerView = inflater.inflate(R.layout.loading_lay, null);

        // initViews has to run before the requests below, because their callbacks write straight
        // into the header, footer and list fields it assigns.
        initViews();
        loadAttributes(ApiConstants.uid, null, false);
        // The first index request sends "" as the page id and passes homeView plus the "please
        // wait" text to the task, unlike the scroll-triggered loads, which pass no tip.
        loadIndex("", ApiConstants.uid, "", getResources().getString(R.string.please_later), (ViewGroup) homeView, false);
        // Shop config is fetched here, and again from BannerImagesCallback when the attribute
        // version changes.
        loadShopConfig(ApiConstants.uid, null, false);
        // The refresh resends only the attribute and index requests; shop config and messages are
        // not reloaded here.
        pullRefreshView.setOnHeaderRefreshListener(new NewPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(NewPullToRefreshView view) {
                // A refresh starts again from the first page. It shows the video placeholder and
                // hides the banner until the new response decides the banner's visibility.
                videoTitleLayout.setVisibility(View.VISIBLE);
                headerImage.setVisibility(View.GONE);
                pageIndex = 0;
                loadAttributes(ApiConstants.uid, null, false);
                loadIndex("0", ApiConstants.uid, "", getResources().getString(R.string.please_later), (ViewGroup) homeView, false);
            }
        });

        return homeView;
    }

    /**
     * @description: 显示头部图片，有视频地址时加载视频
     */
    @Override
    public void onResume() {
        // Each resume shows the banner picture and hides the video placeholder first. The video is
        // set up only when a non-empty "video" URL is stored in preferences, so without one the
        // WebView stays as it is.
        videoTitleLayout.setVisibility(View.GONE);
        headerImage.setVisibility(View.VISIBLE);
        String video = PreferenceManager.getInstance().getPreferences().getString("video", "");
        if (video != null && !video.equals("") && video.length() != 0) {
            setupVideo(video);
        }
        super.onResume();
    }

    /**
     * @description: 清空视频WEBVIEW的历史、表单和缓存
     */
    @Override
    public void onPause() {
        // Loading about:blank after clearing history, form data and cache makes the page stop, so
        // a playing video does not keep playing while the fragment is paused.
        if (videoWebView != null) {
            videoWebView.clearHistory();
            videoWebView.clearFormData();
            videoWebView.clearCache(true);
            videoWebView.loadUrl("about:blank");
        }
        super.onPause();
    }

    /**
     * @description: 移除并销毁视频WEBVIEW
     */
    @Override
    public void onDestroyView() {
        // The WebView is detached from its parent before destroy() so the layout no longer holds a
        // destroyed view. The null checks cover the case where setup never reached these fields.
        if (videoWebView != null && videoTitleLayout != null) {
            videoTitleLayout.removeView(videoWebView);
            videoWebView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * @description: 初始化界面控件，设置监听，增加ListView头布局和尾布局
     */
    private void initViews() {
        // Everything except the title bar, pull-refresh view, list and return-to-top button is
        // found in headerView or footerView, not in homeView, because those two layouts are
        // separate inflations.
        titleView = homeView.findViewById(R.id.home_page_title);

        rightQrcodeButton = (RelativeLayout) homeView.findViewById(R.id.right_qrcode_btn);
        leftSearchButton = (RelativeLayout) homeView.findViewById(R.id.left_search_btn);
        qrcodeButton = (ImageView) homeView.findViewById(R.id.qrcode_btn);
        searchEditButton = (ImageView) homeView.findViewById(R.id.search_edit_btn);
        qrcodeButtonText = (TextView) homeView.findViewById(R.id.qrcode_btn_text);
        searchEditText = (TextView) homeView.findViewById(R.id.search_edit_text);
        homeSearchEdit = (TextView) homeView.findViewById(R.id.home_search_edit);
        lineTitle = (TextView) homeView.findViewById(R.id.line_title);

        // The title bar, its bottom line, the search hint and the two title icons all start fully
        // transparent. onScroll later sets their alpha from the header offset.
        titleView.setBackgroundColor(Color.argb(0, 255, 255, 255));
        lineTitle.getBackground().setAlpha(0);
        homeSearchEdit.setTextColor(Color.argb(0, 167, 169, 172));
        qrcodeButtonText.setTextColor(Color.argb(0, 32, 31, 31));
        searchEditText.setTextColor(Color.argb(0, 32, 31, 31));
        qrcodeButton.setAlpha(0);
        searchEditButton.setAlpha(0);

        pullRefreshView = (NewPullToRefreshView) homeView.findViewById(R.id.main_pull_refresh_view);
        goodsListView = (ListView) homeView.findViewById(R.id.goods_ListView);
        returnToTopButton = (Button) homeView.findViewById(R.id.return_to_top);

        headerImage = (ImageView) headerView.findViewById(R.id.home_header_imag);
        ViewGroup.LayoutParams params = headerImage.getLayoutParams();
        // The banner keeps a 16:9 shape from the screen width; for example, a width of 1080 gives
        // 1080 * 9 / 16 = 607 pixels, since integer division drops the fraction.
        params.height = screenWidth * 9 / 16;
        headerImage.setLayoutParams(params);

        categoryButton = (TextView) headerView.findViewById(R.id.category_btn);
        contactCustomer = (TextView) headerView.findViewById(R.id.contact_customer);
        orderTracking = (TextView) headerView.findViewById(R.id.order_tracking);
        shoppingCartButton = (TextView) headerView.findViewById(R.id.my_collection);
        messageBox = (TextView) headerView.findViewById(R.id.the_message_box);
        todaysRecommendationTitle = (TextView) headerView.findViewById(R.id.todays_recommendation_title);
        hotThisWeekTitle = (TextView) headerView.findViewById(R.id.hot_this_week_title);
        guessYouLikeTitle = (TextView) headerView.findViewById(R.id.guess_you_like_title);

        videoTitleLayout = (RelativeLayout) headerView.findViewById(R.id.surfaceView_title);
        videoWebView = (WebView) headerView.findViewById(R.id.video_webView);
        ViewGroup.LayoutParams videoTitleParams = videoTitleLayout.getLayoutParams();
        // The video placeholder and the WebView get the same 16:9 height as the banner, so
        // switching between them does not move the rest of the header.
        videoTitleParams.height = screenWidth * 9 / 16;
        videoTitleLayout.setLayoutParams(videoTitleParams);
        ViewGroup.LayoutParams videoParams = videoWebView.getLayoutParams();
        videoParams.height = screenWidth * 9 / 16;
        videoWebView.setLayoutParams(videoParams);
        fullScreenButton = (RelativeLayout) headerView.findViewById(R.id.to_full_screen);
        videoPlayButton = (Button) headerView.findViewById(R.id.video_playBtn);
        videoLoading = (ProgressBar) headerView.findViewById(R.id.video_playBtn_load);

        fullScreenButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        todaysRecommendationLayout = (RelativeLayout) headerView.findViewById(R.id.todays_recommendation_lay);
        hotThisWeekLayout = (RelativeLayout) headerView.findViewById(R.id.hot_this_week_lay);
        guessYouLikeLayout = (RelativeLayout) headerView.findViewById(R.id.guess_you_like_lay);

        todaysRecommendationGallery = (LinearLayout) headerView.findViewById(R.id.todays_recommendation_gallery);
        hotThisWeekGallery = (LinearLayout) headerView.findViewById(R.id.hot_this_week_gallery);
        guessYouLikeGallery = (LinearLayout) headerView.findViewById(R.id.guess_you_like_gallery);

        eventPicTitle = (RelativeLayout) headerView.findViewById(R.id.event_pic_title);
        eventPic = (ImageView) headerView.findViewById(R.id.event_pic);
        ViewGroup.LayoutParams eventPicParams = eventPic.getLayoutParams();
        // The event picture is two fifths of the screen width tall; a width of 1080 gives 432
        // pixels.
        eventPicParams.height = screenWidth * 2 / 5;
        eventPic.setLayoutParams(eventPicParams);

        loadingLayout = (LinearLayout) footerView.findViewById(R.id.loading_lay);
        noGoodsText = (TextView) footerView.findViewById(R.id.noGoods);
        // Each listener carries a number that selects its branch in HomeClickListener.onClick. The
        // search button and the search hint share number 2, so both open the search screen.
        categoryButton.setOnClickListener(new HomeClickListener(0));
        rightQrcodeButton.setOnClickListener(new HomeClickListener(1));
        leftSearchButton.setOnClickListener(new HomeClickListener(2));
        homeSearchEdit.setOnClickListener(new HomeClickListener(2));
        headerImage.setOnClickListener(new HomeClickListener(3));
        contactCustomer.setOnClickListener(new HomeClickListener(4));
        orderTracking.setOnClickListener(new HomeClickListener(5));
        shoppingCartButton.setOnClickListener(new HomeClickListener(6));
        messageBox.setOnClickListener(new HomeClickListener(7));
        todaysRecommendationTitle.setOnClickListener(new HomeClickListener(8));
        hotThisWeekTitle.setOnClickListener(new HomeClickListener(9));
        guessYouLikeTitle.setOnClickListener(new HomeClickListener(10));
        returnToTopButton.setOnClickListener(new HomeClickListener(11));
        eventPicTitle.setOnClickListener(new HomeClickListener(12));
        videoPlayButton.setOnClickListener(new HomeClickListener(13));

        // The header and footer become list positions, so positions seen by the scroll listener
        // are offset by getHeaderViewsCount() when mapped to goodsList, and totalItemCount counts
        // both extra rows.
        goodsListView.addHeaderView(headerView);
        goodsListView.addFooterView(footerView);
        goodsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fewer than six rows remaining below the visible ones triggers the next page. For
                // example, totalItemCount 30, firstVisibleItem 22 and visibleItemCount 4 leave 30
                // - 22 - 4 = 4, which is within 5, so pageIndex goes up by one and loadIndex is
                // called with nextPage true.
                if ((totalItemCount - firstVisibleItem - visibleItemCount) <= 5 && !isLoading) {
                    pageIndex++;
                    loadIndex(pageIndex + "", ApiConstants.uid, "", "", null, true);
                }

                if (firstVisibleItem == 0) {
                    // y is how far the header has scrolled above the list top. For y from 0 to 254
                    // the title background, its line and the search hint use alpha 255 - y, so
                    // y = 100 gives 155; the button texts are white and their icons hidden. At y of
                    // 255 or more this block is skipped, and the last applied values stay.
                    int y = 0 - headerView.getTop();
                    if (y < 255) {
                        hideReturnToTop();
                        titleView.setBackgroundColor(Color.argb(255 - y, 255, 255, 255));
                        lineTitle.getBackground().setAlpha(255 - y);
                        homeSearchEdit.setTextColor(Color.argb(255 - y, 167, 169, 172));
                        qrcodeButtonText.setTextColor(Color.argb(255, 255, 255, 255));
                        searchEditText.setTextColor(Color.argb(255, 255, 255, 255));
                        qrcodeButton.setAlpha(0);
                        searchEditButton.setAlpha(0);
                    }
                } else if (firstVisibleItem > 0) {
                    returnToTopButton.setVisibility(View.VISIBLE);
                    returnToTopButton.setAlpha(1);
                    titleView.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    lineTitle.getBackground().setAlpha(255);
                    homeSearchEdit.setTextColor(Color.argb(255, 167, 169, 172));
                    qrcodeButtonText.setTextColor(Color.argb(255, 32, 31, 31));
                    searchEditText.setTextColor(Color.argb(255, 32, 31, 31));
                    qrcodeButton.setAlpha(255);
                    searchEditButton.setAlpha(255);
                }

                int lastItem = firstVisibleItem + visibleItemCount;
                // Visible list positions less the header are goodsList indexes. The loop ends at
                // the first position past the list's end, or at once when there is no list.
                for (int i = firstVisibleItem; i < lastItem; i++) {
                    // For example, with one header view, list position 3 maps to goodsList index
                    // 2; position 0, the header itself, gives -1 and is skipped by the "row >= 0"
                    // test.
                    int row = i - goodsListView.getHeaderViewsCount();
                    if (AppConstants.goodsList == null || row >= AppConstants.goodsList.size()) {
                        return;
                    } else if (row >= 0 && "0".equals(AppConstants.goodsList.get(row).get("status"))) {
                        // Entries whose "status" is "0" are switched to "1" the first time they
                        // scroll into view, so a row triggers this branch only once.
                        AppConstants.goodsList.get(row).remove("status");
                        AppConstants.goodsList.get(row).put("status", "1");

                        // This uses a strict "< 5", unlike the "<= 5" check above, and it passes
                        // homeView as the task's view with nextPage false.
                        if ((totalItemCount - firstVisibleItem - visibleItemCount) < 5 && !isLoading) {
                            pageIndex++;
                            loadIndex(pageIndex + "", ApiConstants.uid, "", "", (ViewGroup) homeView, false);
                        }
                    }
                }
            }

            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });
    }

    /**
     * @description: 设置VIDEO WEBVIEW
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupVideo(String mp4Url) {
        // JavaScript is turned on for the video page; the lint warning about this is suppressed on
        // the method.
        videoWebView.getSettings().setJavaScriptEnabled(true);
        videoWebView.getSettings().setBuiltInZoomControls(false); // 去掉缩放按钮
        videoWebView.getSettings().setSupportZoom(true);
        // On Wi-Fi the video page loads at once with the spinner showing. Otherwise the play
        // button stays visible, and tapping it (branch 13) asks before loading.
        if (Validator.isWifiConnected()) {
            videoPlayButton.setVisibility(View.GONE);
            videoLoading.setVisibility(View.VISIBLE);
            videoWebView.loadUrl(mp4Url);
        } else {
            videoPlayButton.setVisibility(View.VISIBLE);
            videoLoading.setVisibility(View.GONE);
        }
        // 禁止视频播放时声音
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }

        // Only onPageFinished does anything here: it marks the video ready so the progress
        // callback can reveal the WebView.
        videoWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                isVideoReady = true;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

        });
        videoWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {


                // When progress reaches 100 and the page has finished, the WebView is shown and
                // the placeholder layout hidden. If either flag is not in the right state, nothing
                // changes.
                if (newProgress == 100) {
                    if (isVideoPlaying == false && isVideoReady == true) {
                        videoWebView.setVisibility(View.VISIBLE);
                        videoTitleLayout.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    /**
     * @description: 设置TextView顶部图标和文字颜色
     */
    private void applyTextDrawable(TextView view, int drawableId, int color) {
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // from the drawable's minimum size before it goes above the text.
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, drawable, null, null);
        view.setTextColor(color);
    }

    /**
     * Static entry so callback classes in this package can set a TextView's icon and colour.
     */
    static void applyTextDrawable(HomeFragment fragment, TextView view, int drawableId, int color) {
        fragment.applyTextDrawable(view, drawableId, color);
    }

    /**
     * @description: Home界面按钮的监听
     */
    class HomeClickListener implements View.OnClickListener {
        /**
         * The number passed in picks a branch of the switch below; the default 100 is replaced in
         * the constructor, and any number with no branch does nothing.
         */
        private int id = 100;
        public HomeClickListener(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            switch (id) {
                case 0:
                        // Without a listener set through setCategoryListener, the category button
                        // plays no animation and does nothing.
                        if (categoryListener != null) {
                            AnimationUtil.playClickAnimation(categoryButton, 0.75f);
                            categoryListener.onCategorySelected(0);
                        }
                    break;
                case 1:
                        // The scanner opens with no login check and no extras.
                        AnimationUtil.playClickAnimation(rightQrcodeButton, 0.75f);
                        Intent qrcodeIntent = new Intent(context, BarCodeTestActivity.class);
                        startActivity(qrcodeIntent);
                    break;
                case 2:
                        AnimationUtil.playClickAnimation(homeSearchEdit, 0.95f);
                        AnimationUtil.playClickAnimation(leftSearchButton, 0.95f);
                        Intent searchIntent = new Intent();
                        searchIntent.setClass(HomeFragment.this.context, SearchActivity.class);
                        startActivity(searchIntent);
                    break;
                case 3:
                        AnimationUtil.playClickAnimation(headerImage, 0.95f);
                        // The brand screen opens only once a shop config has been loaded; before
                        // that a toast is shown instead.
                        if (AppConstants.shopConfig != null && !AppConstants.shopConfig.equals("")) {
                            Intent brandIntent = new Intent(context, BrandActivity.class);
                            startActivity(brandIntent);
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.toast_reminder_colourful6),
                                    Toast.LENGTH_SHORT).show();
                        }
                    break;
                case 4:
                        AnimationUtil.playClickAnimation(contactCustomer, 0.85f);
                        String customerServicePhone = PreferenceManager.getInstance().getPreferences().getString("phone", "");
                        // Needs AppConstants.shopConfig to be non-null, since its "address" is read
                        // directly.
                        AnimationUtil.showContactDialog(HomeFragment.this.context, customerServicePhone, AppConstants.shopConfig.get("address"));
                    break;
                case 5:
                        AnimationUtil.playClickAnimation(orderTracking, 0.85f);

                        // A user counts as logged in only when userInfo exists and its "token" is
                        // non-empty. Otherwise the login screen opens with "from" set to "home".
                        if (AppConstants.userInfo != null && AppConstants.userInfo.get("token") != null
                                && AppConstants.userInfo.get("token").length() != 0) {
                            Intent orderIntent = new Intent();
                            orderIntent.setClass(HomeFragment.this.context, MyOrderActivity.class);
                            startActivity(orderIntent);
                        } else {
                            Intent loginIntent = new Intent();
                            loginIntent.putExtra("from", "home");
                            loginIntent.setClass(HomeFragment.this.context, LoginActivity.class);
                            startActivity(loginIntent);
                        }
                    break;
                case 6:
                        AnimationUtil.playClickAnimation(shoppingCartButton, 0.85f);
                        // The same login test as order tracking guards the shopping cart.
                        if (AppConstants.userInfo != null && AppConstants.userInfo.get("token") != null
                                && AppConstants.userInfo.get("token").length() != 0) {
                            Intent shoppingCartIntent = new Intent(context, ShoppingCartActivity.class);
                            startActivity(shoppingCartIntent);
                        } else {
                            Intent loginIntent = new Intent();
                            loginIntent.putExtra("from", "home");
                            loginIntent.setClass(HomeFragment.this.context, LoginActivity.class);
                            startActivity(loginIntent);
                        }
                    break;
                case 7:
                        AnimationUtil.playClickAnimation(messageBox, 0.85f);
                        // The ids are saved as the list's text form and their count as text; for
                        // ids "3" and "7" that is "[3, 7]" and "2". The icon is then set to the
                        // same drawable and colour the message callback uses when messages exist.
                        PreferenceManager.getInstance().getEditor().putString("OLD_MESID", messageIds.toString()).commit();
                        PreferenceManager.getInstance().getEditor().putString("OMESID", String.valueOf(messageIds.size())).commit();
                        applyTextDrawable(messageBox, R.drawable.the_message_box_log, getResources().getColor(R.color.font_color));
                        Intent messageIntent = new Intent();
                        messageIntent.setClass(HomeFragment.this.context, MessageBoxActivity.class);
                        startActivity(messageIntent);
                    break;
                case 8:
                        AnimationUtil.playClickAnimation(todaysRecommendationTitle, 0.9f);

                        // The three gallery titles open the same goods list screen with "from" 2
                        // and differ only in "attr" ("1", "2", "3") and the title text.
                        Intent todayIntent = new Intent();
                        todayIntent.putExtra("from", 2);
                        todayIntent.putExtra("name", getResources().getString(R.string.todays_recommendation));
                        todayIntent.putExtra("attr", "1");
                        todayIntent.setClass(HomeFragment.this.context, CommonGoodsListActivity.class);
                        startActivity(todayIntent);
                    break;
                case 9:
                        AnimationUtil.playClickAnimation(hotThisWeekTitle, 0.9f);
                        Intent hotIntent = new Intent();
                        hotIntent.putExtra("from", 2);
                        hotIntent.putExtra("name", getResources().getString(R.string.hot_this_week));
                        hotIntent.putExtra("attr", "2");
                        hotIntent.setClass(HomeFragment.this.context, CommonGoodsListActivity.class);
                        startActivity(hotIntent);
                    break;
                case 10:
                        AnimationUtil.playClickAnimation(guessYouLikeTitle, 0.9f);
                        Intent guessYouLikeIntent = new Intent();
                        guessYouLikeIntent.putExtra("from", 2);
                        guessYouLikeIntent.putExtra("attr", "3");
                        guessYouLikeIntent.putExtra("name", getResources().getString(R.string.guess_you_like));
                        guessYouLikeIntent.setClass(HomeFragment.this.context, CommonGoodsListActivity.class);
                        startActivity(guessYouLikeIntent);

                    break;
                case 11:
                        // Trims the shared goods list back to its first ten entries (the first
                        // page, from which paging starts again) and scrolls to the top.
                        firstPageGoods.removeAll(firstPageGoods);
                        hideReturnToTop();
                        pageIndex = 0;
                        // The loop copies at most ten goods and stops early on shorter lists: 25
                        // goods keep 10, 6 goods keep all 6. It needs AppConstants.goodsList and
                        // goodsAdapter to be set, since both are used without checks.
                        for (int i = 0; i < 10 && i < AppConstants.goodsList.size(); i++) {
                            firstPageGoods.add(AppConstants.goodsList.get(i));
                        }

                        // The shared list is emptied and refilled from the copy so the adapter
                        // keeps the same list object and only needs notifyDataSetChanged.
                        AppConstants.goodsList.removeAll(AppConstants.goodsList);
                        AppConstants.goodsList.addAll(firstPageGoods);

                        canRefresh = true;
                        noGoodsText.setVisibility(View.GONE);
                        goodsAdapter.notifyDataSetChanged();
                        goodsListView.setSelection(0);

                    break;
                case 12:
                        AnimationUtil.playClickAnimation(eventPicTitle, 0.95f);
                        // The event picture does nothing until an index response has supplied a
                        // non-empty "rec" event.
                        if (currentEvent != null && currentEvent.size() != 0 && !currentEvent.equals("")) {
                            // Any of these six module values opens the event list screen. Any
                            // other value, including an empty one, opens the single event from the
                            // event's "aid", and nothing happens when "aid" is empty.
                            if (appModule != null && appModule.length() != 0
                                    && (appModule.equals("1,2") || appModule.equals("2,1")
                                    || appModule.equals("2,3") || appModule.equals("3,2")
                                    || appModule.equals("1,3") || appModule.equals("3,1"))) {
                                Intent eventListIntent = new Intent();
                                eventListIntent.setClass(HomeFragment.this.context, EventListActivity.class);
                                startActivity(eventListIntent);
                            } else if (currentEvent.get("aid") != null && currentEvent.get("aid").length() != 0
                                    && !currentEvent.get("aid").equals("")) {
                                Intent eventIntent = new Intent();
                                eventIntent.setClass(HomeFragment.this.context, EventActivity.class);
                                eventIntent.putExtra("id", currentEvent.get("aid"));
                                startActivity(eventIntent);
                            }
                        }
                    break;
                case 13:
                       AnimationUtil.playClickAnimation(videoPlayButton, 0.9f);
                       // The URL is read again from preferences rather than kept from setupVideo,
                       // and it is final so the dialog's positive button can load it.
                       final String video = PreferenceManager.getInstance().getPreferences().getString("video", "");
                        if (videoWebView != null && video != null && !video.equals("")) {
                            if (Validator.isWifiConnected()) {
                                videoPlayButton.setVisibility(View.GONE);
                                videoLoading.setVisibility(View.VISIBLE);
                                videoWebView.loadUrl(video);
                            } else {
                                // Without Wi-Fi the user is asked first. Cancel does nothing, and
                                // the positive button shows the spinner and loads the video the
                                // same way as the Wi-Fi branch.
                                DialogHelper.Builder builder = new DialogHelper.Builder(context);
                                builder.setMessage(getResources().getString(R.string.wifi_not_open));
                                builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                builder.setPositiveButton(getResources().getString(R.string.determine),new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        videoPlayButton.setVisibility(View.GONE);
                                        videoLoading.setVisibility(View.VISIBLE);
                                        videoWebView.loadUrl(video);
                                    }
                                });
                                builder.create().show();
                            }
                        }

                        break;
                default:
                    break;
            }
        }
    }

    /**
     * @description: 隐藏Button
     */
    final void hideReturnToTop() {
        // Fades the return-to-top button from alpha 1 to 0 over 500 ms and hides it when the fade
        // ends. The end listener is attached right after start, before any frame of the fade has
        // run.
        AnimatorSet animatorSet = new AnimatorSet();
        final Animator fadeOut = ObjectAnimator.ofFloat(returnToTopButton, "alpha", 1, 0);
        animatorSet.play(fadeOut);
        animatorSet.setDuration(500).start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                returnToTopButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * @description: Home HEADER IMAGE VIEW加载网络图片
     */
    private void loadImage(String uri, final ImageView view,
            final ImageView.ScaleType defaultScaleType) {
        // The placeholder picture is set when loading starts. A failure switches to FIT_CENTER and
        // keeps whatever the loader shows. A completed load keeps the caller's scale type only
        // when a bitmap came back and the URI is not "nullundefined"; otherwise the view gets the
        // bordered placeholder and FIT_CENTER.
        MyApplication.getInstance().imageLoader.displayImage(uri, view, MyApplication.getInstance().displayOptions,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {
                        view.setImageResource(R.drawable.a1no);
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
                        if (bitmap != null && !arg0.equals("nullundefined")) {
                            view.setScaleType(defaultScaleType);
                        } else {
                            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            view.setImageResource(R.drawable.rectangle_border);
                        }
                    }
                });
    }

    /**
     * Static entry so callback classes in this package can load a picture into a view.
     */
    static void loadImage(HomeFragment fragment, String uri, ImageView view, ImageView.ScaleType defaultScaleType) {
        fragment.loadImage(uri, view, defaultScaleType);
    }

    /**
     * @description: 刷新购物车图标并拉取首页消息
     */
    @Override
    public void onStart() {
        super.onStart();
        // The stored phone account value is used as a preference key. If its stored number is 0,
        // or no user token exists, the cart uses the first icon; any non-zero number with a token
        // gives the second icon. The text colour is the same in both cases.
        String phoneAccount = PreferenceManager.getInstance().getPreferences().getString("phone_account", "");
        if (PreferenceManager.getInstance().getPreferences().getInt(phoneAccount, 0) == 0
                || AppConstants.userInfo == null || AppConstants.userInfo.get("token") == null
                || AppConstants.userInfo.get("token").length() == 0) {
            applyTextDrawable(shoppingCartButton, R.drawable.home_shoppingcart_log, getResources().getColor(R.color.font_color3));
        } else {
            applyTextDrawable(shoppingCartButton, R.drawable.home_shoppingcart_log2, getResources().getColor(R.color.font_color3));
        }

        // Messages are fetched on every start, so the message box icon is refreshed whenever the
        // fragment becomes visible again.
        loadMessageList();
    }

    /**
     * @description: 拉取首页消息
     */
    public void loadMessageList() {
        // The request carries the shop uid and, only for a logged-in user, the token. It is
        // encoded with RequestEncoder as an "MLIST" request.
        HashMap<String, String> p = new HashMap<String, String>();
        p.put("uid", ApiConstants.uid);
        if (AppConstants.userInfo != null && AppConstants.userInfo.get("token") != null
                && AppConstants.userInfo.get("token").length() != 0) {
            p.put("token", AppConstants.userInfo.get("token"));

        }

        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("request", "MLIST");
        paramsMap.put("param", p);
        String params = RequestEncoder.encode(paramsMap);

        MessageRequestTask messageRequestProvider = new MessageRequestTask("", context, null, params);
        // Two callbacks go to the task: the inner class declared below, and a class of the same
        // name from this package built with the same arguments.
        messageRequestProvider.execute(new MessageBadgeCallback(this, messageRequestProvider),
                new com.mx.talbetia.lord.ui.activity.MessageBadgeCallback(this, messageRequestProvider));
    }

    /**
     * @description: 消息监听
     */
    private class MessageBadgeCallback extends RequestCallback {

        public MessageBadgeCallback(Fragment fragment, MessageRequestTask provider) {
            super(fragment, provider);
        }

        @Override
        public void onError(String data) {
            super.onError(data);
            applyTextDrawable(messageBox, R.drawable.the_message_box_log1, getResources().getColor(R.color.normal_text_color));
        }

        @Override
        public void onSuccess(StringMap<String, String> data) {
            // The ids are cleared before the response is checked, so an "error" of "y" or "l"
            // leaves no ids, and tapping the message box then saves "[]" and "0".
            messageIds.removeAll(messageIds);
            ArrayList<StringMap<String, String>> messages = new ArrayList<StringMap<String, String>>();

            if (data != null) {
                if (data.get("error").equals("y")) {
                    applyTextDrawable(messageBox, R.drawable.the_message_box_log1, getResources().getColor(R.color.normal_text_color));
                    return;
                } else if (data.get("error").equals("l")) {
                    applyTextDrawable(messageBox, R.drawable.the_message_box_log1, getResources().getColor(R.color.normal_text_color));
                    return;
                } else {
                    // The "data" text is parsed as a list of string maps. Each message's "id" is
                    // collected in response order, and a non-empty list gives the highlighted icon
                    // and colour.
                    messages = JSON.parseObject(data.get("data"), new TypeReference<ArrayList<StringMap<String, String>>>() {
                    });
                    if (messages == null || messages.isEmpty()) {
                        applyTextDrawable(messageBox, R.drawable.the_message_box_log1, getResources().getColor(R.color.normal_text_color));
                    } else {
                        applyTextDrawable(messageBox, R.drawable.the_message_box_log, getResources().getColor(R.color.font_color));
                        for (int j = 0; j < messages.size(); j++) {
                            messageIds.add(messages.get(j).get("id"));
                        }
                    }
                }
            }

        }
    }

    /**
     * @description: 加载首页属性配置
     */
    public void loadAttributes(String uid, final ViewGroup view, boolean nextPage) {
        // Sends an "ATTR" request for the shop uid. view and nextPage are passed to the task
        // unchanged.
        HashMap<String, String> p = new HashMap<String, String>();
        p.put("uid", uid);

        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("request", "ATTR");
        paramsMap.put("param", p);
        String params = RequestEncoder.encode(paramsMap);

        BannerRequestTask bannerRequestProvider = new BannerRequestTask("", context, view, params, nextPage);
        bannerRequestProvider.execute(new BannerImagesCallback(this, bannerRequestProvider),
                new com.mx.talbetia.lord.ui.activity.BannerImagesCallback(this, bannerRequestProvider));
    }

    /**
     * @description: 加载首页属性配置内容
     */
    private class BannerImagesCallback extends RequestCallback {

        public BannerImagesCallback(Fragment fragment, BannerRequestTask provider) {
            super(fragment, provider);
        }

        @Override
        public void onError(String data) {
            super.onError(data);
        }

        @Override
        public void onSuccess(StringMap<String, String> data) {
            // 版本号不一致时
            if (data.get("v") == null || data.get("v").length() == 0
                    || !data.get("v").equals(AppConstants.attrInfo.get("v"))) {
                loadShopConfig(ApiConstants.uid, null, false);
                loadIndex("", ApiConstants.uid, "", "", (ViewGroup) homeView, false);

                AppConstants.logo = data.get("logo");

                String language = MyApplication.getInstance().getLocale().getLanguage();
                // Any language code ending in "en" reads the "en_" title and special-text entries;
                // every other locale reads the "cn_" ones.
                if (language.endsWith("en")) {
                    // 英语加载
                    AppConstants.titles = JSON.parseObject(data.get("en_title"), new TypeReference<StringMap<String, String>>() {
                    });
                    AppConstants.specialTexts = JSON.parseObject(data.get("en_specialText"), new TypeReference<StringMap<String, String>>() {
                    });
                } else {
                    // 中文加载
                    AppConstants.titles = JSON.parseObject(data.get("cn_title"), new TypeReference<StringMap<String, String>>() {
                    });
                    AppConstants.specialTexts = JSON.parseObject(data.get("cn_specialText"), new TypeReference<StringMap<String, String>>() {
                    });
                }

                // The new version is stored last, so the next response with the same "v" skips
                // this whole block.
                AppConstants.attrInfo.remove("v");
                AppConstants.attrInfo.put("v", data.get("v"));
            }

        }
    }

    /**
     * @description: 加载店铺配置
     */
    public void loadShopConfig(String uid, final ViewGroup view, boolean nextPage) {
        // Builds a "SHOP" request for the shop uid, encoded the same way as the other requests.
        HashMap<String, String> p = new HashMap<String, String>();
        p.put("uid", uid);
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("request", "SHOP");
        paramsMap.put("param", p);
        String params = RequestEncoder.encode(paramsMap);
        ConfigRequestTask configRequestProvider = new ConfigRequestTask("", context, view, params, nextPage);
        configRequestProvider.execute(new ConfigRequestCallback(this, configRequestProvider),
                new com.mx.talbetia.lord.ui.activity.ConfigRequestCallback(this, configRequestProvider));
    }

    /**
     * @description: 加载店铺配置内容
     */
    private class ConfigRequestCallback extends RequestCallback {

        public ConfigRequestCallback(Fragment fragment, ConfigRequestTask provider) {
            super(fragment, provider);
        }

        @Override
        public void onError(String data) {
            super.onError(data);
        }

        @Override
        public void onSuccess(StringMap<String, String> data) {
            // 版本号不一致时
            if (data.get("v") == null || data.get("v").length() == 0
                    || !data.get("v").equals(AppConstants.shopConfig.get("v"))) {
                // The whole config is replaced by the parsed "data" text, which is the map the
                // brand, contact and other branches read from.
                AppConstants.shopConfig = JSON.parseObject(data.get("data"), new TypeReference<StringMap<String, String>>() {
                });
            }
        }
    }

    /**
     * @description: 加载商品数据
     */
    public void loadIndex(String current, String uid, String keyword, String tip, final ViewGroup view, boolean nextPage) {
        // The flag is set before the request is built so the scroll listener cannot start a second
        // page while this one is pending.
        isLoading = true;
        HashMap<String, String> p = new HashMap<String, String>();
        p.put("uid", uid);
        // The page id goes as "id" and the keyword as "action". nextPage reaches both the task
        // and the callback.
        p.put("id", current);
        p.put("action", keyword);
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("request", "INDEX");
        paramsMap.put("param", p);
        String params = RequestEncoder.encode(paramsMap);
        // tip and view go to the task. The scroll-triggered page passes "" and null, while the
        // first load and refreshes pass homeView.
        ProductListRequestTask taskProvider = new ProductListRequestTask(tip, context, view, params, nextPage);
        taskProvider.execute(new ProductListCallback(this, taskProvider, nextPage),
                new com.mx.talbetia.lord.ui.activity.ProductListCallback(this, taskProvider, nextPage));
    }

    /**
     * @description: 加载头布局数据
     */
    private class ProductListCallback extends RequestCallback {
        /**
         * Remembers whether this response answers a scroll-triggered page request.
         */
        boolean nextPage = false;
        public ProductListCallback(Fragment fragment, ProductListRequestTask taskProvider, boolean nextPage) {
            super(fragment, taskProvider);
            this.nextPage = nextPage;
        }

        @Override
        public void onError(String data) {
            // On failure the loading row is shown and "no goods" is hidden. isVideoReady is also
            // set, so a later full progress can reveal the video.
            noGoodsText.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            canRefresh = true;
            isVideoReady = true;
            return;
        }

        @Override
        public void onSuccess(StringMap<String, String> data) {

            ArrayList<StringMap<String, String>> newGoods = new ArrayList<StringMap<String, String>>();
            String lastPage = null;

            // The loading row and "no goods" text are hidden before any check, so even an empty
            // response clears them.
            loadingLayout.setVisibility(View.GONE);

            noGoodsText.setVisibility(View.GONE);

            canRefresh = true;

            // An empty or null response changes nothing else, not even the header sections.
            if (data == null || data.size() == 0) {
                return;
            }

            // A missing "index" resets paging to 0. Otherwise paging goes on from the page the
            // server answered, with or without nextPage. A non-numeric "index" throws
            // NumberFormatException.
            if (data.get("index") == null || data.get("index").length() == 0) {
                pageIndex = 0;
            } else if (!nextPage) {
                pageIndex = Integer.parseInt(data.get("index"));
            } else {
                pageIndex = Integer.parseInt(data.get("index"));
            }

            // "current" is read only when the response has no "last" key. Otherwise lastPage
            // stays null and is treated as "more goods may follow".
            if (data.get("last") == null) {
                lastPage = data.get("current");
            }

            // The event picture shows only when "rec" parses to a map with a non-empty "title",
            // which is used as the picture URI and fitted centred.
            if (data.get("rec") != null && !data.get("rec").equals("")) {
                currentEvent = JSON.parseObject(data.get("rec"), new TypeReference<StringMap<String, String>>() {
                });

                if (currentEvent != null && !currentEvent.equals("")
                        && currentEvent.get("title") != null
                        && !currentEvent.get("title").equals("")) {
                    eventPicTitle.setVisibility(View.VISIBLE);
                    loadImage(currentEvent.get("title"), eventPic,
                            ImageView.ScaleType.FIT_CENTER);
                } else {
                    eventPicTitle.setVisibility(View.GONE);
                }
            } else {
                eventPicTitle.setVisibility(View.GONE);
            }

            // The banner shows only when "ban" parses to a map with both "title" and "aid"
            // non-empty; "title" is the picture URI and the picture is stretched to fill.
            if (data.get("ban") != null && !data.get("ban").equals("")) {
                final StringMap<String, String> banner = JSON.parseObject(data.get("ban"),
                        new TypeReference<StringMap<String, String>>() {
                        });
                if (banner != null && !banner.equals("")) {
                    if ((banner.get("title") != null && banner.get("title").length() != 0)
                            && (banner.get("aid") != null && banner.get("aid").length() != 0)) {
                        headerImage.setVisibility(View.VISIBLE);
                        loadImage(banner.get("title"), headerImage,
                                ImageView.ScaleType.FIT_XY);
                    } else {
                        headerImage.setVisibility(View.GONE);
                    }
                } else {
                    headerImage.setVisibility(View.GONE);
                }
            } else {
                headerImage.setVisibility(View.GONE);
            }

            // A "current" value of "true" marks the last page. With goods already listed, the
            // footer is removed; with none, the "no goods" text is shown. Either way the goods and
            // galleries below are left as they were.
            if (lastPage != null && lastPage.equals("true")) {
                if (AppConstants.goodsList != null && AppConstants.goodsList.size() != 0) {
                    goodsListView.removeFooterView(footerView);
                    noGoodsText.setVisibility(View.GONE);
                    return;
                }
                noGoodsText.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                return;
            }

            if (data.get("data") != null && !data.get("data").equals("")) {
                // New goods hide the video placeholder and are appended to the shared list, so
                // pages accumulate until a refresh or return-to-top trims them.
                videoTitleLayout.setVisibility(View.GONE);
                newGoods = JSON.parseObject(data.get("data"), new TypeReference<ArrayList<StringMap<String, String>>>() {
                });
                AppConstants.goodsList.addAll(newGoods);
            }

            // Each gallery follows the same pattern: a non-empty entry that parses to a non-empty
            // list shows the section and refills its gallery; anything else hides it. "tj" fills
            // today's recommendations, "hot" fills this week's hot goods and "hors" fills the
            // guess-you-like gallery.
            if (data.get("tj") != null && !data.get("tj").equals("")) {
                ArrayList<StringMap<String, Object>> tj = JSON.parseObject(data.get("tj"), new TypeReference<ArrayList<StringMap<String, Object>>>() {
                });
                if (tj != null && tj.size() != 0) {
                    todaysRecommendationLayout.setVisibility(View.VISIBLE);
                    fillHorizontalGallery(context, tj, todaysRecommendationGallery);
                } else {
                    todaysRecommendationLayout.setVisibility(View.GONE);
                }
            } else {
                todaysRecommendationLayout.setVisibility(View.GONE);
            }

            if (data.get("hot") != null && !data.get("hot").equals("")) {
                ArrayList<StringMap<String, Object>> hot = JSON.parseObject(data.get("hot"), new TypeReference<ArrayList<StringMap<String, Object>>>() {
                });
                if (hot != null && hot.size() != 0) {
                    hotThisWeekLayout.setVisibility(View.VISIBLE);
                    fillHorizontalGallery(context, hot, hotThisWeekGallery);
                } else {
                    hotThisWeekLayout.setVisibility(View.GONE);
                }
            } else {
                hotThisWeekLayout.setVisibility(View.GONE);
            }
            if (data.get("hors") != null && !data.get("hors").equals("")) {

                ArrayList<StringMap<String, Object>> hors = JSON.parseObject(data.get("hors"), new TypeReference<ArrayList<StringMap<String, Object>>>() {
                });
                if (hors != null && hors.size() != 0) {
                    guessYouLikeLayout.setVisibility(View.VISIBLE);
                    fillHorizontalGallery(context, hors, guessYouLikeGallery);
                } else {
                    guessYouLikeLayout.setVisibility(View.GONE);
                }
            } else {
                guessYouLikeLayout.setVisibility(View.GONE);
            }

            // Removing the footer before adding it back leaves exactly one footer, even when an
            // earlier response had already removed it.
            if (!"true".equals(lastPage)) {
                goodsListView.removeFooterView(footerView);
                goodsListView.addFooterView(footerView);
            }
        }
    }

    /**
     * Fills the gallery from the JSON text of its goods list.
     */
    public void fillHorizontalGallery(Context context, String data, LinearLayout parentView) {
        // Parses the text into a list of object maps and hands it to the list-based overload.
        fillHorizontalGallery(context, JSON.parseObject(data, new TypeReference<ArrayList<StringMap<String, Object>>>() {
        }), parentView);
    }

    /**
     * @description: 填充网络图片
     */
    public void fillHorizontalGallery(final Context context, final ArrayList<StringMap<String, Object>> data, LinearLayout parentView) {
        // Old items are removed first, so each response replaces the gallery instead of adding to
        // it.
        parentView.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(context);
        // One item view is inflated per entry; an empty list leaves the gallery empty.
        for (int i = 0; i < data.size(); i++) {
            final View itemView = inflater.inflate(R.layout.horizontal_scrollview_layout_item, parentView, false);
            RelativeLayout itemLay = (RelativeLayout) itemView.findViewById(R.id.item_lay);
            ImageView goodsImage = (ImageView) itemView.findViewById(R.id.goods_image);
            TextView goodsContent = (TextView) itemView.findViewById(R.id.goods_content);
            TextView goodsPrice = (TextView) itemView.findViewById(R.id.price);
            // Picture and name are set only when present and non-empty; otherwise the item keeps
            // its layout defaults.
            if (data != null && data.get(i).get("picture") != null && data.get(i).get("picture").toString().length() != 0 && !data.get(i).get("picture").toString().equals("")) {
                loadImage(data.get(i).get("picture").toString(), goodsImage,
                        ImageView.ScaleType.FIT_CENTER);
            }
            if (data != null && data.get(i).get("name") != null && data.get(i).get("name").toString().length() != 0 && !data.get(i).get("name").toString().equals("")) {
                goodsContent.setText(data.get(i).get("name").toString());
            }
            // The price depends on "jifen". For 0, the currency symbol goes before "dprice" when
            // that is non-zero, else before "price": jifen "0", dprice "0", price "59" shows the
            // symbol followed by "59". For 1, "balance", a tab and the integral text are shown.
            // Any other number leaves the price empty, and a non-numeric "jifen" or "dprice"
            // throws NumberFormatException.
            if (data != null && data.get(i).get("jifen") != null && data.get(i).get("jifen").toString().length() != 0 && Float.parseFloat(data.get(i).get("jifen").toString()) == 0.00f) {
                if (data != null && data.get(i).get("dprice") != null && data.get(i).get("dprice").toString().length() != 0 && Float.parseFloat(data.get(i).get("dprice").toString()) != 0.00f) {
                    goodsPrice.setText(context.getResources().getString(R.string.currency_symbol) + data.get(i).get("dprice").toString());
                } else if (data != null && data.get(i).get("price") != null && data.get(i).get("price").toString().length() != 0 && !data.get(i).get("price").toString().equals("")) {
                    goodsPrice.setText(context.getResources().getString(R.string.currency_symbol) + data.get(i).get("price").toString());
                }
            } else if (data != null && data.get(i).get("jifen") != null && data.get(i).get("jifen").toString().length() != 0 && Float.parseFloat(data.get(i).get("jifen").toString()) == 1.00f) {
                if (data != null && data.get(i).get("balance") != null && data.get(i).get("balance").toString().length() != 0 && !data.get(i).get("balance").toString().equals("")) {
                    goodsPrice.setText(data.get(i).get("balance").toString() + "\t" + context.getResources().getString(R.string.the_integral));
                }
            }

            // The loop index is copied into a final local so the click listener can read this
            // item's entry.
            final int position = i;
            itemLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnimationUtil.playClickAnimation(itemView, 0.95f);
                    // Items without an "id" ignore taps. Others open the goods detail screen with
                    // "from" set to 2.
                    if (data.get(position).get("id") != null) {
                        Intent detailIntent = new Intent();
                        detailIntent.setClass(context, GoodsDetailActivity.class);
                        detailIntent.putExtra("from", 2);
                        detailIntent.putExtra("id", data.get(position).get("id").toString());
                        startActivity(detailIntent);
                    }
                }
            });

            parentView.addView(itemView);
        }
    }

    /**
     * @description: 分类按钮点击回调
     */
    public interface OnCategorySelectedListener {
        /**
         * Receives the position of the chosen category; the home screen always passes 0.
         */
        void onCategorySelected(int position);
    }

    /**
     * Must be called for the category button to react. Until then its click branch does nothing.
     */
    public void setCategoryListener(OnCategorySelectedListener listener) {
        this.categoryListener = listener;
    }

}
