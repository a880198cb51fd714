/*
 * Lets a user with a login token pick a recharge amount and a payment method, then send the
 * recharge to the server. onCreate reads the "pay_type" extra into payTypeFilter before initViews,
 * which uses it to decide which of the two pay-type radio buttons and the submit view appear and
 * to preset payTypeCode. The six amount views share updateAmountSelection and setOptionStyle,
 * which keep selectedAmount in step with the highlighted option. Submitting goes through a confirm
 * dialog. submitRecharge sends an ADDREC request on GoldTask, and payWithAlipay sends a RECALIPAY
 * request with rechargeId and rechargeData to AppConfig.payRequestUrl.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.util.RequestEncoder;
import com.mx.talbetia.lord.ui.view.AnimationUtil;
import com.mx.talbetia.lord.ui.view.DialogHelper;
import config.AppConfig;
import constants.ApiConstants;
import constants.AppConstants;
import tasks.GoldTask;
import request.HintRequestTask;
import com.mx.store44302.R;

import java.util.HashMap;

/**
 * 去充值页面
 */
public class GotoRechargeActivity extends BaseActivity implements View.OnClickListener {
    View contentView;
    private RelativeLayout leftReturnButton;
    private TextView titleView, titleNameView, text5, text10, text20, text50, text100, text200, involvedInView;
    private RadioGroup payTypeGroup;
    private RadioButton payTypeButton0, payTypeButton1;
    /**
     * selectedAmount holds the chosen amount as text and is overwritten by every setOptionStyle
     * call; payTypeCode is preset in initViews.
     */
    String selectedAmount = "", payTypeCode, rechargeData;
    private String payTypeFilter = "";
    /**
     * Starts at "0" and is sent as "id" by payWithAlipay.
     */
    String rechargeId = "0";

    // 根据所选的充值金额改变背景颜色
    private void updateAmountSelection(int amount) {
        // All six options are first reset to the white style, which also leaves selectedAmount at
        // "5"; the matching case then highlights one option and sets the amount. For 50, text50
        // ends red and selectedAmount is "50". A value outside the six cases leaves every option
        // white and selectedAmount at "5".
        setOptionStyle(text5, R.drawable.shape_corner_white_background, 0xff777476, "5");
        setOptionStyle(text10, R.drawable.shape_corner_white_background, 0xff777476, "5");
        setOptionStyle(text20, R.drawable.shape_corner_white_background, 0xff777476, "5");
        setOptionStyle(text50, R.drawable.shape_corner_white_background, 0xff777476, "5");
        setOptionStyle(text100, R.drawable.shape_corner_white_background, 0xff777476, "5");
        setOptionStyle(text200, R.drawable.shape_corner_white_background, 0xff777476, "5");
        switch (amount) {
            case 5:
                setOptionStyle(text5, R.drawable.shape_corner_redwhite_background, 0xfff82552, "5");
                break;
            case 10:
                setOptionStyle(text10, R.drawable.shape_corner_redwhite_background, 0xfff82552, "10");
                break;
            case 20:
                setOptionStyle(text20, R.drawable.shape_corner_redwhite_background, 0xfff82552, "20");
                break;
            case 50:
                setOptionStyle(text50, R.drawable.shape_corner_redwhite_background, 0xfff82552, "50");
                break;
            case 100:
                setOptionStyle(text100, R.drawable.shape_corner_redwhite_background, 0xfff82552, "100");
                break;
            case 200:
                setOptionStyle(text200, R.drawable.shape_corner_redwhite_background, 0xfff82552, "200");
                break;
        }
    }

    /**
     * Besides styling the view, this overwrites selectedAmount, so the last call made decides the
     * amount.
     */
    private void setOptionStyle(TextView tv, int res, int color, String amount) {
        tv.setBackgroundResource(res);
        tv.setTextColor(color);
        selectedAmount = amount;
    }

