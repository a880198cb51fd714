/*
 * Only passes an explicit url to the five-argument NetworkTask constructor, along with hint,
 * context, host and JSON body.
 */
package request;

import android.content.Context;
import android.view.ViewGroup;

import task.NetworkTask;

/**
 * A request sent to the address it is given rather than the default one.
 */
public class HintRequestTask extends NetworkTask {
	public HintRequestTask(String hint, Context context, ViewGroup host, String json, String url) {
		super(hint, context, host, json, url);
	}
}
