/*
 * A checkout screen that runs in one of two modes, chosen by the "from" intent extra. With
 * "PBCOrder" it shows a quantity stepper and a pay-type radio group and submits an order. With any
 * other value it shows an address card and submits an address. Each network method builds a
 * uid/token param map, wraps it under a request name, encodes it with RequestEncoder and runs it
 * in a task whose callback object receives the activity. onCreate must call initViews before
 * choosing the mode. onStart copies the globally selected address into fields that onClick later
 * reads.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import model.StringMap;
import com.mx.talbetia.lord.common.util.KeyboardListenRelativeLayout;
import com.mx.talbetia.lord.common.util.RequestEncoder;
import com.mx.talbetia.lord.ui.view.DialogHelper;
import com.mx.store44302.R;
import config.AppConfig;
import constants.ApiConstants;
import constants.AppConstants;
import tasks.GoldTask;
import request.HintRequestTask;

import java.util.HashMap;

/**
 * The activity is its own click listener, so the single onClick switch on view id serves every
 * view registered in initViews.
 */
public class MyPBCheckOrderActivity extends BaseActivity implements View.OnClickListener{
	RelativeLayout bottomBarLayout;
	/**
	 * When payType is "3", submit_order compares balance with quantity and blocks the order on a
	 * shortfall: balance 2 with quantity 3 gives 2 - 3 = -1 < 0, so only a toast appears.
	 */
	int balance = 0;
	int goldCount = 0;
	/**
	 * maxQuantity is the cap for the add button and the value the packet-tail view jumps to, while
	 * quantity is what the stepper changes and what the balance check uses.
	 */
	int maxQuantity = 0;
	int quantity = 0;

	/**
	 * orderId and orderCode start as "0" and are read by payByAlipay, which sends them as oid and
	 * ordercode with alipayData and payType.
	 */
	String orderId = "0";
	String orderCode = "0";
	String alipayData;
	String paymentData = "";
	String fromSource = "";
	String trackingCode = "";
	String channel = "";
	private KeyboardListenRelativeLayout checkOrderLayout;
	private RelativeLayout leftReturnButton;
	private TextView  titleView;
	private RelativeLayout addressTitleLayout;
	TextView nameView;
	TextView phoneView;
	TextView addressView;
	private RelativeLayout editButtonLayout;
	public ImageView goodsImage;
	public TextView goodsDescription;
	public TextView goodsPrice;
	public TextView remainingNumber;
	public TextView remainingNumberTitle;
	public TextView decreaseButton;
	public TextView quantityView;
	public TextView addButton;
	public TextView packetTailView;
	private RelativeLayout payLayout;
	private RelativeLayout distributionLayout;
	private RadioGroup radioGroup;
	RadioButton radioButtonFirst;
	RadioButton radioButtonSecond;
	private RadioButton radioButtonThird;
	private RelativeLayout freeShippingTitleLayout;
	private TextView freeShippingView;
	private EditText descriptionInput;
	private TextView totalSumView;
	private Button submitOrderButton;
	private Button submitAddressButton;
	private RelativeLayout bottomBar2Layout;
	String payType;
	/**
	 * Both are filled in onStart from AppConstants.selectedAddress. addressId gates the
	 * submit-address dialog, and a non-null selectedAddress makes the edit button pass its aid to
	 * AddressActivity.
	 */
	StringMap<String, String> selectedAddress;
	String addressId;
	String description;
	private String fromType;
	/**
	 * Set in onCreate only when the "bid" extra is non-empty, otherwise left null; submit_order
	 * does nothing while it is null or empty.
	 */
	String bid;
	String orderExtra;

	/**
	 * Built when the activity object is constructed, before onCreate runs, and given the activity
	 * itself.
	 */
	@SuppressLint("HandlerLeak")
	Handler checkOrderHandler = new CheckOrderHandler(this);
	
	@SuppressLint("HandlerLeak")
	Handler addressHandler = new AddressHandler(this);

