/*
 * Binds each recharge record: the currency symbol before the "count" value, the "time" text as
 * sent, and a paid or unpaid label.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import com.mx.store44302.R;

import model.StringMap;

/**
 * One row per recharge record: its amount, its time and whether it is paid ("status" "1").
 */
public class RechargeRecordAdapter extends RowAdapter<StringMap<String, String>> {
	public RechargeRecordAdapter(Context context, List<StringMap<String, String>> records) {
		super(context, records);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.recharge_record_item, parent, false);
		}
		StringMap<String, String> record = getItem(position);
		((TextView) convertView.findViewById(R.id.record_amount))
				.setText(context.getString(R.string.currency_symbol) + record.get("count"));
		((TextView) convertView.findViewById(R.id.record_time)).setText(record.get("time"));
		((TextView) convertView.findViewById(R.id.record_status)).setText(
				"1".equals(record.get("status")) ? R.string.record_paid : R.string.record_unpaid);
		return convertView;
	}
}
