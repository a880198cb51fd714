/*
 * Reports the result of a password change: a toast on failure, and on success a toast followed by
 * closing the activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import callback.RequestCallback;

import com.mx.store44302.R;

class ChangePassWordCallback extends RequestCallback {

	final ChangePassWordActivity activity;

	ChangePassWordCallback(ChangePassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		Toast.makeText(this.activity,
				this.activity.getResources().getString(R.string.modify_failure),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess() {
		Toast.makeText(this.activity,
				this.activity.getResources().getString(R.string.modify_success),
				Toast.LENGTH_SHORT).show();

		// Only success closes the screen; a failure leaves the activity open.
		this.activity.finish();
	}

}
