/*
 * Fills the address-mode checkout from the CHECKADDRESS answer. The goods picture and name are
 * always set; the default address is set only when the activity has none yet and the answer
 * carries an aid.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.talbetia.lord.common.exception.MyApplication;

import callback.RequestCallback;
import model.StringMap;
import tasks.GoldTask;

/**
 * CHECKADDRESS's answer for the address mode: what is ordered and, unless one is chosen already,
 * the user's default delivery address, which becomes the chosen one.
 */
class CheckAddressCallback extends RequestCallback {
	private final MyPBCheckOrderActivity activity;

	CheckAddressCallback(MyPBCheckOrderActivity activity, GoldTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onSuccess(StringMap<String, String> data) {
		MyApplication.getInstance().imageLoader.displayImage(data.get("pic"), activity.goodsImage,
				MyApplication.getInstance().displayOptions);
		activity.goodsDescription.setText(data.get("name"));
		// An address chosen before the answer arrives is kept. A user with no default (aid
		// missing) leaves the address fields as they are.
		if (activity.addressId == null && data.get("aid") != null) {
			// A tab precedes the name and the phone, but not the address.
			activity.nameView.setText("\t" + data.get("receiver"));
			activity.phoneView.setText("\t" + data.get("phone"));
			activity.addressView.setText(data.get("address"));
			activity.addressId = data.get("aid");
			// The whole answer map becomes the selected address, so its receiver, phone and
			// address keys serve as the address record.
			activity.selectedAddress = data;
		}
	}

	@Override
	public void onError(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
