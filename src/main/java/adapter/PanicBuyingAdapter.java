/*
 * Binds panic-buying items into the goods tab's tab_goods_item layout. Each row shows the price
 * and a stock text. A tap checks the shared AppConstants.userInfo for a non-empty token. Without
 * one it opens LoginActivity and stops. With one it opens MyPBCheckOrderActivity with "from" set
 * to "PBCOrder" and the item's "bid".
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
import com.mx.talbetia.lord.ui.activity.LoginActivity;
import com.mx.talbetia.lord.ui.activity.MyPBCheckOrderActivity;

import java.util.List;
import java.util.Map;

import constants.AppConstants;

/**
 * The panic-buying items: picture, name, price and how many are left. A row opens the panic-buying
 * checkout for its item.
 */
public class PanicBuyingAdapter extends RowAdapter<Map<String, String>> {
	public PanicBuyingAdapter(Context context, List<Map<String, String>> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tab_goods_item, parent, false);
		}
		final Map<String, String> item = getItem(position);
		MyApplication.getInstance().imageLoader.displayImage(item.get("pic"),
				(ImageView) convertView.findViewById(R.id.goods_image));
		((TextView) convertView.findViewById(R.id.goods_content)).setText(item.get("name"));
		((TextView) convertView.findViewById(R.id.price)).setText(context.getString(R.string.currency_symbol)
				+ item.get("price") + "  " + context.getString(R.string.panic_stock_left, item.get("stock")));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checkout needs the session: a guest logs in first.
				if (AppConstants.userInfo == null || AppConstants.userInfo.get("token") == null
						|| AppConstants.userInfo.get("token").length() == 0) {
					context.startActivity(new Intent(context, LoginActivity.class));
					// The checkout is not started after logging in; the user has to tap the item
					// again.
					return;
				}
				Intent intent = new Intent(context, MyPBCheckOrderActivity.class);
				intent.putExtra("from", "PBCOrder");
				intent.putExtra("bid", item.get("bid"));
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
