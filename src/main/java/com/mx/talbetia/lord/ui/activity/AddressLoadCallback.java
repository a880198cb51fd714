/*
 * Fills the address edit screen from a finished AddressDetailTask. On success it copies the
 * receiver, phone and address fields from the task's addressInfo map into the activity's views and
 * ticks the default box. On failure it shows a short toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store44302.R;

import addresstask.AddressDetailTask;
import callback.TaskCallback;

class AddressLoadCallback implements TaskCallback {
    final AddressEditActivity activity;
    private final AddressDetailTask request;

    AddressLoadCallback(AddressEditActivity activity, AddressDetailTask request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onSuccess() {
        if (request.addressInfo != null) {
            activity.receiverView.setText(request.addressInfo.get("receiver"));
            activity.phoneView.setText(request.addressInfo.get("phone"));
            activity.addressView.setText(request.addressInfo.get("address"));
            // The box is only ever checked here and never cleared, so for any isdefault value
            // other than "1" it keeps its current state.
            if(request.addressInfo.get("isdefault").equals("1")){
                activity.defaultCheckBox.setChecked(true);
            }
        }

    }

    @Override
    public void onFailure() {
        Toast.makeText(activity, activity.getResources().getString(R.string.failed_get_address), Toast.LENGTH_SHORT).show();
    }
}
