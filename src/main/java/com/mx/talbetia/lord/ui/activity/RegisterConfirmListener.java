/*
 * Finishes registration. On success it logs in through LoginActivity.login with the account and
 * password typed for registration. On failure it toasts the RegisterTask's msg.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import callback.RequestCallback;
import network.RegisterTask;

/**
 * After UREG: a new account is logged in at once and the register screen closes; a refusal shows
 * the server's message.
 */
class RegisterConfirmListener extends RequestCallback {
	private final RegisterActivity activity;
	private final RegisterTask registerTask;
	private final String account;
	private final String password;

	RegisterConfirmListener(RegisterActivity activity, RegisterTask task, String account, String password) {
		this.activity = activity;
		this.registerTask = task;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onSuccess() {
		// The credentials come from construction, since nothing in the answer is read for them.
		LoginActivity.login(activity, account, password);
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, registerTask.msg, Toast.LENGTH_SHORT).show();
	}
}
