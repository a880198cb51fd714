/*
 * Binds each event map to a row showing its title, its "addtime" text and its picture through the
 * shared image loader. A tap opens EventActivity with the event's id as the only extra.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.store44302.R;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.ui.activity.EventActivity;

import java.util.List;
import java.util.Map;

/**
 * The rows of the event list: each event's picture, title and time. A row opens its event.
 */
public class EventAdapter extends RowAdapter<Map<String, String>> {
	/**
	 * The raw list is taken unchecked as rows of String maps; an element of another type would
	 * only surface as a cast failure in getView.
	 */
	public EventAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.event_item, parent, false);
		}
		final Map<String, String> event = getItem(position);
		((TextView) convertView.findViewById(R.id.event_item_title)).setText(event.get("title"));
		((TextView) convertView.findViewById(R.id.event_item_time)).setText(event.get("addtime"));
		MyApplication.getInstance().imageLoader.displayImage(event.get("picture"),
				(ImageView) convertView.findViewById(R.id.event_item_pic), MyApplication.getInstance().displayOptions);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, EventActivity.class);
				intent.putExtra("id", event.get("id"));
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
