/*
 * Opens the system image picker over external storage images when the album choice of the avatar
 * dialog is clicked.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Stand-in: like the camera, the gallery is the device's. "Choose from album" on the avatar dialog
 * only starts the system picker; no photo comes back to the avatar.
 */
class PhotoListener implements DialogInterface.OnClickListener {
	final MyCenterFragment fragment;

	PhotoListener(MyCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The which argument is ignored, so any dialog button wired to this listener opens the
		// same picker.
		fragment.startActivity(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
	}
}
