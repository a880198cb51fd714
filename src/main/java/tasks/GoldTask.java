/*
 * Adds no parsing of its own: its callbacks read resultCode, msg and the string fields of data
 * that NetworkTask fills for every answer.
 */
package tasks;

import android.content.Context;
import android.view.ViewGroup;

import task.NetworkTask;

/**
 * The money and order requests; their callbacks read the answer's fields from data.
 */
public class GoldTask extends NetworkTask {
	public GoldTask(String hint, Context context, ViewGroup host, String json) {
		super(hint, context, host, json);
	}
}
