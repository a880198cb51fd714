/*
 * A registration screen that checks the account, then the password, then the confirmation, showing
 * one toast for the first failure and stopping there. Only when all checks pass does it send a
 * UREG request carrying the phone, a hashed password and the uid through RegisterTask.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import model.StringMap;
import com.mx.talbetia.lord.common.util.PasswordHasher;
import com.mx.talbetia.lord.common.util.RequestEncoder;
import com.mx.talbetia.lord.common.util.Validator;
import com.mx.store44302.R;
import constants.ApiConstants;
import network.RegisterTask;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private View topView;
	private RelativeLayout leftReturnButton;
	private TextView  titleView;
	private EditText accountInput;
	private EditText passwordInput;
	private EditText confirmPasswordInput;
	private Button registerButton;
	 /**
	  * Set by each failed check and tested before the next group, so at most one toast appears per
	  * tap.
	  */
	 private boolean hasError;
	  StringMap<String, String> extras = null;

	private void initViews() {
		this.hasError = false;
		
		topView = findViewById(R.id.top);
		// Takes its colour from a static field on HomeActivity.
		this.topView.setBackgroundColor(HomeActivity.topBarColor);
		
		leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		titleView = (TextView) findViewById(R.id.the_title);
		titleView.setText(getResources().getString(R.string.registered));
		accountInput = (EditText) findViewById(R.id.account);
		passwordInput = (EditText) findViewById(R.id.password);
		confirmPasswordInput = (EditText) findViewById(R.id.affirm_password);
		registerButton = (Button) findViewById(R.id.register);
		
		leftReturnButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_return_btn:
			com.mx.talbetia.lord.ui.view.AnimationUtil.playClickAnimation(leftReturnButton, 0.75F);
			finish();
			break;
		case R.id.register:
			com.mx.talbetia.lord.ui.view.AnimationUtil.playClickAnimation(registerButton, 0.9F);
			// Cleared on every tap so a failure from an earlier attempt does not block a corrected
			// one.
			hasError = false;
			String account = accountInput.getText().toString();
			String password = passwordInput.getText().toString();
			String confirmPassword = confirmPasswordInput.getText().toString();

			// Validate account
			if (account.length() == 0) {
				Toast.makeText(this, getResources().getString(R.string.account_cannot_empty), 
						Toast.LENGTH_SHORT).show();
				this.hasError = true;
			} else if (account.length() < 11) {// invalid phone
				Toast.makeText(this,
						getResources().getString(R.string.toast_reminder_colourful12),
								Toast.LENGTH_SHORT).show();
				this.hasError = true;
			} else if (Validator.isInvalid(account)) {
				Toast.makeText(this,
						getResources().getString(R.string.toast_reminder_colourful13),
								Toast.LENGTH_SHORT).show();
				this.hasError = true;
			}

			// The password group runs only when the account passed, which keeps the toasts to one.
			if (!this.hasError) {
				// Validate password
				if (password.length() == 0) {// empty
					Toast.makeText(this,
							getResources().getString(R.string.toast_reminder_colourful14),
									Toast.LENGTH_SHORT).show();
					this.hasError = true;
				} else if (Validator.isInvalid(password)) {
					Toast.makeText(this,
							getResources().getString(R.string.toast_reminder_colourful16),
									Toast.LENGTH_SHORT).show();
					this.hasError = true;
				} else if (password.length() < 6 || password.length() > 20) {
					Toast.makeText(this,
							getResources().getString(R.string.toast_reminder_colourful15),
									Toast.LENGTH_SHORT).show();
					this.hasError = true;
				}
			}

			if (!this.hasError) {
				// Validate confirm password
				if (confirmPassword.length() == 0) {// empty
					Toast.makeText(this,
							getResources().getString(R.string.toast_reminder_colourful17),
									Toast.LENGTH_SHORT).show();
					this.hasError = true;
				} else if (!confirmPassword.equals(password)) {// inconsistent
					Toast.makeText(this,
							getResources().getString(R.string.password_isnot_consistent),
									Toast.LENGTH_SHORT).show();
					this.hasError = true;
				}
			}

			if (!this.hasError) {
				HashMap<String, Object> requestMap = new HashMap<String, Object>();

				// The account text is sent under "phone".
				requestMap.put("phone", account);
				// Only the hashed value leaves the device in this request.
				requestMap.put("pwd",
						PasswordHasher.hash(password));
				requestMap.put("uid", ApiConstants.uid);

				HashMap<String, Object> payloadMap = new HashMap<String, Object>();
				payloadMap.put("request", "UREG");
				payloadMap.put("param", requestMap);

				String request = RequestEncoder.encode(payloadMap);
				// RegisterTask shows the in_registered text while it runs. RegisterConfirmListener
				// gets the task plus the plain account and password, not the hash.
				RegisterTask task = new RegisterTask(getResources().getString(R.string.in_registered), this, null, request);
				task.execute(new RegisterConfirmListener(this, task, account, password));
			}

			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		initViews();
	}
}
