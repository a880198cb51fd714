/*
 * Neither method takes an argument, so results are read from the task itself.
 */
package callback;

/**
 * What a task calls when its request ends: onSuccess for an answer coded 1000 (done) or 1001
 * (nothing or no more), onFailure for a refused answer or no answer at all.
 */
public interface TaskCallback {
	void onSuccess();

	void onFailure();
}
