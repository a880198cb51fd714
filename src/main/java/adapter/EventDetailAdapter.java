/*
 * Binds an event's goods: the name, a price text and the picture. A tap opens GoodsDetailActivity
 * with the goods' id and no "from" extra. A null list still works, because RowAdapter then reports
 * zero rows.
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
import com.mx.talbetia.lord.ui.activity.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * The goods of an event: picture, name and price (the points price when it has one). A row opens
 * the goods detail. The event may come without goods, so the list may be null.
 */
public class EventDetailAdapter extends RowAdapter<Map<String, String>> {
	/**
	 * The raw list is taken unchecked as rows of String maps.
	 */
	public EventDetailAdapter(Context context, ArrayList list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.event_goods_item, parent, false);
		}
		final Map<String, String> goods = getItem(position);
		((TextView) convertView.findViewById(R.id.event_goods_name)).setText(goods.get("name"));
		String price;
		// Here "jifen" holds the points price itself, not a flag. "300" shows 300 and the points
		// label, while a missing or "0" jifen shows the currency symbol and "price".
		if (goods.get("jifen") != null && !goods.get("jifen").equals("0")) {
			price = goods.get("jifen") + " " + context.getResources().getString(R.string.the_integral);
		} else {
			price = context.getResources().getString(R.string.currency_symbol) + goods.get("price");
		}
		((TextView) convertView.findViewById(R.id.event_goods_price)).setText(price);
		MyApplication.getInstance().imageLoader.displayImage(goods.get("picture"),
				(ImageView) convertView.findViewById(R.id.event_goods_pic), MyApplication.getInstance().displayOptions);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodsDetailActivity.class);
				intent.putExtra("id", goods.get("id"));
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
