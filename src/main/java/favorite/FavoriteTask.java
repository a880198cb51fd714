/*
 * Adds nothing to NetworkTask; the hint, context, host view and JSON body pass straight through.
 */
package favorite;

import android.content.Context;
import android.view.ViewGroup;

import task.NetworkTask;

/**
 * UFA: keeps the goods among the user's favourites.
 */
public class FavoriteTask extends NetworkTask {
	public FavoriteTask(String hint, Context context, ViewGroup host, String json) {
		super(hint, context, host, json);
	}
}