	/**
	 * Must run after setContentView, since every lookup searches the mypb_order_check layout;
	 * onCreate then changes the visibility of these views for the chosen mode.
	 */
	private void initViews(){
		checkOrderLayout = (KeyboardListenRelativeLayout) findViewById(R.id.check_order_lay);
		leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		titleView = (TextView) findViewById(R.id.the_title);
		titleView.setText(getResources().getString(R.string.check_the_order));
		addressTitleLayout = (RelativeLayout) findViewById(R.id.the_address_title);
		nameView = (TextView) findViewById(R.id.name);
		phoneView = (TextView) findViewById(R.id.phone);
		addressView = (TextView) findViewById(R.id.address);
		editButtonLayout = (RelativeLayout) findViewById(R.id.edit_btn);
		goodsImage = (ImageView) findViewById(R.id.goods_image);
		goodsDescription = (TextView) findViewById(R.id.goods_describe);
		goodsPrice = (TextView) findViewById(R.id.goods_price);
		remainingNumber = (TextView) findViewById(R.id.remaining_number);
		remainingNumberTitle = (TextView) findViewById(R.id.remaining_number_title);
        decreaseButton = (TextView) findViewById(R.id.goods_decrease);
        quantityView = (TextView) findViewById(R.id.goods_num);
        addButton = (TextView) findViewById(R.id.goods_add);
        packetTailView = (TextView) findViewById(R.id.the_packet_tail);
		payLayout = (RelativeLayout) findViewById(R.id.the_pay_lay);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioButtonFirst = ((RadioButton)findViewById(R.id.radioGroupButton0));
    	radioButtonSecond = ((RadioButton)findViewById(R.id.radioGroupButton1));
    	radioButtonThird = ((RadioButton)findViewById(R.id.radioGroupButton2));
		distributionLayout = (RelativeLayout) findViewById(R.id.the_distribution_lay);
		freeShippingTitleLayout = (RelativeLayout) findViewById(R.id.free_shipping_title);
		freeShippingView = (TextView) findViewById(R.id.free_shipping);
		descriptionInput = (EditText) findViewById(R.id.editText);
		totalSumView = (TextView) findViewById(R.id.total_sum_check);
		submitOrderButton = (Button) findViewById(R.id.submit_order);
		submitAddressButton = (Button) findViewById(R.id.submit_address);
		bottomBar2Layout = (RelativeLayout) findViewById(R.id.bottom_bar2);
		bottomBarLayout = (RelativeLayout) findViewById(R.id.bottom_bar);
		
		// The description box starts hidden, so submit_address reads whatever text it holds at
		// that moment.
		descriptionInput.setVisibility(View.GONE);

		// Pay-type changes go through CheckedChangeListener and keyboard show/hide events through
		// KeyboardStateListener; both are handed this activity.
		this.radioGroup.setOnCheckedChangeListener(new CheckedChangeListener(this)); 

		this.checkOrderLayout.setOnKeyboardStateChangedListener(new KeyboardStateListener(this));
		this.decreaseButton.setOnClickListener(this);
		this.addButton.setOnClickListener(this);
		this.packetTailView.setOnClickListener(this);
		this.leftReturnButton.setOnClickListener(this);
		this.editButtonLayout.setOnClickListener(this);
		this.submitOrderButton.setOnClickListener(this);
		this.submitAddressButton.setOnClickListener(this);
	}
	
	/**
	 * Shown by the back button in place of an immediate exit. The negative slot gets
	 * OrderDialogConfirmListener and the positive slot gets OrderDialogCancelListener, so the
	 * listener names do not match the button slots.
	 */
	public void showOrderDialog() {
		DialogHelper.Builder builder = new DialogHelper.Builder(this);
		builder.setMessage(getResources().getString(R.string.order_dialog_message));
		builder.setNegativeButton(getResources().getString(R.string.order_dialog_btn2), new OrderDialogConfirmListener(this));
		builder.setPositiveButton(getResources().getString(R.string.order_dialog_btn), new OrderDialogCancelListener(this));
		builder.create().show();
	}
	
	/**
	 * The total is the currency symbol followed by the count itself, so quantity 4 shows the
	 * symbol then "4". It uses the argument, not the field, so callers change the field first and
	 * pass it in.
	 */
	public void updateQuantity(int quantity) {
		this.quantityView.setText(String.valueOf(quantity));
        totalSumView.setText(getResources().getString(R.string.currency_symbol) + quantity);
	}
	
