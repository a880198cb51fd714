/*
 * A timer job that closes the fragment's progressDialog when it runs. A null dialog is skipped, so
 * nothing happens if none was ever created.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.TimerTask;

/**
 * Closes the fragment's location progress dialog (Dialog.dismiss may be called from the timer's
 * thread).
 */
class AroundStoreDialogTask extends TimerTask {
	private final AroundStoreFragment fragment;

	AroundStoreDialogTask(AroundStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
		}
	}
}
