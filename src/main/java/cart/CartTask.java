/*
 * Only the request is sent; there is no parse override, so NetworkTask alone handles the answer.
 */
package cart;

import android.content.Context;
import android.view.ViewGroup;

import task.NetworkTask;

/**
 * UCA: puts one of the goods into the user's cart.
 */
public class CartTask extends NetworkTask {
	public CartTask(String hint, Context context, ViewGroup host, String json) {
		super(hint, context, host, json);
	}
}
