/*
 * Turns the no-argument TaskCallback calls into calls that carry data: onSuccess passes the task's
 * data and onFailure its msg. Subclasses override only the overloads they need, since the defaults
 * do nothing. Both callbacks read task, so it must be set before the request ends.
 */
package callback;

import android.support.v4.app.Fragment;

import model.StringMap;
import task.NetworkTask;

/**
 * A callback that can be handed the answer itself: onSuccess(StringMap) gets the answer's fields
 * (nested values as JSON text), onError the refusal message.
 */
public abstract class RequestCallback implements TaskCallback {
	protected Fragment fragment;
	protected NetworkTask task;

	protected RequestCallback() {
	}

	public RequestCallback(Fragment fragment, NetworkTask task) {
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onSuccess() {
		onSuccess(task.data);
	}

	@Override
	public void onFailure() {
		onError(task.msg);
	}

	public void onSuccess(StringMap<String, String> data) {
	}

	public void onError(String message) {
	}
}