	/**
	 * Sends CHECHORDER for the given bid. GoldTask is bound to the check_order_lay view group and
	 * hands the answer to CheckOrderCallback, which also receives the task.
	 */
	public void loadCheckOrder(String bid) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("uid", ApiConstants.uid);
		requestMap.put("token", AppConstants.userInfo
				.get("token"));
		requestMap.put("bid", bid);
		HashMap<String, Object> payloadMap = new HashMap<String, Object>();
		payloadMap.put("request", "CHECHORDER");
		payloadMap.put("param", requestMap);
		
		// The same payload shape is used by every request in this class: a param map under "param"
		// and the request name under "request", encoded into one string.
		String request = RequestEncoder.encode(payloadMap);

		GoldTask task = new GoldTask("", this, (ViewGroup) this.findViewById(R.id.check_order_lay), request);
		task.execute(new CheckOrderCallback(this, task));
	}

	/**
	 * Sends ADDORDER with the count and pay type. paytype is also handed to AddOrderCallback, so
	 * the callback gets it alongside the server answer.
	 */
	public void submitOrder(String bid, int num, String paytype) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();

		requestMap.put("uid", ApiConstants.uid);
		requestMap.put("token", AppConstants.userInfo
				.get("token"));
		requestMap.put("bid", bid);
		requestMap.put("count", num);
		requestMap.put("paytype", paytype);

		HashMap<String, Object> payloadMap = new HashMap<String, Object>();
		payloadMap.put("request", "ADDORDER");
		payloadMap.put("param", requestMap);

		String request = RequestEncoder.encode(payloadMap);

		GoldTask task = new GoldTask("", this, (ViewGroup) this.findViewById(R.id.check_order_lay), request);
		task.execute(new AddOrderCallback(this, task, paytype));
	}
	
	/**
	 * The pay mode goes into the map under the key "id" and the address id under "aid", with the
	 * free-text description beside them.
	 */
	public void saveAddress(String description, String bid, String paymode, String aid) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		
		requestMap.put("uid", ApiConstants.uid);
		requestMap.put("token", AppConstants.userInfo
				.get("token"));
		requestMap.put("bid", bid);
		requestMap.put("id", paymode);
		requestMap.put("aid", aid);
		requestMap.put("description", description);
		
		HashMap<String, Object> payloadMap = new HashMap<String, Object>();
		payloadMap.put("request", "ADDADDRESS");
		payloadMap.put("param", requestMap);

		String request = RequestEncoder.encode(payloadMap);
		
		GoldTask task = new GoldTask("", this, (ViewGroup) this.findViewById(R.id.check_order_lay), request);
		task.execute(new AddAddressCallback(this, task));
	}
	
	/**
	 * Needs only the order code; the answer goes to PayByMoneyCallback through the same GoldTask
	 * setup as the other calls.
	 */
	public void payByMoney(String orderCodeStr) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("uid", ApiConstants.uid);
		requestMap.put("token", AppConstants.userInfo
				.get("token"));
		requestMap.put("ordercode", orderCodeStr);

		HashMap<String, Object> payloadMap = new HashMap<String, Object>();
		payloadMap.put("request", "PAYBYM");
		payloadMap.put("param", requestMap);

		String request = RequestEncoder.encode(payloadMap);

		GoldTask task = new GoldTask("", this, (ViewGroup) this.findViewById(R.id.check_order_lay), request);
		task.execute(new PayByMoneyCallback(this, task));
	}
	
	/**
	 * Takes no parameters and reads orderId, orderCode, alipayData and payType from fields, so
	 * those must be set before the call. It runs through HintRequestTask against AppConfig.payUrl
	 * with a null view group, unlike the GoldTask calls.
	 */
	public void payByAlipay() {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("uid", ApiConstants.uid);
		requestMap.put("token", AppConstants.userInfo
				.get("token"));
		requestMap.put("oid", this.orderId);
		requestMap.put("ordercode", this.orderCode);
		requestMap.put("data", this.alipayData);
		requestMap.put("paytype", this.payType);

		HashMap<String, Object> payloadMap = new HashMap<String, Object>();
		payloadMap.put("request", "ALIPAY");
		payloadMap.put("param", requestMap);

		String request = RequestEncoder.encode(payloadMap);

		HintRequestTask task = new HintRequestTask("", this, null, request, AppConfig.payUrl);
		task.execute(new PayAlipayCallback(this));
	}
	
	/**
	 * Sends CHECKADDRESS for the bid; this is the request address mode makes on start, and
	 * CheckAddressCallback receives the result.
	 */
	public void checkAddress(String bid) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		
		requestMap.put("uid", ApiConstants.uid);
		requestMap.put("token", AppConstants.userInfo
				.get("token"));
		requestMap.put("bid", bid);
		
		HashMap<String, Object> payloadMap = new HashMap<String, Object>();
		payloadMap.put("request", "CHECKADDRESS");
		payloadMap.put("param", requestMap);

		String request = RequestEncoder.encode(payloadMap);
		
		GoldTask task = new GoldTask("", this, (ViewGroup) this.findViewById(R.id.check_order_lay), request);
		task.execute(new CheckAddressCallback(this, task));
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		  case R.id.left_return_btn:
			  com.mx.talbetia.lord.ui.view.AnimationUtil.playClickAnimation(leftReturnButton, 0.75F);
			  showOrderDialog();
			  break;
		  case R.id.edit_btn:
			  com.mx.talbetia.lord.ui.view.AnimationUtil.playClickAnimation(editButtonLayout, 0.75F);
			  // "from" is always "0" here. "id" carries the current address's aid when one is
			  // selected, otherwise the literal "hascheckbox".
			  Intent intent = new Intent(MyPBCheckOrderActivity.this,
						AddressActivity.class);
			  intent.putExtra("from", "0");
			  if(selectedAddress != null) {
				  intent.putExtra("id", selectedAddress.get("aid"));
			  } else {
				  intent.putExtra("id", "hascheckbox");
			  }
			  startActivity(intent);
			  break;
		  case R.id.submit_order:
			  com.mx.talbetia.lord.ui.view.AnimationUtil.playClickAnimation(submitOrderButton, 0.95f);
			  if(bid != null && !bid.equals("")) {
					// Checked only for pay type "3"; other pay types go straight to the confirm
					// dialog, whose positive button gets SubmitConfirmListener.
					if(payType.equals("3") && balance - quantity < 0) {
						Toast.makeText(this, 
								getResources().getString(R.string.havenot_gold), 
								Toast.LENGTH_SHORT).show();
					} else {
						DialogHelper.Builder builder = new DialogHelper.Builder(this);
						builder.setMessage(getResources().getString(R.string.sure_to_submit));
						builder.setNegativeButton(getResources().getString(R.string.cancel), new SubmitCancelListener(this));
						builder.setPositiveButton(getResources().getString(R.string.determine), new SubmitConfirmListener(this));
						builder.create().show();
					}
			  }
			  break;
		  case R.id.goods_decrease:
			  com.mx.talbetia.lord.ui.view.AnimationUtil.playClickAnimation(decreaseButton, 0.75f);
			  // Keeps quantity at 1 or more: from 2 it drops to 1, from 1 the test 0 > 0 fails and
			  // nothing changes.
			  if(quantity - 1 > 0) {
				  quantity -= 1;
				  updateQuantity(quantity);
			  }
			  break;
		  case R.id.goods_add:
			  com.mx.talbetia.lord.ui.view.AnimationUtil.playClickAnimation(addButton, 0.75f);
			  // Stops at the cap: with maxQuantity 5 and quantity 5, 6 <= 5 fails and the count
			  // stays 5.
			  if(quantity + 1 <= maxQuantity) {
				  quantity += 1;
				  updateQuantity(quantity);
			  }
			  break;
		  case R.id.the_packet_tail:
			  com.mx.talbetia.lord.ui.view.AnimationUtil.playClickAnimation(packetTailView, 0.75f);
			  // Jumps straight to the cap without the lower-bound test the decrease button
			  // applies.
			  quantity = maxQuantity;
			  updateQuantity(quantity);
			  break;
		  case R.id.submit_address:
			  com.mx.talbetia.lord.ui.view.AnimationUtil.playClickAnimation(submitAddressButton, 0.95f);
			  // Read before the addressId test, so the field holds the latest text even when the
			  // empty-address toast is shown.
			  description = descriptionInput.getText().toString();
			  // addressId comes from the default address in the CHECKADDRESS answer or, in onStart,
			  // from the address picked. Without either, submitting shows the empty-address toast.
			  if(addressId != null && !addressId.equals("")) {
					DialogHelper.Builder builder = new DialogHelper.Builder(this);
					builder.setMessage(getResources().getString(R.string.sure_to_submit));
					builder.setNegativeButton(getResources().getString(R.string.cancel), new AddressCancelListener(this));
					builder.setPositiveButton(getResources().getString(R.string.determine), new AddressConfirmListener(this));
					builder.create().show();
			  } else {
				  Toast.makeText(this, 
						  getResources().getString(R.string.address_cant_be_empty), 
						  Toast.LENGTH_SHORT).show();
			  }
			  break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  setContentView(R.layout.mypb_order_check);
		  // Reading the extra twice is harmless because an intent extra is stable; an empty string
		  // is treated like a missing one and leaves fromType null.
		  if(this.getIntent().getStringExtra("from") != null && !this.getIntent().getStringExtra("from").equals("")) {
			  fromType = this.getIntent().getStringExtra("from");
		  }
		  if(this.getIntent().getStringExtra("bid") != null && !this.getIntent().getStringExtra("bid").equals("")) {
			  bid = this.getIntent().getStringExtra("bid");
		  }
		  
		  initViews();
		  
		  // Only the exact value "PBCOrder" selects order mode; null, empty or anything else falls
		  // through to address mode.
		  if(fromType != null && fromType.length() != 0 && fromType.equals("PBCOrder")) {
		      addressTitleLayout.setVisibility(View.GONE);
		      goodsPrice.setVisibility(View.VISIBLE);
		      remainingNumber.setVisibility(View.VISIBLE);
		      remainingNumberTitle.setVisibility(View.VISIBLE);
		      decreaseButton.setVisibility(View.VISIBLE);
		      addButton.setVisibility(View.VISIBLE);
		      packetTailView.setVisibility(View.VISIBLE);
		      payLayout.setVisibility(View.VISIBLE);
		      distributionLayout.setVisibility(View.GONE);
		      bottomBar2Layout.setVisibility(View.VISIBLE);
		      submitAddressButton.setVisibility(View.GONE);
		      loadCheckOrder(bid);
		  } else {
		      addressTitleLayout.setVisibility(View.VISIBLE);
		      goodsPrice.setVisibility(View.INVISIBLE);
		      remainingNumber.setVisibility(View.INVISIBLE);
		      remainingNumberTitle.setVisibility(View.INVISIBLE);
		      decreaseButton.setVisibility(View.INVISIBLE);
		      addButton.setVisibility(View.INVISIBLE);
		      packetTailView.setVisibility(View.INVISIBLE);
		      payLayout.setVisibility(View.GONE);
		      distributionLayout.setVisibility(View.VISIBLE);
		      bottomBar2Layout.setVisibility(View.GONE);
		      submitAddressButton.setVisibility(View.VISIBLE);
		      // Address mode starts from CHECKADDRESS, not CHECHORDER, so loadCheckOrder never
		      // runs on this path.
		      checkAddress(bid);
		  }

	}
	
	@Override
	protected void onStart() {
		// onStart runs on the first start and again each time the screen returns to view, for
		// example after AddressActivity closes, so an address picked there is shown here.
		// selectedAddress refers to the same map object as the global, not a copy.
		if(AppConstants.selectedAddress != null && !AppConstants.selectedAddress.equals("")) {
			selectedAddress = AppConstants.selectedAddress;
			nameView.setText("\t" + selectedAddress.get("receiver"));
			phoneView.setText("\t" + selectedAddress.get("phone"));
			addressView.setText(selectedAddress.get("address"));
			addressId = selectedAddress.get("aid");
		}

		super.onStart();
	}
}
