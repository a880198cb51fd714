/*
 * Shows a pull-to-refresh list of events. onCreateView clears the static event list and the
 * adapter, builds the views and sends the first request at once. requestEvent encodes an
 * "ACTIVITY" request and runs it with an EventRequestCallback, which fills the list and updates
 * the loading, dataLoaded and footer state held in this fragment's package-level fields. The
 * scroll and refresh listeners are also given this fragment.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.store44302.R;

import java.util.HashMap;

public class EventFragment extends Fragment {

    ListView eventListView = null;
    adapter.EventAdapter eventAdapter = null;

    /**
     * Cleared by the request callback on both success and failure.
     */
    boolean loading = false;
    /**
     * Starts true. The callback sets it true on a 1000 result and false otherwise.
     */
    boolean dataLoaded = true;
    TextView emptyTipView;

    LinearLayout loadingLayout;
    private View footerLoadingView;
    private RelativeLayout leftReturnButton;
    private TextView titleView;
    private TextView titleNameView;

    NewPullToRefreshView refreshView;

    /**
     * Created lazily in requestEvent and used by the request callback, so it is non-null once any
     * request has been sent.
     */
    com.mx.talbetia.lord.common.util.CartSync dataHelper;

    Context context;

    View rootView;

    private void initViews() {
        // The loading row and the end-of-list text both come from the footer view, which is added
        // to the list in this method.
        loadingLayout = (LinearLayout)footerLoadingView.findViewById(R.id.loading_lay);
        emptyTipView = (TextView)footerLoadingView.findViewById(R.id.noGoods);
        // The callback shows this text whenever a request does not return 1000.
        emptyTipView.setText(getResources().getString(R.string.event_hasbeen_loaded));

        leftReturnButton = (RelativeLayout)rootView.findViewById(R.id.left_return_btn);
        leftReturnButton.setVisibility(View.GONE);
        titleView = (TextView)rootView.findViewById(R.id.the_title);
        titleView.setVisibility(View.GONE);
        titleNameView = (TextView)rootView.findViewById(R.id.title_name);
        titleNameView.setVisibility(View.VISIBLE);
        titleNameView.setText(getResources().getString(R.string.event));

        refreshView = (NewPullToRefreshView)rootView.findViewById(R.id.home_event_refresh_view);
        eventListView = (ListView)rootView.findViewById(R.id.event_listview);
        eventListView.addFooterView(footerLoadingView);
        eventListView.setOnScrollListener(new EventScrollListener(this));
    }

    public static EventFragment newInstance(int index) {
        EventFragment f = new EventFragment();

        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both are reset so that the first answer builds a fresh adapter instead of reusing one
        // from an earlier view.
        constants.AppConstants.eventList = null;
        eventAdapter = null;
        rootView = inflater.inflate(R.layout.home_event, null);
        footerLoadingView = inflater.inflate(R.layout.loading_lay, null);
        initViews();

        // The first load is sent here with an empty id and action and rootView as the content
        // view.
        requestEvent("", constants.ApiConstants.uid, getResources().getString(R.string.please_later), "", (ViewGroup)rootView, false);

        refreshView.setOnHeaderRefreshListener(new EventRefreshListener(this));

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // context stays null until this runs, and requestEvent and the callback both read it.
        this.context = getActivity();
    }

    public void requestEvent(String id, String uid, String message, String action, ViewGroup contentView, boolean ifRefresh) {
        if(dataHelper == null) {
            dataHelper = new com.mx.talbetia.lord.common.util.CartSync();
        }

        // id, uid and action are nested under "param" beside request "ACTIVITY", then encoded into
        // the single string that is handed to the task.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("id", id);
        param.put("uid", uid);
        param.put("action", action);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("request", "ACTIVITY");
        map.put("param", param);
        String json = com.mx.talbetia.lord.common.util.RequestEncoder.encode(map);

        task.EventListResponse task = new task.EventListResponse(message, context, contentView, json, ifRefresh);
        // The callback keeps the task so it can read resultCode when the request ends.
        task.execute(new EventRequestCallback(this, task));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
