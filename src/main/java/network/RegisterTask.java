/*
 * Passes its arguments straight to NetworkTask; RegisterConfirmListener reads its msg on failure.
 */
package network;

import android.content.Context;
import android.view.ViewGroup;

import task.NetworkTask;

/**
 * UREG: creates the account.
 */
public class RegisterTask extends NetworkTask {
	public RegisterTask(String hint, Context context, ViewGroup host, String json) {
		super(hint, context, host, json);
	}
}
