/*
 * Lists the user's delivery addresses and, in choose mode, hands the tapped one back. The list
 * request is built and sent in onResume rather than onCreate, and AddressListCallback takes the
 * answer. A tap is acted on only when the "from" extra is exactly "0"; the row object then goes
 * into the shared AppConstants.selectedAddress before RESULT_OK is set and the screen finishes.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mx.store44302.R;
import com.mx.talbetia.lord.common.util.RequestEncoder;

import java.util.HashMap;

import address.AddressRequestTask;
import constants.ApiConstants;
import constants.AppConstants;
import model.StringMap;

/**
 * The user's delivery addresses, loaded (UAL) each time the screen shows, so an edit shows up on
 * return. Opened with from "0" and an id it chooses the address of an order: the row tapped
 * becomes AppConstants.selectedAddress and the screen closes. Add opens the edit form empty.
 */
public class AddressActivity extends TitleBarActivity implements AdapterView.OnItemClickListener {
	View noAddressView;
	ListView addressListView;
	/**
	 * The "from" extra; it is null when the extra is absent, and taps then do nothing.
	 */
	String addressType;
	adapter.AddressAdapter addressAdapter;
	String selectedAddressId;

	public AddressActivity() {
		super(R.layout.address_list_layout, R.string.delivery_address);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addressType = getIntent().getStringExtra("from");
		selectedAddressId = getIntent().getStringExtra("id");
		noAddressView = findViewById(R.id.no_address);
		addressListView = (ListView) findViewById(R.id.address_list);
		addressListView.setOnItemClickListener(this);
		findViewById(R.id.add_address).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AddressActivity.this, AddressEditActivity.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("uid", ApiConstants.uid);
		// The token is read from the shared userInfo map on each resume, so every load uses the
		// login current at that moment.
		param.put("token", AppConstants.userInfo.get("token"));
		HashMap<String, Object> request = new HashMap<String, Object>();
		// The request is wrapped as {request: UAL, param: {uid, token}} before it is encoded.
		request.put("request", "UAL");
		request.put("param", param);
		AddressRequestTask task = new AddressRequestTask(getResources().getString(R.string.please_later), this, null,
				RequestEncoder.encode(request));
		task.execute(new AddressListCallback(this, task));
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The constant comes first in equals, so a missing extra (null) falls through without a
		// NullPointerException.
		if ("0".equals(addressType)) {
			// The unchecked cast relies on the adapter's items being StringMap rows. The caller
			// must read the choice from AppConstants, because the result carries no Intent data.
			AppConstants.selectedAddress = (StringMap<String, String>) parent.getItemAtPosition(position);
			setResult(RESULT_OK);
			finish();
		}
	}
}
