/*
 * Shows each nearby store in the platform's two-line list row: the name on the first line, and the
 * details built below on the second.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * The nearby stores: name, then address and phone, and the distance when the location is on.
 */
public class AroundStoreAdapter extends RowAdapter<Map<String, String>> {
	public AroundStoreAdapter(Context context, List<Map<String, String>> stores) {
		super(context, stores);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Map<String, String> store = getItem(position);
		// Two spaces separate the parts. A distance of "1.2" gives "address  phone  1.2 km", while
		// a missing "distance" leaves only the first two.
		String details = store.get("address") + "  " + store.get("phone");
		if (store.get("distance") != null) {
			details += "  " + store.get("distance") + " km";
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(store.get("name"));
		((TextView) convertView.findViewById(android.R.id.text2)).setText(details);
		return convertView;
	}
}
