/*
 * Builds the personal-center screen: an account header, points, a balance and a menu of entries
 * that open other activities. onCreateView sets isVip from stored preferences before initViews
 * binds views and listeners, because initViews reads isVip. The logged-in state means
 * AppConstants.userInfo holds a non-empty token. onResume and MyCenterHandler both switch the
 * header between that state and a guest state, loading points only for a VIP and the balance for
 * any logged-in user. The points and balance requests run in tasks whose callbacks write back into
 * the package-private fields.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.common.util.RequestEncoder;
import com.mx.talbetia.lord.ui.view.AnimationUtil;
import com.mx.talbetia.lord.ui.view.RoundImageView;
import com.mx.store44302.R;

import constants.ApiConstants;
import constants.AppConstants;
import config.AppConfig;
import request.IntegralTask;
import tasks.GoldTask;
import popup.SortPopup;

import java.util.HashMap;

public class MyCenterFragment extends Fragment implements View.OnClickListener{

	/**
	 * Set in onAttach, which the fragment lifecycle runs before onCreateView, so initViews can
	 * pass it to SortPopup.
	 */
	Context context;
	
	private View rootView; 
	
	private RelativeLayout leftReturnBtn;
	private TextView theTitle;
	private TextView titleName;
	private RelativeLayout editorBtn;
	TextView editorBtnText;
	RoundImageView headImage;
	/**
	 * members is shown only in the logged-in state.
	 */
	TextView accountNum;
	TextView members;
	private TextView addressLay;
	
	private TextView myOrder;//我的订单
	private TextView myCollection;//我的收藏
	private TextView myMessageBox;//消息盒子
	private TextView afterServiceView;//售后服务
	private TextView warrantyCardView;//保修卡
	private TextView aboutUsView;
	
	private TextView indianaRecords;  //一元夺宝记录
	
	/**
	 * These package-private fields are written from outside this class: IntegralCallback sets
	 * integralAll and integralBalance, and MyCenterHandler updates the header, points and balance
	 * views.
	 */
	LinearLayout integralDetailsLay;
	TextView integralAll;
	private TextView integralDetailsView;
	String integralBalance = "";
	
	private TextView gameCenterView;
	private TextView convenienceView;//便捷服务
	
	LinearLayout goldLay;
	TextView goldView;//余额
	TextView gotoRecharge;//去充值
	private TextView rechargeRecordView;//充值记录
	/**
	 * Computed once in onCreateView from the stored JF value and not recomputed in onResume.
	 */
	boolean isVip = false;
	/**
	 * This class only reads it, passing it as the pay_type extra when opening
	 * GotoRechargeActivity.
	 */
	String payType = "";
	
	private Handler handler;
	/**
	 * Created once in initViews with this fragment's handler and reused for every tap on the
	 * settings button.
	 */
	private SortPopup popupWindow;
	
	
	
	public static MyCenterFragment newInstance(int index) {
        MyCenterFragment fragment = new MyCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }
	
	@SuppressLint("HandlerLeak")
	private void initViews(){
		
		// The handler keeps a reference to this fragment and is given to SortPopup, the popup that
		// the settings button shows.
		handler = new MyCenterHandler(this);
		popupWindow = new SortPopup(context,handler);
		
		// The shared title bar is set up for a top-level screen: no back button, the plain title
		// hidden, and title_name and the settings button shown.
		leftReturnBtn = (RelativeLayout)rootView.findViewById(R.id.left_return_btn);
		leftReturnBtn.setVisibility(View.GONE);
		
		theTitle = (TextView)rootView.findViewById(R.id.the_title);
		theTitle.setVisibility(View.GONE);
		
		titleName = (TextView)rootView.findViewById(R.id.title_name);
		titleName.setVisibility(View.VISIBLE);
		titleName.setText(getResources().getString(R.string.home_personal_center_text));
		
		editorBtn = (RelativeLayout)rootView.findViewById(R.id.editor_btn);
		editorBtn.setVisibility(View.VISIBLE);
		editorBtnText = (TextView)rootView.findViewById(R.id.editor_btn_text);
		editorBtnText.setText(getResources().getString(R.string.set_up));
		
		
		headImage = (RoundImageView)rootView.findViewById(R.id.mycenter_head_image);//头像
		accountNum = (TextView)rootView.findViewById(R.id.mycenter_head_account_num);
		members = (TextView)rootView.findViewById(R.id.mycenter_head_members);
		
		addressLay = (TextView)rootView.findViewById(R.id.mall_mycenter_head_address_lay);
		
		myOrder = (TextView)rootView.findViewById(R.id.my_order);
		myCollection = (TextView)rootView.findViewById(R.id.my_collection);
		myMessageBox = (TextView)rootView.findViewById(R.id.my_message_box);
		afterServiceView = (TextView)rootView.findViewById(R.id.my_after_service);
		warrantyCardView = (TextView)rootView.findViewById(R.id.my_warranty_card);
		aboutUsView = (TextView)rootView.findViewById(R.id.my_about_us);
		
		integralDetailsLay = (LinearLayout)rootView.findViewById(R.id.Integral_details_lay);
		integralAll = (TextView)rootView.findViewById(R.id.Integral_all);
		integralDetailsView = (TextView)rootView.findViewById(R.id.Integral_details);
		
		gameCenterView = (TextView)rootView.findViewById(R.id.my_game_center);
		convenienceView = (TextView)rootView.findViewById(R.id.my_convenience_services);
		
		indianaRecords =(TextView)rootView.findViewById(R.id.my_indiana_records);
		
		goldLay = (LinearLayout)rootView.findViewById(R.id.the_gold_lay);
		goldView = (TextView)rootView.findViewById(R.id.the_gold);
		gotoRecharge = (TextView)rootView.findViewById(R.id.goto_recharge);
		rechargeRecordView = (TextView)rootView.findViewById(R.id.recharge_record);
		
		// Every tappable entry sends its clicks to onClick below, which dispatches on the view id.
		editorBtn.setOnClickListener(this);
		addressLay.setOnClickListener(this);
		integralDetailsView.setOnClickListener(this);
		myOrder.setOnClickListener(this);
		myCollection.setOnClickListener(this);
		myMessageBox.setOnClickListener(this);
		afterServiceView.setOnClickListener(this);
		warrantyCardView.setOnClickListener(this);
		aboutUsView.setOnClickListener(this);
		headImage.setOnClickListener(this);
		gameCenterView.setOnClickListener(this);
		convenienceView.setOnClickListener(this);
		indianaRecords.setOnClickListener(this);
		gotoRecharge.setOnClickListener(this);
		rechargeRecordView.setOnClickListener(this);
		
		// This logged-in test is used throughout: userInfo exists and its token is non-null and
		// non-empty. A guest skips the block, so the points row keeps its layout visibility until
		// onResume hides it.
		if(AppConstants.userInfo!=null&&AppConstants.userInfo.get("token")!=null
				&&AppConstants.userInfo.get("token").length()!=0){
			
			// For a VIP this sends a points request here, and onResume, which runs after
			// onCreateView, sends another.
			if(isVip){
				integralDetailsLay.setVisibility(View.VISIBLE);
				loadIntegral();
			}else{
				integralDetailsLay.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// VIP rule: "JF" is parsed as a double, truncated to int and must reach 1000. "1000.0"
		// gives 1000 (VIP), while "999.9" gives 999 (not VIP). A missing key gives "" and skips
		// the check. A non-numeric value makes Double.valueOf throw NumberFormatException.
		String points = PreferenceManager.getInstance().getPreferences().getString("JF", "");
		if(points!=null&&points.equals("")==false){
			if(Double.valueOf(points).intValue()>=1000){
				isVip = true;
			}
		}
		
		// Inflated with no parent, so the container's layout parameters are not applied to the
		// root view.
		rootView = inflater.inflate(R.layout.my_center_page, null);
		initViews();
		return rootView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = getActivity();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle args =getArguments();
		if (args != null) {
            args.getString("index");
        }
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Sends a "CJFD" request with token and uid; IntegralCallback writes the result into
	 * integralAll. Callers must check for a token first, because AppConstants.userInfo is
	 * dereferenced without a null check.
	 */
	public void loadIntegral(){
		HashMap<String,String>paramMap = new HashMap<String,String>();
		paramMap.put("token", AppConstants.userInfo.get("token"));
		paramMap.put("uid", ApiConstants.uid);
		
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("request", "CJFD");
		map.put("param", paramMap);
		String jsonStr =RequestEncoder.encode(map);
		
		String hintStr = "";
		IntegralTask task = new IntegralTask(hintStr,context,jsonStr);
		task.execute(new IntegralCallback(this,task));
	}
	
	/**
	 * Sends a MONEY request with the token and uid and lets GoldCallback handle the result. Like
	 * loadIntegral it reads the token from AppConstants.userInfo directly, and both callers shown
	 * call it only after the logged-in test. The task is given no view.
	 */
	public void loadGold(){
		HashMap<String,String>paramMap = new HashMap<String,String>();
		paramMap.put("token", AppConstants.userInfo.get("token"));
		paramMap.put("uid", ApiConstants.uid);
		
		// Same shape as the points request: the request name plus a nested param map, encoded by
		// RequestEncoder into the string the task sends.
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("request", "MONEY");
		map.put("param", paramMap);
		String jsonStr =RequestEncoder.encode(map);
		
		String hintStr = "";
		GoldTask task = new GoldTask(hintStr, context, null, jsonStr);
		task.execute(new GoldCallback(this,task));
	}
	
	@Override
	public void onResume() {
		// Runs each time the screen returns to the foreground and re-reads the login state and the
		// stored preferences. Logged-in users get the account, head image, VIP points and balance
		// refreshed; guests get the default head, the login label and the tourists name.
		super.onResume();
		
		if(AppConstants.userInfo!=null&&AppConstants.userInfo.get("token")!=null
				&&AppConstants.userInfo.get("token").length()!=0){
			// The editor button reads set_up when logged in and login for guests.
			editorBtnText.setText(getResources().getString(R.string.set_up));
			members.setVisibility(View.VISIBLE);
			
			// The account text comes from the stored phone_account and is empty when none is
			// stored.
			String account = PreferenceManager.getInstance().getPreferences().getString("phone_account", "");
			accountNum.setText(account);
			
			// HeadPortrait holds the image as Base64 text. Base64.decode throws
			// IllegalArgumentException on malformed input, and if the bytes are not an image
			// decodeByteArray returns null and the current picture stays. An empty value also
			// leaves the current picture.
			String headUrl = PreferenceManager.getInstance().getPreferences().getString("HeadPortrait", "");
			if(headUrl!=null&&!headUrl.equals("")&&headUrl.length()!=0){
				byte[] imageByte = Base64.decode(headUrl, Base64.DEFAULT);  
				Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
				if(bitmap!=null){
					headImage.setImageBitmap(bitmap);
				}
			}
			
			if(isVip){
				integralDetailsLay.setVisibility(View.VISIBLE);
				loadIntegral();
			}else{
				integralDetailsLay.setVisibility(View.GONE);
			}
			
			// The balance row and its request appear for every logged-in user, VIP or not.
			goldLay.setVisibility(View.VISIBLE);
			loadGold();
		}else{
			// The guest state resets every header element, including the head image, which the
			// logged-in branch changes only when a stored picture decodes.
			headImage.setImageDrawable(getResources().getDrawable(R.drawable.head));
			editorBtnText.setText(getResources().getString(R.string.login));
			members.setVisibility(View.GONE);
			integralDetailsLay.setVisibility(View.GONE);
			goldLay.setVisibility(View.GONE);
			accountNum.setText(getResources().getString(R.string.tourists));
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Most entries follow one pattern: play the click animation on the tapped view with a per-view
	 * factor, then open the target screen if logged in, or LoginActivity if not. Message box,
	 * after service, game center, convenience services and about us open without the login check.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.my_collection://我的收藏
			AnimationUtil.playClickAnimation(myCollection, .95f);
			if(AppConstants.userInfo!=null&&AppConstants.userInfo.get("token")!=null
					&&AppConstants.userInfo.get("token").length()!=0){
				Intent intent4 = new Intent(context,MyCollectionActivity.class);
				startActivity(intent4);
			}else{
				Intent intent12 = new Intent();
				intent12.setClass(context, LoginActivity.class);
				startActivity(intent12);
			}
			break;
		case R.id.mycenter_head_image://修改头像
			AnimationUtil.playClickAnimation(headImage, .95f);
			
			if(AppConstants.userInfo!=null&&AppConstants.userInfo.get("token")!=null
					&&AppConstants.userInfo.get("token").length()!=0){
					// Logged-in users get a dialog whose negative button is the camera choice and
					// whose positive button is the photo choice. Both listeners receive this
					// fragment.
					new AlertDialog.Builder(context)
					.setTitle(getResources().getString(R.string.modify_the_picture)+ "...")
					.setNegativeButton(getResources().getString(R.string.camera_picture), new CameraListener(this))
					.setPositiveButton(getResources().getString(R.string.photo_picture), new PhotoListener(this))
					.show();
			}else{
				Intent intent12 = new Intent();
				// Only this login route adds the from extra, set to home.
				intent12.putExtra("from", "home");
				intent12.setClass(context, LoginActivity.class);
				startActivity(intent12);
			}
			break;
		case R.id.mall_mycenter_head_address_lay://送货地址
			AnimationUtil.playClickAnimation(addressLay, .95f);
			if(AppConstants.userInfo!=null&&AppConstants.userInfo.get("token")!=null
					&&AppConstants.userInfo.get("token").length()!=0){
				Intent intent1 = new Intent(context,AddressActivity.class);
				startActivity(intent1);
			}else{
				Intent intent12 = new Intent();
				intent12.setClass(context, LoginActivity.class);
				startActivity(intent12);
			}
			
			break;
		case R.id.Integral_details://积分详情
			AnimationUtil.playClickAnimation(integralDetailsView, .95f);
			// Without a token this entry does nothing; it does not open LoginActivity.
			if(AppConstants.userInfo!=null&&AppConstants.userInfo.get("token")!=null
					&&AppConstants.userInfo.get("token").length()!=0){
				Intent intent1 = new Intent(context,IntegralDetailsActivity.class);
				startActivity(intent1);
			}
			
			break;
		case R.id.goto_recharge://去充值
			AnimationUtil.playClickAnimation(gotoRecharge, .85f);
			if(AppConstants.userInfo!=null&&AppConstants.userInfo.get("token")!=null
					&&AppConstants.userInfo.get("token").length()!=0){
				Intent intent13 = new Intent(context,GotoRechargeActivity.class);
				intent13.putExtra("pay_type", payType);
				startActivity(intent13);
			}else{
				Intent intent12 = new Intent();
				intent12.setClass(context, LoginActivity.class);
				startActivity(intent12);
			}
			
			break;
		case R.id.recharge_record://充值记录
			AnimationUtil.playClickAnimation(rechargeRecordView, .75f);
			if(AppConstants.userInfo!=null&&AppConstants.userInfo.get("token")!=null
					&&AppConstants.userInfo.get("token").length()!=0){
				Intent intent13 = new Intent(context,IRechargeRecordListActivity.class);
				startActivity(intent13);
			}else{
				Intent intent12 = new Intent();
				intent12.setClass(context, LoginActivity.class);
				startActivity(intent12);
			}
			break;
			
			
		case R.id.my_order://我的订单
			AnimationUtil.playClickAnimation(myOrder, .95f);
			if(AppConstants.userInfo!=null&&AppConstants.userInfo.get("token")!=null
					&&AppConstants.userInfo.get("token").length()!=0){
				Intent intent1 = new Intent(context,MyOrderActivity.class);
				startActivity(intent1);
			}else{
				Intent intent12 = new Intent();
				intent12.setClass(context, LoginActivity.class);
				startActivity(intent12);
			}
			
			break;
		case R.id.my_indiana_records://一元夺宝记录
			AnimationUtil.playClickAnimation(indianaRecords, .95f);
			if(AppConstants.userInfo!=null&&AppConstants.userInfo.get("token")!=null
			&&AppConstants.userInfo.get("token").length()!=0){
				Intent intent1 = new Intent(context,IndianaRecordsListActivity.class);
				startActivity(intent1);
			}else{
				Intent intent12 = new Intent();
				intent12.setClass(context, LoginActivity.class);
				startActivity(intent12);
			}
		    break;
		case R.id.my_message_box://消息盒子
			AnimationUtil.playClickAnimation(myMessageBox, .95f);
			Intent intent10 = new Intent(context,MessageBoxActivity.class);
			startActivity(intent10);
			break;
		case R.id.my_after_service://售后服务
			AnimationUtil.playClickAnimation(afterServiceView, .95f);
			Intent intent11 = new Intent(context,AfterServiceActivity.class);
			startActivity(intent11);
			break;
		case R.id.my_warranty_card://保修卡
			AnimationUtil.playClickAnimation(warrantyCardView, .95f);
			
			if(AppConstants.userInfo!=null&&AppConstants.userInfo.get("token")!=null
					&&AppConstants.userInfo.get("token").length()!=0){
				Intent intent7 = new Intent(context,WarrantyCardActivity.class);
				intent7.putExtra("from", "myactivity");
				startActivity(intent7);
			}else{
				Intent intent12 = new Intent();
				intent12.setClass(context, LoginActivity.class);
				startActivity(intent12);
			}
			break;
		case R.id.my_game_center://游戏中心
			AnimationUtil.playClickAnimation(gameCenterView, .95f);
			Intent intent8 = new Intent(context,GameActivtiy.class);
			startActivity(intent8);
			break;
		case R.id.my_convenience_services://便捷服务
			AnimationUtil.playClickAnimation(convenienceView, .95f);
			// Opens HtmlGraphicDetailsActivity with AppConfig.url under strUrl and the localized
			// title under title, with no login required.
			String url = AppConfig.url;
			String title = getResources().getString(R.string.convenience_services);
			Intent intent9 = new Intent();
			intent9.setClass(context, HtmlGraphicDetailsActivity.class);
			intent9.putExtra("title", title);
			intent9.putExtra("strUrl", url);
			startActivity(intent9);
			break;
		case R.id.my_about_us://关于我们
			AnimationUtil.playClickAnimation(aboutUsView, .95f);
			Intent intent2 = new Intent(context,AboutOurActivity.class);
			startActivity(intent2);
			break;
		case R.id.editor_btn://设置
			AnimationUtil.playClickAnimation(editorBtn, .8f);
			
			if(AppConstants.userInfo!=null&&AppConstants.userInfo.get("token")!=null
					&&AppConstants.userInfo.get("token").length()!=0){
				// Shows SortPopup below the settings button, shifted 100 pixels to the right.
				popupWindow.showAsDropDown(editorBtn,100,0);
			}else{
				Intent intent12 = new Intent();
				intent12.setClass(context, LoginActivity.class);
				startActivity(intent12);
			}
			
			break;
		}
	}
}
