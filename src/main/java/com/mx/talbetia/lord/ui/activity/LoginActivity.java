/*
 * Login screen with a static login helper. onClick checks the two inputs and calls login, or opens
 * RegisterActivity for a result. login sends an encoded ULOGIN request through NetworkTask and, on
 * success, stores the user data in AppConstants and preferences, then sets RESULT_OK and finishes
 * the given activity so that its caller sees success.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mx.store44302.R;
import com.mx.talbetia.lord.common.util.PasswordHasher;
import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.common.util.RequestEncoder;

import java.util.HashMap;

import callback.TaskCallback;
import constants.ApiConstants;
import constants.AppConstants;
import task.NetworkTask;

/**
 * The login form every token check sends to: on success the session is kept and the caller is
 * back in front.
 */
public class LoginActivity extends TitleBarActivity implements View.OnClickListener {
	private EditText accountInput;
	private EditText passwordInput;

	public LoginActivity() {
		super(R.layout.login_layout, R.string.login);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		accountInput = (EditText) findViewById(R.id.account);
		passwordInput = (EditText) findViewById(R.id.password);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.register:
			// Request code 0; onActivityResult checks only the result code.
			startActivityForResult(new Intent(this, RegisterActivity.class), 0);
			break;
		case R.id.login:
			String account = accountInput.getText().toString();
			String password = passwordInput.getText().toString();
			// Only emptiness is checked, the account before the password, so at most one toast
			// shows.
			if (account.length() == 0) {
				Toast.makeText(this, getResources().getString(R.string.account_cannot_empty), Toast.LENGTH_SHORT).show();
			} else if (password.length() == 0) {
				Toast.makeText(this, getResources().getString(R.string.toast_reminder_colourful14),
						Toast.LENGTH_SHORT).show();
			} else {
				login(this, account, password);
			}
			break;
		}
	}

	/** A registration that logged the new user in closes the form too, as a login does. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as a cancelled registration, leaves the form open.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/** Sends the login request; on success keeps the session and closes the given screen. */
	static void login(final Activity activity, final String account, String password) {
		// Static so any activity can be passed in and finished; the password goes out as
		// PasswordHasher.hash of the typed text.
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("uid", ApiConstants.uid);
		param.put("phone", account);
		param.put("pwd", PasswordHasher.hash(password));
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("request", "ULOGIN");
		request.put("param", param);
		final NetworkTask task = new NetworkTask(activity.getResources().getString(R.string.please_later), activity,
				null, RequestEncoder.encode(request));
		task.execute(new TaskCallback() {
			@Override
			public void onSuccess() {
				// The whole answer map becomes the current user info.
				AppConstants.userInfo = task.data;
				// commit writes the preferences synchronously, before the activity closes.
				PreferenceManager.getInstance().getEditor().putString("phone_account", account)
						.putString("JF", task.data.get("JF")).commit();
				// The result is set before finish so the caller's onActivityResult gets RESULT_OK.
				activity.setResult(RESULT_OK);
				activity.finish();
			}

			@Override
			public void onFailure() {
				// Shows the server's message taken from the task.
				Toast.makeText(activity, task.msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