    private void initViews() {
        contentView = findViewById(R.id.panicbuying_list);
        leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
        titleView = (TextView) findViewById(R.id.the_title);
        titleNameView = (TextView) findViewById(R.id.title_name);
        text5 = (TextView) findViewById(R.id.text5);
        text10 = (TextView) findViewById(R.id.text10);
        text20 = (TextView) findViewById(R.id.text20);
        text50 = (TextView) findViewById(R.id.text50);
        text100 = (TextView) findViewById(R.id.text100);
        text200 = (TextView) findViewById(R.id.text200);
        payTypeGroup = (RadioGroup) findViewById(R.id.radioGroup);
        payTypeButton0 = (RadioButton) findViewById(R.id.radioGroupButton0);
        payTypeButton1 = (RadioButton) findViewById(R.id.radioGroupButton1);
        involvedInView = (TextView) findViewById(R.id.rightoff_involved_in);

        titleView.setVisibility(View.GONE);
        titleNameView.setVisibility(View.VISIBLE);
        titleNameView.setText(getResources().getString(R.string.goto_recharge2));

        leftReturnButton.setOnClickListener(this);
        text5.setOnClickListener(this);
        text10.setOnClickListener(this);
        text20.setOnClickListener(this);
        text50.setOnClickListener(this);
        text100.setOnClickListener(this);
        text200.setOnClickListener(this);
        involvedInView.setOnClickListener(this);

        // Starts with 5 highlighted and selected, as the default amount.
        setOptionStyle(text5, R.drawable.shape_corner_redwhite_background, 0xfff82552, "5");
        // payTypeFilter is never null here, because it starts as "" and onCreate replaces it only
        // with a non-empty extra.
        if (payTypeFilter != null && !payTypeFilter.equals("") && payTypeFilter.length() != 0) {
            involvedInView.setVisibility(View.VISIBLE);
            // The filters in this group show only button0 and preset payTypeCode "1". "4" and
            // "1,4" show only button1 with "2". The four combinations that pair 4 with 2 or 3 show
            // both buttons, check button1 and use "2".
            if (payTypeFilter.equals("2") || payTypeFilter.equals("3") || payTypeFilter.equals("1,2")
                    || payTypeFilter.equals("1,3")) {
                payTypeButton1.setVisibility(View.GONE);
                payTypeButton0.setVisibility(View.VISIBLE);
                payTypeButton0.setChecked(true);
                payTypeCode = "1";
            } else if (payTypeFilter.equals("4") || payTypeFilter.equals("1,4")) {
                payTypeButton0.setVisibility(View.GONE);
                payTypeButton1.setVisibility(View.VISIBLE);
                payTypeButton1.setChecked(true);
                payTypeCode = "2";
            } else if (payTypeFilter.equals("2,4") || payTypeFilter.equals("3,4")) {
                payTypeButton1.setVisibility(View.VISIBLE);
                payTypeButton0.setVisibility(View.VISIBLE);
                payTypeButton1.setChecked(true);
                payTypeCode = "2";
            } else if (payTypeFilter.equals("1,2,4") || payTypeFilter.equals("1,3,4")) {
                payTypeButton1.setVisibility(View.VISIBLE);
                payTypeButton0.setVisibility(View.VISIBLE);
                payTypeButton1.setChecked(true);
                payTypeCode = "2";
            } else {
                involvedInView.setVisibility(View.GONE);
                payTypeButton1.setVisibility(View.GONE);
                payTypeButton0.setVisibility(View.GONE);
                payTypeCode = "0";
            }
        } else {
            involvedInView.setVisibility(View.GONE);
            payTypeButton1.setVisibility(View.GONE);
            payTypeButton0.setVisibility(View.GONE);
            payTypeCode = "0";
        }

        // Changes to the checked button are reported to PayTypeCheckedListener.
        payTypeGroup.setOnCheckedChangeListener(new PayTypeCheckedListener(this));
    }

    @SuppressLint("HandlerLeak")
    Handler exitHandler = new ExitHandler(this);

    /**
     * Back-button confirmation: the positive button carries order_dialog_btn2 with
     * ExitConfirmListener, and the negative button carries order_dialog_btn with
     * ExitCancelListener.
     */
    public void showExitDialog() {
        DialogHelper.Builder builder = new DialogHelper.Builder(GotoRechargeActivity.this);
        builder.setMessage(getResources().getString(R.string.order_dialog_message));

        builder.setPositiveButton(getResources().getString(R.string.order_dialog_btn2),
                new ExitConfirmListener(this));

        builder.setNegativeButton(getResources().getString(R.string.order_dialog_btn),
                new ExitCancelListener(this));
        builder.create().show();
    }

