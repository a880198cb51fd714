/*
 * Holds two small UI helpers. One is a press animation that scales a view about its centre and
 * back. The other is a contact dialog whose confirm button opens the dialer.
 */
package com.mx.talbetia.lord.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class AnimationUtil {
	/** Presses the view: it shrinks to scale and springs back. */
	public static void playClickAnimation(View view, float scale) {
		// Pivots at 0.5 of the view's own size shrink it toward its centre; e.g. scale 0.9 reaches
		// 90% of width and height.
		ScaleAnimation animation = new ScaleAnimation(1.0F, scale, 1.0F, scale, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		animation.setDuration(100);
		// One repeat in REVERSE mode plays the shrink and then the return, 200 ms in all, leaving
		// the view at full size.
		animation.setRepeatCount(1);
		animation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(animation);
	}

	/** The shop's phone and address, with a button that dials the phone. */
	public static void showContactDialog(final Context context, final String phone, String address) {
		new AlertDialog.Builder(context).setTitle(phone).setMessage(address)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_DIAL only fills the number into the dialer; the user still places
						// the call.
						context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}
}
