/*
 * Shows the panic-buying goods list with pull-to-refresh and a header button that opens the
 * announced-records screen. Data is fetched on every onResume, not in onCreateView. Each time, the
 * static goods list and the adapter are cleared, a "ONELIST" request is sent with an empty id and
 * action, and PanicBuyingRequestCallback fills the list and updates this fragment's loading,
 * dataLoaded and no-data state. onResume may also send a "HINT" request. A full-screen coin-drop
 * popup can be opened through openDropGoldPopup, and onResume and onStop both stop its animation
 * and dismiss it.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.store44302.R;

import java.util.HashMap;

public class PanicBuyingFragment extends Fragment implements View.OnClickListener {

    ListView goodsListView;
    /**
     * Set only by showDropGoldPopup, together with dropGoldPopup. Both are checked for null before
     * the animation is stopped or the popup dismissed.
     */
    private widget.DropGoldView dropGoldView;
    PopupWindow dropGoldPopup;
    adapter.PanicBuyingAdapter goodsAdapter;

    /**
     * Reset in onResume and by the request callback on both outcomes.
     */
    boolean loading = false;
    /**
     * onResume resets it to true. The callback sets it true on a 1000 result and false otherwise.
     */
    boolean dataLoaded = true;
    TextView emptyTipView;

    LinearLayout loadingLayout;
    private View footerLoadingView;
    private RelativeLayout leftReturnButton;
    private RelativeLayout announcedButton;
    private TextView titleView;
    private TextView titleNameView;

    com.mx.talbetia.lord.ui.view.NewPullToRefreshView refreshView;

    /**
     * Shown in place of the refresh view when there is nothing to list; the callback switches
     * between the two.
     */
    RelativeLayout noDataLayout;

    Context context;

    private View rootView;

    /**
     * context must be an Activity because of the casts. The window background is set to black and
     * stays that way after the popup is dismissed. Focusable, outside-touchable and a background
     * drawable together let a touch outside or Back close the popup.
     */
    @SuppressLint("NewApi")
    private PopupWindow showDropGoldPopup(View parent, boolean isPositiveButton) {
        dropGoldView = new widget.DropGoldView(context);
        View popupView = ((Activity)context).getLayoutInflater().inflate(R.layout.view_drop_gold_animation, null);
        LinearLayout goldLayout = (LinearLayout) popupView.findViewById(R.id.container);
        goldLayout.addView(dropGoldView);
        ((Activity)context).getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        dropGoldView.setDropCount(16);
        dropGoldView.setLayerType(View.LAYER_TYPE_NONE, null);
        // MATCH_PARENT in both directions makes the popup cover the whole window, and
        // showAtLocation centres it on the parent's window.
        dropGoldPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dropGoldPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.half_color)));
        dropGoldPopup.setOutsideTouchable(true);
        dropGoldPopup.setFocusable(true);
        dropGoldPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // Both buttons get listeners that hold goldLayout, the container the coin view was added
        // to.
        popupView.findViewById(R.id.btn_ikow).setOnClickListener(new DropGoldCloseListener(this, goldLayout));
        popupView.findViewById(R.id.positiveButton).setOnClickListener(new DropGoldConfirmListener(this, goldLayout));
        return dropGoldPopup;
    }

    static PopupWindow openDropGoldPopup(PanicBuyingFragment fragment, View parent, boolean isPositiveButton) {
        // Lets other classes in the package reach the private showDropGoldPopup. It returns the
        // same PopupWindow that is stored in dropGoldPopup.
        return fragment.showDropGoldPopup(parent, isPositiveButton);
    }

    private void initViews() {
        // The loading row and the noGoods text come from the footer, which is attached below as a
        // list footer, so they scroll with the list.
        loadingLayout = (LinearLayout)footerLoadingView.findViewById(R.id.loading_lay);
        emptyTipView = (TextView)footerLoadingView.findViewById(R.id.noGoods);

        leftReturnButton = (RelativeLayout)rootView.findViewById(R.id.left_return_btn);
        leftReturnButton.setVisibility(View.GONE);
        titleView = (TextView)rootView.findViewById(R.id.the_title);
        titleView.setVisibility(View.GONE);
        titleNameView = (TextView)rootView.findViewById(R.id.title_name);
        titleNameView.setVisibility(View.VISIBLE);
        titleNameView.setText(getResources().getString(R.string.home_panicbuying_text));

        // Of the header controls, only this button is wired to onClick; the return button and the
        // plain title are hidden.
        announcedButton = (RelativeLayout)rootView.findViewById(R.id.right_irannounced);
        announcedButton.setVisibility(View.VISIBLE);
        announcedButton.setOnClickListener(this);

        noDataLayout = (RelativeLayout)rootView.findViewById(R.id.no_data);
        refreshView = (com.mx.talbetia.lord.ui.view.NewPullToRefreshView)rootView.findViewById(R.id.list_PullToRefreshView);
        goodsListView = (ListView)rootView.findViewById(R.id.goods_list);
        goodsListView.addFooterView(footerLoadingView);
        goodsListView.setOnScrollListener(new PanicScrollListener(this));
    }

    public static PanicBuyingFragment newInstance(int index) {
        PanicBuyingFragment f = new PanicBuyingFragment();

        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Stops the coin animation and closes the popup when the fragment stops. The null checks
        // cover the case where no popup was ever opened.
        if (dropGoldView != null && dropGoldPopup != null) {
            dropGoldView.stopAnimation();
            dropGoldPopup.dismiss();
        }
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared here and again in onResume. No list is requested here, so the first data comes
        // from onResume.
        constants.AppConstants.panicBuyingList = null;
        goodsAdapter = null;
        rootView = inflater.inflate(R.layout.home_panicbuying_lay, null);
        footerLoadingView = inflater.inflate(R.layout.loading_lay, null);
        initViews();

        refreshView.setOnHeaderRefreshListener(new PanicRefreshListener(this));

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.context = getActivity();
    }

    /**
     * id is sent as "bid" and action as "action", with "status" fixed at "1". The same action
     * value becomes the callback's mode, where "DOWN" changes how a non-1000 result is shown.
     */
    public void requestPanicBuying(String id, String uid, String action, String message, ViewGroup contentView, boolean ifRefresh) {
        // The argument order puts action before message, unlike requestEvent in EventFragment.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("bid", id);
        param.put("uid", uid);
        param.put("action", action);
        param.put("status", "1");

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("request", "ONELIST");
        map.put("param", param);
        String json = com.mx.talbetia.lord.common.util.RequestEncoder.encode(map);

        request.PanicBuyingRequestTask task = new request.PanicBuyingRequestTask(message, context, contentView, json, ifRefresh);
        task.execute(new PanicBuyingRequestCallback(this, task, action));
    }

    public void requestHint(View contentView) {
        // Requires userInfo to be non-null. onResume calls this only after checking userInfo and a
        // non-empty token.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("uid", constants.ApiConstants.uid);
        param.put("token", constants.AppConstants.userInfo.get("token"));

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("request", "HINT");
        map.put("param", param);
        String json = com.mx.talbetia.lord.common.util.RequestEncoder.encode(map);

        // The task gets a null content view and AppConfig's serverUrl. contentView goes to
        // HintRequestCallback instead.
        request.HintRequestTask task = new request.HintRequestTask("", context, null, json, config.AppConfig.serverUrl);
        task.execute(new HintRequestCallback(this, task, contentView));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume starts from a reset state: the end text is hidden, the flags are reset, and
        // the static list and adapter are cleared, so the callback builds a new adapter over the
        // reloaded list.
        emptyTipView.setVisibility(View.GONE);
        loading = false;
        dataLoaded = true;

        constants.AppConstants.panicBuyingList = null;
        goodsAdapter = null;

        // An empty action means the callback's mode is not "DOWN", so a non-1000 answer shows the
        // no-data layout.
        requestPanicBuying("", constants.ApiConstants.uid, "", getResources().getString(R.string.please_later), (ViewGroup)rootView, false);

        // A popup still open from an earlier visit is closed and its animation stopped.
        if (dropGoldView != null && dropGoldPopup != null) {
            dropGoldView.stopAnimation();
            dropGoldPopup.dismiss();
        }

        // 标记已设置且已登录时请求一次提示
        if (com.mx.talbetia.lord.common.util.PreferenceManager.getInstance().getPreferences().getBoolean("goto_indiana", false)) {
            // The flag is written true on both branches. So the first resume with it unset only
            // stores it, and every later resume with a non-empty token sends a hint request.
            com.mx.talbetia.lord.common.util.PreferenceManager.getInstance().getEditor().putBoolean("goto_indiana", true).commit();
            if (constants.AppConstants.userInfo != null && constants.AppConstants.userInfo.get("token") != null && constants.AppConstants.userInfo.get("token").length() != 0) {
                requestHint(rootView);
            }
        } else {
            com.mx.talbetia.lord.common.util.PreferenceManager.getInstance().getEditor().putBoolean("goto_indiana", true).commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_irannounced:
                com.mx.talbetia.lord.ui.view.AnimationUtil.playClickAnimation(announcedButton, 0.85f);
                startActivity(new Intent(context, IRecordsAnnouncedListActivity.class));
                break;
            default:
                break;
        }
    }
}
