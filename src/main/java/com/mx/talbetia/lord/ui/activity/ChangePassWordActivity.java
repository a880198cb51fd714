/*
 * Checks the password form and sends a UPWD request. Save first checks the new password's length,
 * then that the confirmation matches. Only when both pass are the old and new passwords hashed by
 * PasswordHasher and sent with the uid and token, with ChangePassWordCallback taking the answer.
 * The old password is not checked on the device.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mx.store44302.R;
import com.mx.talbetia.lord.common.util.PasswordHasher;
import com.mx.talbetia.lord.common.util.RequestEncoder;

import java.util.HashMap;

import constants.ApiConstants;
import constants.AppConstants;
import task.NetworkTask;

/**
 * Changes the password (UPWD): the old one, the new one twice. The new one follows the register
 * screen's length rule; both leave the device hashed.
 */
public class ChangePassWordActivity extends TitleBarActivity implements View.OnClickListener {
	private EditText oldPasswordInput;
	private EditText passwordInput;
	private EditText confirmPasswordInput;

	public ChangePassWordActivity() {
		super(R.layout.change_password_layout, R.string.change_password);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		oldPasswordInput = (EditText) findViewById(R.id.old_password);
		passwordInput = (EditText) findViewById(R.id.password);
		confirmPasswordInput = (EditText) findViewById(R.id.affirm_password);
		findViewById(R.id.save).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.save:
			String password = passwordInput.getText().toString();
			// The length must be 6 to 20 inclusive: 5 or 21 characters show the rule's toast,
			// while 6 and 20 pass.
			if (password.length() < 6 || password.length() > 20) {
				Toast.makeText(this, getResources().getString(R.string.toast_reminder_colourful15),
						Toast.LENGTH_SHORT).show();
			} else if (!confirmPasswordInput.getText().toString().equals(password)) {
				// Reached only when the length is within range and the confirmation differs from
				// the new password as raw text, so even a trailing space fails.
				Toast.makeText(this, getResources().getString(R.string.password_isnot_consistent),
						Toast.LENGTH_SHORT).show();
			} else {
				HashMap<String, Object> param = new HashMap<String, Object>();
				param.put("uid", ApiConstants.uid);
				param.put("token", AppConstants.userInfo.get("token"));
				// Both passwords pass through the same hash, so the typed text itself is not sent.
				param.put("oldpwd", PasswordHasher.hash(oldPasswordInput.getText().toString()));
				param.put("pwd", PasswordHasher.hash(password));
				HashMap<String, Object> request = new HashMap<String, Object>();
				request.put("request", "UPWD");
				request.put("param", param);
				NetworkTask task = new NetworkTask(getResources().getString(R.string.please_later), this, null,
						RequestEncoder.encode(request));
				// The callback is given the activity, not the task.
				task.execute(new ChangePassWordCallback(this));
			}
			break;
		}
	}
}