    /**
     * Precondition: AppConstants.userInfo must be non-null, since its token is read. Sends ADDREC
     * with uid, token, rec as "count" and payType. strHits and layout go to GoldTask, and
     * RechargeCallback receives the task and the pay type.
     */
    public void submitRecharge(String rec, String payType, String strHits, ViewGroup layout) {
        // 发送充值信息至服务器
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("uid", ApiConstants.uid);
        param.put("token", AppConstants.userInfo.get("token"));
        param.put("count", rec);
        param.put("paytype", payType);
        HashMap<String, Object> requestParamMap = new HashMap<String, Object>();
        requestParamMap.put("request", "ADDREC");
        requestParamMap.put("param", param);
        String requestJson = RequestEncoder.encode(requestParamMap);
        final GoldTask gt = new GoldTask(strHits, GotoRechargeActivity.this, layout, requestJson);
        gt.execute(new RechargeCallback(this, gt, payType));
    }

    /**
     * Uses rechargeId and rechargeData as they stand at the time of the call. The request URL is
     * AppConfig.payRequestUrl, passed explicitly to HintRequestTask, with a null container view.
     */
    public void payWithAlipay() {
        HashMap<String, Object> param2 = new HashMap<String, Object>();
        param2.put("uid", ApiConstants.uid);
        param2.put("token", AppConstants.userInfo.get("token"));
        param2.put("id", rechargeId);
        param2.put("data", rechargeData);
        HashMap<String, Object> requestParamMap2 = new HashMap<String, Object>();
        requestParamMap2.put("request", "RECALIPAY");
        requestParamMap2.put("param", param2);
        String requestJson2 = RequestEncoder.encode(requestParamMap2);
        final HintRequestTask hrt2 = new HintRequestTask("", GotoRechargeActivity.this, null, requestJson2, AppConfig.payRequestUrl);
        hrt2.execute(new AlipayRechargeCallback(this));
    }

    @SuppressLint("HandlerLeak")
    Handler alipayHandler = new AlipayHandler(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_return_btn:
                // 返回
                AnimationUtil.playClickAnimation(leftReturnButton, 0.75f);
                showExitDialog();
                break;
            case R.id.rightoff_involved_in:
                // 提交充值
                AnimationUtil.playClickAnimation(involvedInView, 0.95f);
                // Submitting needs a selected amount. The dialog puts the cancel label and
                // SubmitCancelListener in the positive slot, and the confirm label with
                // SubmitConfirmListener in the negative slot.
                if (selectedAmount != null && !selectedAmount.equals("")) {
                    DialogHelper.Builder builder = new DialogHelper.Builder(GotoRechargeActivity.this);
                    builder.setMessage(getResources().getString(R.string.sure_to_submit));
                    builder.setPositiveButton(getResources().getString(R.string.cancel), new SubmitCancelListener(this));
                    builder.setNegativeButton(getResources().getString(R.string.determine), new SubmitConfirmListener(this));
                    builder.create().show();
                }
                break;
            case R.id.text5:
                // Each amount view plays its click animation and passes its number to
                // updateAmountSelection.
                AnimationUtil.playClickAnimation(text5, 0.95f);
                updateAmountSelection(5);
                break;
            case R.id.text10:
                AnimationUtil.playClickAnimation(text10, 0.95f);
                updateAmountSelection(10);
                break;
            case R.id.text20:
                AnimationUtil.playClickAnimation(text20, 0.95f);
                updateAmountSelection(20);
                break;
            case R.id.text50:
                AnimationUtil.playClickAnimation(text50, 0.95f);
                updateAmountSelection(50);
                break;
            case R.id.text100:
                AnimationUtil.playClickAnimation(text100, 0.95f);
                updateAmountSelection(100);
                break;
            case R.id.text200:
                AnimationUtil.playClickAnimation(text200, 0.95f);
                updateAmountSelection(200);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goto_recharge_layout);
        // 读取传入的支付方式
        Intent intent = getIntent();
        if (intent.getStringExtra("pay_type") != null && !intent.getStringExtra("pay_type").equals("")) {
            // Only a non-empty extra replaces the "" default, and it must be read before
            // initViews, which branches on it.
            payTypeFilter = intent.getStringExtra("pay_type");
        }
        initViews();
    }

    /**
     * These lifecycle overrides only call the base class.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
