/*
 * Builds a plain-text send intent and lets the user pick the receiving app from a chooser.
 */
package share;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the sharing SDK, which can't be had: shares through Android's own ACTION_SEND
 * chooser, the title as the subject and the content followed by the link as the text.
 */
public class ShareHelper {
	public static void showShare(Context context, String title, String content, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// Content A and url B give the text "A B"; a null on either side shows as the word null.
		intent.putExtra(Intent.EXTRA_TEXT, content + " " + url);
		context.startActivity(Intent.createChooser(intent, title));
	}
}
