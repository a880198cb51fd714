package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * The nearby stores: name, then address and phone, and the distance when the location is on.
 */
public class AroundStoreAdapter extends BaseAdapter {
	private final Context context;
	private final List<Map<String, String>> stores;

	public AroundStoreAdapter(Context context, List<Map<String, String>> stores) {
		this.context = context;
		this.stores = stores;
	}

	@Override
	public int getCount() {
		return stores.size();
	}

	@Override
	public Object getItem(int position) {
		return stores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Map<String, String> store = stores.get(position);
		String details = store.get("address") + "  " + store.get("phone");
		if (store.get("distance") != null) {
			details += "  " + store.get("distance") + " km";
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(store.get("name"));
		((TextView) convertView.findViewById(android.R.id.text2)).setText(details);
		return convertView;
	}
}
