/*
 * Handles the avatar dialog's choice by firing an ACTION_IMAGE_CAPTURE intent through
 * MyCenterFragment. Neither the dialog nor which is read, and a plain startActivity delivers no
 * result back to the fragment.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Stand-in: the camera is a device. "Take a photo" on the avatar dialog only starts the system
 * camera; no photo comes back to the avatar.
 */
class CameraListener implements DialogInterface.OnClickListener {
	final MyCenterFragment fragment;

	CameraListener(MyCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
	}
}
