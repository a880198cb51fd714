/*
 * The settings popup is inflated from sort_popup and wired to its two buttons. onClick always
 * dismisses first, acts on the button id, then sends message 0 so the owner can redraw. Logging
 * out only clears the session and the chosen address in AppConstants.
 */
package popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mx.store44302.R;
import com.mx.talbetia.lord.ui.activity.ChangePassWordActivity;

import constants.AppConstants;

/**
 * The personal centre's settings: change password or log out. Either choice closes the popup and
 * sends message 0, which makes the centre show its state again.
 */
public class SortPopup extends PopupWindow implements View.OnClickListener {
	private final Context context;
	private final Handler handler;

	public SortPopup(Context context, Handler handler) {
		// The true argument makes the popup focusable, so the back key closes it.
		super(LayoutInflater.from(context).inflate(R.layout.sort_popup, null), ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.context = context;
		this.handler = handler;
		// A background lets a touch outside close the popup.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getContentView().findViewById(R.id.change_password).setOnClickListener(this);
		getContentView().findViewById(R.id.log_out).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		switch (v.getId()) {
		case R.id.change_password:
			context.startActivity(new Intent(context, ChangePassWordActivity.class));
			break;
		case R.id.log_out:
			AppConstants.userInfo = null;
			// Clearing selectedAddress too keeps a later sign-in from reusing the previous
			// session's address.
			AppConstants.selectedAddress = null;
			break;
		}
		// Sent for both choices, even when change password opens another screen.
		handler.sendEmptyMessage(0);
	}
}
