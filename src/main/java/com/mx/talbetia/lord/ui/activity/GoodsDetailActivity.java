/*
 * Shows one product. onCreate clears the shared product data in AppConstants, reads the "id" and
 * "pid" extras, binds the views and sends an INFO request whose reply goes to GoodsInfoCallback.
 * initPageViews turns AppConstants.goodsImages into one ImageView per picture for
 * ImagePagerAdapter, and initDots builds a matching row of indicator dots that PageChangeListener
 * keeps in step with the visible page. onClick handles the header and bottom-bar buttons, and
 * gates favoriting, adding to cart and buying on a non-empty login token in AppConstants.userInfo.
 * Adding to cart and buying are also gated on the minPrice and stock fields. The Handler created
 * in initViews is handed to the attributes popup.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.common.util.RequestEncoder;
import com.mx.talbetia.lord.ui.view.AnimationUtil;
import com.mx.store44302.R;
import cart.CartTask;
import config.AppConfig;
import constants.ApiConstants;
import constants.AppConstants;
import favorite.FavoriteTask;
import goods.GoodsInfoTask;
import model.StringMap;
import popup.GoodsAttributesPopup;
import share.ShareHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint({"HandlerLeak"})
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    private View goodsDetailTop;
    private RelativeLayout leftReturnButton, rightShareButton;
    private TextView titleView, graphicDetailsView;
    private ImageView[] dotViews;
    private ImageView dotView;
    ViewPager viewPager;
    ImageView soldLabels;
    private List<View> pageViews = null;
    TextView goodsNameView, priceView, originalPriceView, sendIntegralView, integralPriceView,
            salesView, amountView, shopAddressView, warrantyDateView, detailInfoView, shopAttributesView;
    RelativeLayout sendIntegralLayout, integralPriceLayout, shopAddressLayout, warrantyLayout, shopAttributesLayout,
            collectionLayout, addToCartLayout, buyLayout;
    private RelativeLayout serviceLayout;
    ImagePagerAdapter imagePagerAdapter;
    private WebView webView;
    // Prices are kept as floats, and priceFormat renders them with two decimals, so 12.5 shows as
    // "12.50".
    float priceFloat = 0, originalPriceFloat = 0, integralPriceFloat = 0;
    DecimalFormat priceFormat = new DecimalFormat("0.00");
    // Product options passed to GoodsAttributesPopup; the popup opens only when this list is
    // non-null and non-empty.
    ArrayList<StringMap<String, String>> attributeList = null;
    private GoodsAttributesPopup attributesPopup;
    private Handler handler;
    // goodsId and pid come from the launching intent's "id" and "pid" extras. serviceTel and
    // shopAddress start empty, so onClick falls back to other sources until they are filled.
    String pid = "", goodsId, serviceTel = "", shopAddress = "";
    String shareTitle = "", shareContent = "", shareUrl = "";
    // Both start at 0, so add-to-cart and buy show their toasts until these are raised above zero.
    float minPrice = 0, stock = 0;

    // Serves the prebuilt page views, so each position maps to the view at the same index. That
    // view object is itself the page key, which is why isViewFromObject compares by identity.
    final class ImagePagerAdapter extends PagerAdapter {
        List<View> pageViews = null;

        public ImagePagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            ((ViewPager) container).addView(pageViews.get(position), 0);
            // A new click listener is attached each time the page is instantiated, and it receives
            // the page position.
            pageViews.get(position).setOnClickListener(new PageClickListener(this, position));
            return pageViews.get(position);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    // Moves the checked dot with the selected page, and opens the graphic details screen when the
    // user drags past the last picture.
    final class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * The scroll state from onPageScrollStateChanged. It is cleared once the details open, so
         * one drag opens them once.
         */
        int scrollState;

        @Override
        public void onPageScrollStateChanged(int arg0) {
            scrollState = arg0;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

            // 滑到最后一页继续拖动时打开图文详情
            if (arg0 == dotViews.length - 1 && arg0 != 0 && scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                Intent intent = new Intent();
                intent.setClass(GoodsDetailActivity.this, HtmlGraphicDetailsActivity.class);
                String title = getResources().getString(R.string.goods_details4);
                String strUrl = AppConfig.webBaseUrl + ApiConstants.uid + "/id/" + goodsId;
                intent.putExtra("title", title);
                intent.putExtra("strUrl", strUrl);
                startActivity(intent);
                scrollState = ViewPager.SCROLL_STATE_IDLE;
            }
        }

        @Override
        public void onPageSelected(int arg0) {
            // The loop ends with the dot at arg0 checked and every other dot normal; selecting
            // page 1 of 3 checks dot 1 and clears dots 0 and 2.
            for (int i = 0; i < dotViews.length; i++) {
                dotViews[arg0].setBackgroundResource(R.drawable.ad_radio_checked);
                if (arg0 != i) {
                    dotViews[i].setBackgroundResource(R.drawable.ad_radio_normal2);
                }
            }
        }
    }

    /**
     * 异步加载图片
     *
     * @param scaleType：imageview中图片的缩放方式
     */
    private void loadImage(final String url, final ImageView iv, ScaleType scaleType) {
        // The load runs through the application's shared image loader and display options.
        // scaleType goes to the loading listener rather than being applied to the ImageView here.
        MyApplication.getInstance().imageLoader.displayImage(url, iv, MyApplication.getInstance().displayOptions,
                new GoodsImageLoadingListener(this, scaleType));
    }

    /**
     * 在webview中加载页面
     *
     * @param uid
     * @param gid
     */
    @SuppressLint("SetJavaScriptEnabled")
    final void loadWebView(String uid, String gid) {
        // With uid "7" and gid "42", the page loaded is webBaseUrl + "7/id/42". JavaScript is
        // enabled before the load.
        webView = (WebView) findViewById(R.id.gd_webView);
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        String strUrl = AppConfig.webBaseUrl + uid + "/id/" + gid;

        webView.loadUrl(strUrl);

        webView.setWebViewClient(new GoodsWebViewClient(this));
    }

    /**
     * 初始化滑动页面
     */
    final void initPageViews() {

        if (pageViews != null) {
            pageViews = null;
        }
        pageViews = new ArrayList<View>();
        // Precondition: AppConstants.goodsImages must be non-null here, since onCreate clears it
        // to null and the loop calls size() on it. Each URL becomes one page, in list order.
        for (int i = 0; i < AppConstants.goodsImages.size(); i++) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ScaleType.FIT_CENTER);
            loadImage(AppConstants.goodsImages.get(i), iv, ScaleType.FIT_CENTER);
            pageViews.add(iv);
        }
        // A new adapter is built on each call; it is not attached to viewPager here.
        imagePagerAdapter = new ImagePagerAdapter(pageViews);
    }

    /**
     * 下方轮播指示点
     */
    final void initDots() {
        // 轮播指示点
        final ViewGroup viewGroup = (ViewGroup) findViewById(R.id.viewGroup);
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        if (dotViews != null) {
            dotViews = null;
        }
        // initDots must run after initPageViews, because the dot count is pageViews.size(); four
        // images give four dots.
        dotViews = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            dotView = new ImageView(GoodsDetailActivity.this);
            // Each dot is 10 by 10 pixels with 5 pixels of margin on the left and right.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(10, 10));
            params.setMargins(5, 0, 5, 0);
            dotView.setLayoutParams(params);
            dotViews[i] = dotView;
            // The first dot starts checked to match page 0, the page ViewPager shows first.
            if (i == 0) {
                dotViews[i].setBackgroundResource(R.drawable.ad_radio_checked);
            } else {
                dotViews[i].setBackgroundResource(R.drawable.ad_radio_normal2);
            }
            viewGroup.addView(dotViews[i]);
        }
    }

    // Builds an INFO request from gid, uid and pid plus the device id and line number from
    // TelephonyManager, then encodes it with RequestEncoder. It runs on GoodsInfoTask with
    // detail_layout as the container view, and GoodsInfoCallback receives the reply along with
    // gid.
    public void loadGoodsInfo(String gid, String uid, String pid) {
        // 获取手机串号、号码
        TelephonyManager telephonyManager = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("uid", uid);
        param.put("id", gid);
        param.put("pid", pid);
        param.put("imei", telephonyManager.getDeviceId());
        // A null line number is sent as an empty string, so the "phone" key is always present.
        if (telephonyManager.getLine1Number() != null && telephonyManager.getLine1Number() != "") {
            param.put("phone", telephonyManager.getLine1Number());
        } else {
            param.put("phone", "");
        }

        HashMap<String, Object> requestParamMap = new HashMap<String, Object>();
        requestParamMap.put("request", "INFO");
        requestParamMap.put("param", param);
        // The encoded body nests the fields under "param", next to the request name "INFO".
        String requestJson = RequestEncoder.encode(requestParamMap);
        new GoodsInfoTask("", this, (ViewGroup) findViewById(R.id.detail_layout), requestJson)
                .execute(new GoodsInfoCallback(this, gid));
    }

    /**
     * 初始化view视图
     */
    private void initViews() {
        goodsDetailTop = findViewById(R.id.goods_detail_top);
        // The top bar takes its color from HomeActivity.topBarColor.
        goodsDetailTop.setBackgroundColor(HomeActivity.topBarColor);
        leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
        rightShareButton = (RelativeLayout) findViewById(R.id.right_share_btn);
        rightShareButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.the_title);
        titleView.setText(getResources().getString(R.string.goods_details));
        viewPager = (ViewPager) findViewById(R.id.viewpager2);
        goodsNameView = (TextView) findViewById(R.id.detail_goods_name);
        priceView = (TextView) findViewById(R.id.detail_price);
        sendIntegralLayout = (RelativeLayout) findViewById(R.id.send_integral_title);
        sendIntegralView = (TextView) findViewById(R.id.detail_send_integral);
        integralPriceLayout = (RelativeLayout) findViewById(R.id.the_integral_price);
        integralPriceView = (TextView) findViewById(R.id.integral_price);
        originalPriceView = (TextView) findViewById(R.id.original_price);
        salesView = (TextView) findViewById(R.id.detail_saled);
        amountView = (TextView) findViewById(R.id.detail_amount);
        shopAddressLayout = (RelativeLayout) findViewById(R.id.shop_adress_lay);
        shopAddressView = (TextView) findViewById(R.id.shop_adress);
        warrantyLayout = (RelativeLayout) findViewById(R.id.warranty_in);
        warrantyDateView = (TextView) findViewById(R.id.warranty_date);
        detailInfoView = (TextView) findViewById(R.id.detail_info);
        shopAttributesLayout = (RelativeLayout) findViewById(R.id.shop_attributes_lay);
        shopAttributesView = (TextView) findViewById(R.id.shop_attributes);
        graphicDetailsView = (TextView) findViewById(R.id.graphic_details);

        serviceLayout = (RelativeLayout) findViewById(R.id.kefu);
        collectionLayout = (RelativeLayout) findViewById(R.id.collection);
        addToCartLayout = (RelativeLayout) findViewById(R.id.addto_cart);
        buyLayout = (RelativeLayout) findViewById(R.id.buy);
        soldLabels = (ImageView) findViewById(R.id.sold_labels);
        // The favorite and add-to-cart buttons start hidden; their click listeners are still set
        // below.
        collectionLayout.setVisibility(View.GONE);
        addToCartLayout.setVisibility(View.GONE);

        leftReturnButton.setOnClickListener(this);
        rightShareButton.setOnClickListener(this);
        graphicDetailsView.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        addToCartLayout.setOnClickListener(this);
        buyLayout.setOnClickListener(this);
        shopAttributesView.setOnClickListener(this);
        // This handler is passed to GoodsAttributesPopup each time the attributes popup opens.
        handler = new GoodsDetailHandler(GoodsDetailActivity.this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.left_return_btn:
                // 返回
                AnimationUtil.playClickAnimation(leftReturnButton, 0.75f);
                finish();
                break;
            case R.id.kefu:
                // 客服
                AnimationUtil.playClickAnimation(serviceLayout, 0.75f);

                // 地址
                String addressStr = "";
                // Address fallback: use the product's own address first, then the shop config's
                // "address" entry, and otherwise an empty string.
                if (shopAddress != null && !shopAddress.equals("")) {
                    addressStr = shopAddress;
                } else if (AppConstants.shopConfig != null && AppConstants.shopConfig.size() != 0 && AppConstants.shopConfig.get("address") != null && !AppConstants.shopConfig.get("address").equals("")) {
                    addressStr = AppConstants.shopConfig.get("address");
                }

                // 客服电话
                String telPhoneString = "";
                // Phone fallback: use serviceTel first, then the "phone" preference, which
                // defaults to an empty string.
                if (serviceTel != null && !serviceTel.equals("")) {
                    telPhoneString = serviceTel;
                } else {
                    telPhoneString = PreferenceManager.getInstance().getPreferences().getString("phone", "");
                }
                AnimationUtil.showContactDialog(GoodsDetailActivity.this, telPhoneString, addressStr);
                break;
            case R.id.shop_attributes:
                // 商品选择
                AnimationUtil.playClickAnimation(shopAttributesView, 0.95f);
                // The popup opens only when there is at least one attribute entry, and it receives
                // the shared handler and the current pid.
                if (attributeList != null && attributeList.size() != 0 && !attributeList.equals("")) {
                    attributesPopup = new GoodsAttributesPopup(GoodsDetailActivity.this, handler, attributeList, pid);
                    attributesPopup.showAtLocation((View) findViewById(R.id.detail_layout),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.graphic_details:
                // 图文详情
                AnimationUtil.playClickAnimation(graphicDetailsView, 0.75f);
                intent = new Intent();
                intent.setClass(GoodsDetailActivity.this, HtmlGraphicDetailsActivity.class);
                String title = getResources().getString(R.string.goods_details4);
                // Uses the same URL shape as the drag-past-last-page path in PageChangeListener:
                // webBaseUrl + uid + "/id/" + goodsId.
                String strUrl = AppConfig.webBaseUrl + ApiConstants.uid + "/id/" + goodsId;
                intent.putExtra("title", title);
                intent.putExtra("strUrl", strUrl);
                startActivity(intent);
                break;
            case R.id.collection:
                // 收藏
                AnimationUtil.playClickAnimation(collectionLayout, 0.75f);
                // A non-empty token in AppConstants.userInfo counts as logged in; otherwise
                // LoginActivity opens instead.
                if (AppConstants.userInfo != null && AppConstants.userInfo.get("token") != null && AppConstants.userInfo.get("token").length() != 0) {

                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("uid", ApiConstants.uid);
                    param.put("gid", goodsId);
                    param.put("pid", pid);
                    param.put("token", AppConstants.userInfo.get("token"));
                    HashMap<String, Object> requestParamMap = new HashMap<String, Object>();
                    // The UFA request carries uid, gid, pid and token and runs on FavoriteTask;
                    // FavoriteCallback handles the reply.
                    requestParamMap.put("request", "UFA");
                    requestParamMap.put("param", param);
                    String requestJson = RequestEncoder.encode(requestParamMap);
                    new FavoriteTask("", this,
                            (ViewGroup) findViewById(R.id.detail_layout), requestJson).execute(new FavoriteCallback(this));
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.addto_cart:
                // 加入购物车
                AnimationUtil.playClickAnimation(addToCartLayout, 0.85f);
                // Checks run in the order price, stock, login. With minPrice 0 the price toast
                // shows even when stock is also 0, and the login screen is reached only for an
                // item with a price and stock.
                if (minPrice <= 0) {
                    Toast.makeText(this, getResources().getString(R.string.canot_add_to_cart), Toast.LENGTH_LONG).show();
                } else if (stock <= 0) {
                    Toast.makeText(this, getResources().getString(R.string.inventory), Toast.LENGTH_LONG).show();
                } else {
                    if (AppConstants.userInfo != null && AppConstants.userInfo.get("token") != null && AppConstants.userInfo.get("token").length() != 0) {

                        HashMap<String, String> param = new HashMap<String, String>();
                        param.put("uid", ApiConstants.uid);
                        param.put("gid", goodsId);
                        param.put("pid", pid);
                        param.put("token", AppConstants.userInfo.get("token"));
                        HashMap<String, Object> requestParamMap = new HashMap<String, Object>();
                        requestParamMap.put("request", "UCA");
                        // The UCA request carries the same four fields as the favorite request and
                        // runs on CartTask with AddToCartCallback.
                        requestParamMap.put("param", param);
                        String requestJson = RequestEncoder.encode(requestParamMap);
                        new CartTask("", this,
                                (ViewGroup) findViewById(R.id.detail_layout), requestJson).execute(new AddToCartCallback(this));

                    } else {
                        intent = new Intent();
                        // The login screen is told that the request came from "goodsDetail".
                        intent.putExtra("from", "goodsDetail");
                        intent.setClass(GoodsDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }

                break;
            case R.id.buy:
                // 购买
                AnimationUtil.playClickAnimation(buyLayout, 0.85f);
                // Login is checked here before price and stock, and a null
                // AppConstants.goodsDetail also sends the user to LoginActivity.
                if (AppConstants.goodsDetail != null && AppConstants.userInfo != null && AppConstants.userInfo.get("token") != null && AppConstants.userInfo.get("token").length() != 0) {
                    if (minPrice <= 0) {
                        Toast.makeText(this, getResources().getString(R.string.not_provide), Toast.LENGTH_LONG).show();
                    } else {
                        if (stock <= 0) {
                            Toast.makeText(this, getResources().getString(R.string.inventory), Toast.LENGTH_LONG).show();
                        } else {
                            // Checkout receives "from" "1" and "bid" goodsId; this activity then
                            // finishes, so going back does not return to it.
                            intent = new Intent(this, MyPBCheckOrderActivity.class);
                            intent.putExtra("from", "1");
                            intent.putExtra("bid", goodsId);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    intent = new Intent();
                    intent.setClass(GoodsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.right_share_btn:
                // 分享
                AnimationUtil.playClickAnimation(rightShareButton, 0.75f);
                // The share fields start empty, so sharing before they are set passes empty
                // strings.
                ShareHelper.showShare(this, shareTitle, shareContent, shareUrl);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_detail);
        // 清空上一次的商品数据
        AppConstants.goodsDetail = null;
        AppConstants.goodsImages = null;
        // 接收上一个界面传递过来的参数
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("id");
        pid = intent.getStringExtra("pid");
        // initViews must run before loadGoodsInfo, which looks up detail_layout, and before
        // anything uses the views or the handler.
        initViews();
        // 获取商品详情
        loadGoodsInfo(goodsId, ApiConstants.uid, pid);
    }

}
