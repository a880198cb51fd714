/*
 * Shows an address form and saves it to the server. onCreate reads the "aid" extra and, when one
 * is given, fetches that address with AddressDetailTask so that AddressLoadCallback can fill the
 * fields. Save collects the four inputs into a UAS request; the screen closes only on success, and
 * a failure toasts task.msg. userParam and encode build both requests the same way, so each
 * carries uid, token and aid.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.mx.store44302.R;
import com.mx.talbetia.lord.common.util.RequestEncoder;

import java.util.HashMap;

import addresstask.AddressDetailTask;
import callback.TaskCallback;
import constants.ApiConstants;
import constants.AppConstants;
import task.NetworkTask;

/**
 * Edits the delivery address whose "aid" it is given: the address is loaded (UAI) into the form,
 * and save sends it back (UAS) and closes the screen. Without an "aid" the form starts empty and
 * save adds a new address.
 */
public class AddressEditActivity extends TitleBarActivity implements View.OnClickListener {
	EditText receiverView;
	EditText phoneView;
	EditText addressView;
	CheckBox defaultCheckBox;
	/**
	 * The id of the address being edited, or null for a new one; it goes into every request's
	 * param.
	 */
	private String aid;

	public AddressEditActivity() {
		super(R.layout.address_edit_layout, R.string.edit_address);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aid = getIntent().getStringExtra("aid");

		receiverView = (EditText) findViewById(R.id.receiver);
		phoneView = (EditText) findViewById(R.id.phone);
		addressView = (EditText) findViewById(R.id.address);
		defaultCheckBox = (CheckBox) findViewById(R.id.default_check);
		findViewById(R.id.save).setOnClickListener(this);

		// A new address is not loaded, so the fields stay as the layout defines them.
		if (aid != null) {
			AddressDetailTask task = new AddressDetailTask(getResources().getString(R.string.please_later), this, null,
					encode("UAI", userParam()));
			task.execute(new AddressLoadCallback(this, task));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.save:
			// userParam comes first, so the form fields join a map that already holds uid, token
			// and aid.
			HashMap<String, Object> param = userParam();
			param.put("receiver", receiverView.getText().toString());
			param.put("phone", phoneView.getText().toString());
			param.put("address", addressView.getText().toString());
			// The checkbox is sent as the string "1" or "0", not as a boolean.
			param.put("isdefault", defaultCheckBox.isChecked() ? "1" : "0");
			// Declared final so the anonymous callback can read task.msg on failure.
			final NetworkTask task = new NetworkTask(getResources().getString(R.string.please_later), this, null,
					encode("UAS", param));
			task.execute(new TaskCallback() {
				@Override
				public void onSuccess() {
					// Only success closes the form; on failure the typed input stays on screen.
					finish();
				}

				@Override
				public void onFailure() {
					Toast.makeText(AddressEditActivity.this, task.msg, Toast.LENGTH_SHORT).show();
				}
			});
			break;
		}
	}

	private HashMap<String, Object> userParam() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("uid", ApiConstants.uid);
		param.put("token", AppConstants.userInfo.get("token"));
		// HashMap accepts null values, so a new address sends the "aid" key with a null value.
		param.put("aid", aid);
		return param;
	}

	/**
	 * Wraps param as {request: name, param: param}; for example, encode("UAI", userParam()) asks
	 * for the address with this aid.
	 */
	private static String encode(String name, HashMap<String, Object> param) {
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("request", name);
		request.put("param", param);
		return RequestEncoder.encode(request);
	}
}
