/*
 * Fills each address row from its StringMap fields and wires the edit button to open
 * AddressEditActivity for that row. The constructor picks the mode. A non-null selectedId shows
 * the check boxes and ticks the row whose "aid" equals it. The two-argument constructor passes
 * null, which hides every box. Rows are recycled, so every view is set again on every call.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mx.store44302.R;
import com.mx.talbetia.lord.ui.activity.AddressEditActivity;

import java.util.List;

import model.StringMap;

/**
 * The delivery addresses, each with an edit button. Given a selected id (choosing for an order),
 * each row also shows a check box, ticked on the address with that aid.
 */
public class AddressAdapter extends RowAdapter<StringMap<String, String>> {
	/**
	 * Null means browsing mode: no check box is shown, and since equals(null) is false, none is
	 * ticked either.
	 */
	private final String selectedId;

	public AddressAdapter(Context context, List<StringMap<String, String>> addressList, String selectedId) {
		super(context, addressList);
		this.selectedId = selectedId;
	}

	public AddressAdapter(Context context, List<StringMap<String, String>> addressList) {
		this(context, addressList, null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.address_item, parent, false);
		}
		final StringMap<String, String> address = getItem(position);
		((TextView) convertView.findViewById(R.id.receiver)).setText(address.get("receiver"));
		((TextView) convertView.findViewById(R.id.phone)).setText(address.get("phone"));
		((TextView) convertView.findViewById(R.id.address)).setText(address.get("address"));
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.address_check);
		checkBox.setVisibility(selectedId != null ? View.VISIBLE : View.GONE);
		// Both the visibility and the tick are set each time, because a recycled view may still
		// carry another row's state.
		checkBox.setChecked(address.get("aid").equals(selectedId));
		convertView.findViewById(R.id.address_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AddressEditActivity.class);
				// The editor receives only the aid, not the row's other fields.
				intent.putExtra("aid", address.get("aid"));
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
