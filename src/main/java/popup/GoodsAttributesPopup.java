/*
 * Builds a full-width popup list from the attribute rows. Each row shows its "name", and its "id"
 * is compared with pid to pick the text colour. A tap posts message 1 to the handler with that id
 * and dismisses the popup. Focus and a background let the popup also close without a choice.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import model.StringMap;

/**
 * The goods' attributes, one line each, the chosen one (pid) marked. Choosing one sends message 1
 * with its id under "gid" and closes the popup.
 */
public class GoodsAttributesPopup extends PopupWindow {
	public GoodsAttributesPopup(Context context, final Handler handler, ArrayList<StringMap<String, String>> attributes,
			String pid) {
		super(context);
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(Color.WHITE);
		for (final StringMap<String, String> attribute : attributes) {
			TextView item = new TextView(context);
			item.setText(attribute.get("name"));
			item.setPadding(30, 30, 30, 30);
			// Every row must carry an "id", since equals is called on it; a null pid simply marks
			// no row.
			item.setTextColor(attribute.get("id").equals(pid) ? 0xFFF82552 : 0xFF333333);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// obtainMessage takes a pooled Message with what 1 and this handler as its
					// target.
					Message message = handler.obtainMessage(1);
					Bundle bundle = new Bundle();
					// The final loop variable is captured per row, so each row sends its own id.
					bundle.putString("gid", attribute.get("id"));
					message.setData(bundle);
					handler.sendMessage(message);
					dismiss();
				}
			});
			list.addView(item);
		}
		setContentView(list);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}
}
