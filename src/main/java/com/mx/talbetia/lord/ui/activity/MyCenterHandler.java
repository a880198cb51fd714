/*
 * Message handler that MyCenterFragment creates in initViews and hands to SortPopup. It is bound
 * to the looper of the creating thread and lets a message re-render the fragment's header for the
 * current login state. It writes the fragment's package-private views and starts the fragment's
 * points and balance requests directly.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;

import com.mx.talbetia.lord.common.util.PreferenceManager;

import com.mx.store44302.R;

import constants.AppConstants;

class MyCenterHandler extends Handler {
	final MyCenterFragment fragment;

	MyCenterHandler(MyCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Message 0 repeats the two branches of onResume: with a non-empty token it reloads the
		// account, head image, VIP points and balance; otherwise it restores the guest header.
		case 0:
			if (AppConstants.userInfo != null
					&& AppConstants.userInfo.get("token") != null
					&& AppConstants.userInfo.get("token").length() != 0) {
				fragment.editorBtnText.setText(fragment.getResources().getString(R.string.set_up));
				fragment.members.setVisibility(View.VISIBLE);

				String account = PreferenceManager.getInstance()
						.getPreferences().getString("phone_account", "");
				fragment.accountNum.setText(account);

				String headUrl = PreferenceManager.getInstance()
						.getPreferences()
						.getString("HeadPortrait", "");
				// An empty stored picture leaves the current head image unchanged, and so does one
				// that decodes to no bitmap.
				if (headUrl != null && !headUrl.equals("")
						&& headUrl.length() != 0) {
					byte[] imageByte = Base64.decode(headUrl,
							Base64.DEFAULT);
					Bitmap bitmap = BitmapFactory.decodeByteArray(
							imageByte, 0, imageByte.length);
					if (bitmap != null) {
						fragment.headImage
								.setImageBitmap(bitmap);
					}
				}

				if (fragment.isVip) {
					fragment.integralDetailsLay.setVisibility(View.VISIBLE);
					fragment.loadIntegral();
				} else {
					fragment.integralDetailsLay.setVisibility(View.GONE);
				}

				fragment.goldLay.setVisibility(View.VISIBLE);
				fragment.loadGold();
			} else {
				fragment.headImage.setImageDrawable(fragment.getResources().getDrawable(
						R.drawable.head));
				fragment.editorBtnText.setText(fragment.getResources().getString(R.string.login));
				fragment.members.setVisibility(View.GONE);
				fragment.integralDetailsLay.setVisibility(View.GONE);
				fragment.goldLay.setVisibility(View.GONE);
				fragment.accountNum.setText(fragment.getResources().getString(
						R.string.tourists));
			}
			break;
		// Any other what value is ignored.
		default:
			break;
		}
	}
}
