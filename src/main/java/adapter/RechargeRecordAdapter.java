package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import com.mx.store44302.R;

import model.StringMap;

/**
 * One row per recharge record: its amount, its time and whether it is paid ("status" "1").
 */
public class RechargeRecordAdapter extends BaseAdapter {
	private final Context context;
	private final List<StringMap<String, String>> records;

	public RechargeRecordAdapter(Context context, List<StringMap<String, String>> records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.recharge_record_item, parent, false);
		}
		StringMap<String, String> record = records.get(position);
		((TextView) convertView.findViewById(R.id.record_amount))
				.setText(context.getString(R.string.currency_symbol) + record.get("count"));
		((TextView) convertView.findViewById(R.id.record_time)).setText(record.get("time"));
		((TextView) convertView.findViewById(R.id.record_status)).setText(
				"1".equals(record.get("status")) ? R.string.record_paid : R.string.record_unpaid);
		return convertView;
	}
}
