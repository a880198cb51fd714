/*
 * Fills the address screen from the result of an address request. A 1000 code shows the list with
 * a new adapter, and 1001 shows the empty view and empties the returned list; any other code
 * changes nothing. A failed request only hands the list to CartSync.updateView.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.store44302.R;

class AddressListCallback extends callback.RequestCallback {

    private final address.AddressRequestTask requestTask;

    final AddressActivity addressActivity;

    AddressListCallback(AddressActivity addressActivity, address.AddressRequestTask requestTask) {
        this.addressActivity = addressActivity;
        this.requestTask = requestTask;
    }

    @Override
    public void onSuccess() {
        if(requestTask.resultCode == 1000) {
            addressActivity.noAddressView.setVisibility(View.GONE);
            addressActivity.addressListView.setVisibility(View.VISIBLE);

            // With addressType "0" the adapter is also given selectedAddressId. A null addressType
            // takes the two-argument branch.
            if(addressActivity.addressType != null && addressActivity.addressType.equals("0")) {
                addressActivity.addressAdapter = new adapter.AddressAdapter(addressActivity, requestTask.addressList, addressActivity.selectedAddressId);
                addressActivity.addressListView.setAdapter(addressActivity.addressAdapter);
            }else {
                addressActivity.addressAdapter = new adapter.AddressAdapter(addressActivity, requestTask.addressList);
                addressActivity.addressListView.setAdapter(addressActivity.addressAdapter);
            }
        } else if(requestTask.resultCode == 1001) {
            addressActivity.noAddressView.setVisibility(View.VISIBLE);
            addressActivity.addressListView.setVisibility(View.GONE);

            if(requestTask.addressList != null) {
                // Removing the list from itself empties it in place, so the same list object is
                // kept but holds no entries.
                requestTask.addressList.removeAll(requestTask.addressList);
            }
            if(addressActivity.addressAdapter != null) {
                // The check skips the refresh when no adapter has been created yet.
                addressActivity.addressAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure() {
        // The root view passed is null, followed by the address layout id, the current list and 1.
        new com.mx.talbetia.lord.common.util.CartSync().updateView(null, R.id.address_layout, requestTask.addressList, 1);
    }
}
