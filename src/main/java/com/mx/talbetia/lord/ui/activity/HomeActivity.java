/*
 * Hosts the app's main screen: a five-page ViewPager of fragments driven by a bottom tab bar, a
 * sliding drawer, a full-screen ad overlay and a popup with a falling-gold animation. onCreate
 * fixes the set-up order: cached service data is cleared, the music volume is saved, the
 * push-message receiver is registered, then the ad overlay, drawer, tabs and pager are built, and
 * last SERVICE data is requested if the cache is empty. Tab clicks and pager swipes both pass
 * through updateTabSelection so the tab look follows the page. The music stream is muted while the
 * screen is started and restored on stop or exit, and the static topBarColor is read by other
 * activities for their top bars.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import cache.AppCache;
import constants.ApiConstants;
import constants.AppConstants;
import app.AppState;
import com.mx.talbetia.lord.common.util.ImageUtil;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.ui.view.PullDoorView;
import com.mx.talbetia.sdk.jpush.JPushUtil;
import com.mx.store44302.R;
import config.AppConfig;
import widget.DropGoldView;
import model.AdInfo;
import request.HintRequestTask;
import task.ServiceRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeActivity extends BaseSlidingFragmentActivity
        implements View.OnClickListener, HomeFragment.OnCategorySelectedListener,
        ShoppingCartFragment.TabSwitchListener {
    // 顶部工具条的背景颜色
    public static int topBarColor = 0xCCF2F2F2;

    int dropGoldOffsetX;
    int dropGoldOffsetY;

    /**
     * Builds a new DropGoldView on each call and stores it and the popup in fields, which onPause
     * reads to stop the animation and dismiss the popup; a second call replaces both references.
     * The popup fills the parent and is focusable, so it takes key and touch input while shown.
     */
    @SuppressLint("NewApi")
    private PopupWindow showDropGoldPopup(View parent, boolean type) {
        dropGoldView = new DropGoldView(this);
        View popupView = getLayoutInflater().inflate(R.layout.view_drop_gold_animation, null);
        LinearLayout goldLayout = (LinearLayout) popupView.findViewById(R.id.container);
        goldLayout.addView(dropGoldView);

        // 设置窗口背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // 初始化掉金币效果
        dropGoldView.setDropCount(16);
        dropGoldView.setLayerType(View.LAYER_TYPE_NONE, null);

        // 创建弹出框
        dropGoldPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dropGoldPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.half_color)));

        // 点击外部可关闭
        dropGoldPopup.setOutsideTouchable(true);
        dropGoldPopup.setFocusable(true);
        // 设置居中
        dropGoldPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);

        popupView.findViewById(R.id.btn_ikow).setOnClickListener(new DropGoldCloseListener(this, goldLayout));

        popupView.findViewById(R.id.positiveButton).setOnClickListener(new DropGoldConfirmListener(this, goldLayout));

        return dropGoldPopup;
    }

    /**
     * Static entry point that only delegates, so the popup is always created by and shown from the
     * given activity.
     */
    static PopupWindow openDropGoldPopup(HomeActivity activity, View parent, boolean type) {
        return activity.showDropGoldPopup(parent, type);
    }

    int pageIndex = 0;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            default:

                break;
        }

    }

    // 设置TAB的图片显示和相应的字体颜色
    private void setTabIconAndColor(TextView textView, int resId, int color) {
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without bounds the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setTextColor(color);
    }

    /**
     * Same steps as setTabIconAndColor, plus replacing the label, for tabs whose text comes from
     * string resources.
     */
    private void setTabIconTextAndColor(TextView textView, int resId,
                                        int color, String text) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setText(text);
        textView.setTextColor(color);
    }

    /**
     * 切换TAB的图片与文字颜色，中间栏只切换背景。
     *
     * @param index 选中的位置
     */
    private void updateTabSelection(int index) {
        // Every tab is first reset to its plain icon and colour so that only the one picked by the
        // switch stays highlighted; for example index 3 ends with only purchaseTab using
        // home_purchase_log2. Index 2 changes only the middle column's background, so
        // panicBuyingTab, which also maps to page 2, never gets a highlighted look here, and an
        // index outside 0-4 leaves every tab plain.
        setTabIconAndColor(homeTab, R.drawable.home_page_log, getResources().getColor(R.color.font_color3));
        setTabIconAndColor(aroundStoreTab, R.drawable.home_around_store_log,
                getResources().getColor(R.color.font_color3));
        setTabIconAndColor(purchaseTab, R.drawable.home_purchase_log,
                getResources().getColor(R.color.font_color3));
        setTabIconAndColor(personalCenterTab,
                R.drawable.home_personal_center_log, getResources().getColor(R.color.font_color3));
        middleColumnTab.setBackgroundResource(R.drawable.home_middle_column_log);
        switch (index) {
            case 0:
                setTabIconAndColor(homeTab, R.drawable.home_page_log2,
                        0xFFEC0F3E);
                break;
            case 1:
                setTabIconAndColor(aroundStoreTab,
                        R.drawable.home_around_store_log2, 0xFFEC0F3E);
                break;
            case 2:
                middleColumnTab
                        .setBackgroundResource(R.drawable.home_middle_column_log2);
                break;

            case 3:
                setTabIconAndColor(purchaseTab,
                        R.drawable.home_purchase_log2, 0xFFEC0F3E);
                break;
            case 4:
                setTabIconAndColor(personalCenterTab,
                        R.drawable.home_personal_center_log2, 0xFFEC0F3E);
                break;
            default:
                break;
        }
    }


    /**
     * Resets the static service cache so the check at the end of onCreate sends a fresh SERVICE
     * request for this activity instance.
     */
    private void clearCachedData() {
        AppCache.serviceData = null;
        AppCache.serviceExtra = null;
    }

    /**
     * SLIDING 菜单部分
     */
    boolean slidingMenuOpen;

    /**
     * Reads the ads JSON saved under the preference key guang_gao, picks one ad at random and
     * shows it on the PullDoorView overlay with an optional link button; with no saved or no
     * usable ads both are hidden and, for a user with a token, HINT data is requested instead. It
     * looks up views, so it must run after setContentView, and it records the screen height before
     * attaching the touch listener.
     */
    private void initAdView() {
        adImage = (PullDoorView) findViewById(R.id.myImage);
        hintText = (TextView) findViewById(R.id.tv_hint);
        hintButton = (TextView) findViewById(R.id.btn_hint);
        // The hint text fades from 0 to 1 over 1400 ms and back again, repeating for as long as
        // the view lives because REVERSE mode is combined with INFINITE repeats.
        Animation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(1400);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        hintText.startAnimation(alphaAnimation);
        String ads = PreferenceManager.getInstance().getPreferences().getString("guang_gao", "");
        if (ads != null && !ads.equals("") && ads.length() != 0) {
            // The stored JSON is parsed through AdListTypeToken into a map whose result entry
            // holds the ad list; each ad is then read by its iurl and link keys.
            ArrayList<AdInfo> result = JsonUtil.fromJson(ads, new AdListTypeToken(this)).get("result");
            if (result != null && !result.equals("") && result.size() != 0) {
                // p runs from 1 to size and p - 1 is the index used; e.g. with 3 ads and
                // Math.random() returning 0.7, 0.7*3+1 = 3.1 truncates to 3, selecting index 2.
                // Math.random() stays below 1, so p never exceeds size.
                int p = (int) (Math.random() * result.size() + 1.0);
                // The overlay is shown, with the chosen ad's image, only if that image is already
                // stored locally.
                Bitmap adBitmap = ImageUtil.getLocalBitmap((String) result.get(p - 1).get("iurl"), this);
                if (adBitmap != null) {
                    adImage.setBackgroundDrawable(new BitmapDrawable(getResources(), adBitmap));
                    adImage.setVisibility(View.VISIBLE);
                } else {
                    adImage.setVisibility(View.GONE);
                }
                // The link button is shown only for a non-null, non-empty link, and its listener
                // receives that URL together with the activity.
                if (result.get(p - 1).get("link") != null
                        && !((String) result.get(p - 1).get("link")).equals("")) {
                    hintButton.setVisibility(View.VISIBLE);
                    String url = (String) result.get(p - 1).get("link");
                    hintButton.setOnClickListener(new AdLinkClickListener(this, url));
                } else
                    hintButton.setVisibility(View.GONE);
            } else {
                adImage.setVisibility(View.GONE);
                hintButton.setVisibility(View.GONE);
                // loadHintData reads the token from AppConstants.userInfo without checks of its
                // own, so this guard on a non-empty token is its precondition; the same guard
                // appears in the branch below.
                if (AppConstants.userInfo != null && AppConstants.userInfo.get("token") != null
                        && AppConstants.userInfo.get("token").length() != 0) {
                    loadHintData(adImage);
                }
            }
        } else {
            adImage.setVisibility(View.GONE);
            hintButton.setVisibility(View.GONE);
            if (AppConstants.userInfo != null
                    && AppConstants.userInfo.get("token") != null
                    && AppConstants.userInfo.get("token").length() != 0) {
                loadHintData(adImage);
            }
        }
        // The pixel height of the default display is kept in screenHeight before the touch
        // listener, built with a bounce-interpolated Scroller and this activity, is attached.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;

        adImage.setOnTouchListener(new AdTouchListener(this, new Scroller(this, new BounceInterpolator())));
    }

    /**
     * 请求 SERVICE 数据
     *
     * @param httpUrl  请求地址，为 null 时用服务器地址
     * @param viewRoot 请求所用的根视图
     */
    public void loadServiceData(String httpUrl, ViewGroup viewRoot) {

        // The posted body has the form {"request":"SERVICE","param":{"uid":...}}; httpUrl and
        // viewRoot go to ServiceRequestTask unchanged, even when null, and ServiceRequestCallback
        // receives the reply.
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("uid", ApiConstants.uid);

        // 创建一个容器，用于上传后台
        HashMap<String, Object> requestInfo = new HashMap<String, Object>();
        requestInfo.put("request", "SERVICE");
        requestInfo.put("param", param);
        String json = JsonUtil.toJson(requestInfo);
        // 开始和后台联网

        new ServiceRequestTask(httpUrl, this, viewRoot, json).execute(new ServiceRequestCallback(this));

    }

    @Override
    public void switchTab(int position) {
        // Only position 0 is handled: the pager scrolls there smoothly and the tabs follow; any
        // other position is ignored.
        switch (position) {
            case 0:
                viewPager.setCurrentItem(0, true);
                updateTabSelection(0);
                break;
            default:
                break;
        }
    }

    // 掉金币的弹出窗
    PopupWindow dropGoldPopup;


    /**
     * 请求 HINT 数据
     *
     * @param viewRoot 传给回调的视图
     */
    public void loadHintData(View viewRoot) {

        // Requires AppConstants.userInfo to be non-null, since the token is read here. The task
        // gets an empty hint text, a null view root and AppConfig.serverUrl, and the callback
        // keeps the task and the given view.
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("uid", ApiConstants.uid);
        param.put("token", AppConstants.userInfo.get("token"));

        // 创建一个容器，用于上传后台
        HashMap<String, Object> requestInfo = new HashMap<String, Object>();

        requestInfo.put("request", "HINT");
        requestInfo.put("param", param);

        // 开始和后台联网
        String json = JsonUtil.toJson(requestInfo);

        HintRequestTask dataNetworkRequest = new HintRequestTask(
                "", this, null, json,
                AppConfig.serverUrl);

        dataNetworkRequest.execute(
                new HintRequestCallback(this, dataNetworkRequest, viewRoot));
    }

    /**
     * 注册消息广播的接收器
     */
    private MessageReceiver messageReceiver;

    /**
     * SYSTEM_HIGH_PRIORITY (1000) is the top of the documented priority range, so for ordered
     * broadcasts this receiver runs before lower-priority ones. It must stay paired with the
     * unregisterReceiver in onDestroy.
     */
    public void registerMessageReceiver() {
        // A new receiver is created on each call while onDestroy unregisters only the one in this
        // field, so the method relies on running once per activity, as onCreate does.
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        registerReceiver(messageReceiver, filter);
    }

    private long lastBackPressTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        // A zero start makes the first back press always show the exit toast, since the current
        // time is far more than 2000 ms past it.
        lastBackPressTime = 0;

        // 清空缓存的数据
        clearCachedData();

        appModule = PreferenceManager.getInstance().getPreferences().getString("appmodule", "");
        // goto_indiana is written as false here and again just before the process exits.
        PreferenceManager.getInstance().getEditor().putBoolean("goto_indiana", false).commit();

        // 初始化音频管理器，得到当前音量
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The current music volume is saved so onStop and the exit path can put it back after
        // onStart mutes the stream.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // 启动广播接受器
        registerMessageReceiver();

        // 初始化广告页
        initAdView();

        // 初始化抽屉
        initSlidingMenu();

        // 设置底部标签
        initTabs();

        // The pager must be built in onCreate, because onStart calls viewPager.getAdapter() right
        // after it.
        initViewPager();

        // serviceData was cleared by clearCachedData at the top of onCreate, so this request is
        // sent unless a step in between filled the cache again.
        if (AppCache.serviceData == null) {
            loadServiceData(null, null);
        }
    }

    int screenHeight = 0;
    /**
     * When true, the back key skips the double-press exit in onKeyDown and reaches the default
     * handling; initSlidingMenu sets it to false.
     */
    Boolean backClosesMenu = false;
    private String appModule = "";
    private AudioManager audioManager = null;
    /**
     * Default used only until onCreate reads the real music volume.
     */
    private int savedVolume = 10;


    @Override
    protected void onDestroy() {
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!backClosesMenu && keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Double-press exit: a press more than 2000 ms after the last recorded one only shows
            // the toast and records its time; a press within 2000 ms restores the saved volume,
            // clears goto_indiana and ends the process. E.g. presses at 10000 and 11500 ms exit,
            // while presses at 10000 and 12500 ms show the toast twice.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.again_according_the_exit) + getResources().getString(R.string.app_name),
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // 恢复设备的原有音量大小
                if (audioManager != null) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                }
                PreferenceManager.getInstance().getEditor().putBoolean("goto_indiana", false).commit();
                System.exit(0);
            }

        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    @Override
    protected void onPause() {
        // homeResumed is shared static state telling whether this screen is in front; it is
        // cleared here before super.onPause and set again in onResume.
        AppState.homeResumed = false;
        // Both fields are set only once showDropGoldPopup has run, so this step is skipped when
        // the popup was never opened.
        if (dropGoldView != null && dropGoldPopup != null) {
            dropGoldView.stopAnimation();
            dropGoldPopup.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        AppState.homeResumed = true;

        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (audioManager != null) {
            // The music stream is muted while the activity is started; onStop puts savedVolume
            // back.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
        // Notifying the adapter on each start makes the pager recheck its pages; this depends on
        // initViewPager having run in onCreate.
        viewPager.getAdapter().notifyDataSetChanged();


    }

    @Override
    protected void onStop() {
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // While a finger moves, the pager's parents are asked not to intercept the
                // gesture, and the request is withdrawn on up or cancel so later gestures can be
                // intercepted again.
                viewPager.requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                viewPager.requestDisallowInterceptTouchEvent(false);
                break;

            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action registered in registerMessageReceiver is handled; the message, and
            // the extras when JPushUtil.isEmpty reports content, are joined into lines of text.
            if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String message = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + message + "\n");
                if (!JPushUtil.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
            }
        }
    }

    private final class PageChangeListener implements
            ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // Each scroll callback sets touch mode 2 on slidingMenu for pages 0-4, and page 0 also
            // sets mode 0; both values are passed as they stand.
            switch (position) {
                case 0:
                    slidingMenu.setMode(0);
                    slidingMenu.setTouchModeAbove(2);
                    break;

                case 1:
                    slidingMenu.setTouchModeAbove(2);
                    break;
                case 2:
                    slidingMenu.setTouchModeAbove(2);
                    break;
                case 3:
                    slidingMenu.setTouchModeAbove(2);
                    break;
                case 4:
                    slidingMenu.setTouchModeAbove(2);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // Swipes reach the tab bar through here, keeping the highlighted tab in step with the
            // page even when no tab was clicked.
            updateTabSelection(position);
        }

    }

    private void initSlidingMenu() {

        // Both flags start false before the open and closed listeners are attached; onKeyDown
        // reads backClosesMenu to decide whether back exits.
        backClosesMenu = false;
        slidingMenuOpen = false;
        // 打开抽屉
        slidingMenu.setOnOpenListener(
                new MenuOpenListener(this));
        // 关闭抽屉
        slidingMenu.setOnClosedListener(
                new MenuClosedListener(this));
    }

    // 处理VIEW PAGER的选择事件
    private void initViewPager() {
        // 预备页面组件
        viewPager = (ViewPager) findViewById(R.id.vPager);
        // Seven fragments are created, but only five go into the pager. List order defines the
        // page index: 0 home, 1 around store, 2 panic buying, 3 purchase, 4 personal centre. Tab
        // positions 0-4 map onto this order.
        homeFragment = new HomeFragment();
        aroundStoreFragment = new AroundStoreFragment();
        eventFragment = new EventFragment();
        panicBuyingFragment = new PanicBuyingFragment();
        personalFragment = new MyCenterFragment();
        shoppingCartFragment = new ShoppingCartFragment();
        purchaseFragment = new HomePurchaseFragment();

        homeFragment
                .setCategoryListener(this);
        // The activity listens to HomeFragment for category choices and to ShoppingCartFragment
        // for tab switches, although the cart fragment is not one of the pager pages.
        shoppingCartFragment.setTabListener(this);

        fragments = new ArrayList<Fragment>();
        fragments.add(homeFragment);
        fragments.add(aroundStoreFragment);
        fragments.add(panicBuyingFragment);
        fragments.add(purchaseFragment);
        fragments.add(personalFragment);

        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // 设置屏幕外保留的页面数
        viewPager.setOffscreenPageLimit(4);
        // With five pages and an off-screen limit of 4 on each side, every page stays alive around
        // any selected one, so switching tabs does not rebuild fragment views.
        viewPager.setCurrentItem(0, true);
        viewPager.setOnPageChangeListener(new PageChangeListener());

    }

    /**
     * Serves pages straight from the given list in list order; getItem and getCount read that
     * list, which only the two-argument constructor sets.
     */
    public class HomePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public HomePagerAdapter(FragmentManager fm,
                                List<Fragment> list) {
            super(fm);
            fragmentList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup vg, int position, Object object) {
            // Calling super keeps FragmentPagerAdapter's tracking of the current fragment and its
            // user-visible hint.
            super.setPrimaryItem(vg, position, object);
            switch (position) {
                default:
                    break;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;

        }

    }

    @Override
    public void onCategorySelected(int fragmentIndex) {
        // Index 0 from HomeFragment opens or closes the drawer through toggleMenu; other indices
        // are ignored.
        switch (fragmentIndex) {
            case 0:
                this.toggleMenu();
                break;
            default:
                break;
        }
    }

    /**
     * 广告图片
     */
    PullDoorView adImage;
    private TextView homeTab;
    private TextView aroundStoreTab;
    private TextView panicBuyingTab;
    private TextView purchaseTab;
    private TextView personalCenterTab;
    private TextView middleColumnTab;
    private TextView hintText;
    private TextView hintButton;
    private ViewPager viewPager;
    private List<Fragment> fragments;

    private HomeFragment homeFragment;
    private AroundStoreFragment aroundStoreFragment;
    private EventFragment eventFragment;
    private PanicBuyingFragment panicBuyingFragment;
    private MyCenterFragment personalFragment;
    private ShoppingCartFragment shoppingCartFragment;
    private HomePurchaseFragment purchaseFragment;
    private DropGoldView dropGoldView;
    ListView messageList;

    /**
     * The home tab starts highlighted to match pager page 0. Both panicBuyingTab and
     * middleColumnTab open page 2.
     */
    private void initTabs() {
        homeTab = (TextView) findViewById(R.id.home_page);
        aroundStoreTab = (TextView) findViewById(R.id.home_event);
        panicBuyingTab = (TextView) findViewById(R.id.home_vip_discount);
        purchaseTab = (TextView) findViewById(R.id.home_shopping_cart);
        personalCenterTab = (TextView) findViewById(R.id.home_personal_center);
        middleColumnTab = (TextView) findViewById(R.id.home_middle_column);
        // 分别初始化选择标签
        setTabIconAndColor(homeTab, R.drawable.home_page_log2, 0xFFEC0F3E);
        setTabIconTextAndColor(aroundStoreTab,
                R.drawable.home_around_store_log, getResources().getColor(R.color.font_color3),
                getResources().getString(R.string.home_around_store_text));
        setTabIconTextAndColor(purchaseTab,
                R.drawable.home_purchase_log, getResources().getColor(R.color.font_color3),
                getResources().getString(R.string.home_purchase_text));
        homeTab.setFocusable(true);
        // Each listener carries its page index, so a click moves the pager and refreshes the tab
        // look in one step.
        homeTab.setOnClickListener(new TabClickListener(0));
        aroundStoreTab.setOnClickListener(new TabClickListener(1));
        panicBuyingTab.setOnClickListener(new TabClickListener(2));
        purchaseTab.setOnClickListener(new TabClickListener(3));
        personalCenterTab.setOnClickListener(new TabClickListener(4));
        middleColumnTab.setOnClickListener(new TabClickListener(2));

    }

    /**
     * 底部标签的点击事件类
     */
    private class TabClickListener implements View.OnClickListener {
        /**
         * 需要显示的页面位置
         */
        private int position = 0;

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Moving to a new page also fires onPageSelected, which repeats updateTabSelection
            // with the same index; the direct call still updates the tabs when the page is already
            // current and no selection event fires.
            HomeActivity.this.viewPager.setCurrentItem(position, true);
            // 更新底部按钮的显示
            HomeActivity.this.updateTabSelection(position);
        }

    }

}
