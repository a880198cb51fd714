/*
 * Binds each goods row: its name, a price text chosen by the class comment's rules, and a picture
 * loaded by the shared image loader with the app's display options. Tapping a row opens
 * GoodsDetailActivity with the goods' id and a "from" extra of 2.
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

import java.util.List;

import model.StringMap;

/**
 * Rows of goods: picture, name and price, priced as the home page's galleries are ("jifen" "1":
 * the points in "balance"; else "dprice" when not 0, or "price"). A row opens the goods' detail.
 */
public class CommonGoodsListAdapter extends RowAdapter<StringMap<String, String>> {
	public CommonGoodsListAdapter(Context context, List<StringMap<String, String>> goodsList) {
		super(context, goodsList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.common_goods_list_item, parent, false);
		}
		final StringMap<String, String> goods = getItem(position);
		((TextView) convertView.findViewById(R.id.goods_name)).setText(goods.get("name"));
		String price;
		// A string comparison lets a missing "jifen" fall to the cash branches. With jifen "1" and
		// balance "200", the row shows 200, a tab, then the points label.
		if ("1".equals(goods.get("jifen"))) {
			price = goods.get("balance") + "\t" + context.getResources().getString(R.string.the_integral);
		} else if (goods.get("dprice") != null && Float.parseFloat(goods.get("dprice")) != 0) {
			price = context.getResources().getString(R.string.currency_symbol) + goods.get("dprice");
		} else {
			price = context.getResources().getString(R.string.currency_symbol) + goods.get("price");
		}
		((TextView) convertView.findViewById(R.id.goods_price)).setText(price);
		MyApplication.getInstance().imageLoader.displayImage(goods.get("picture"),
				(ImageView) convertView.findViewById(R.id.goods_image), MyApplication.getInstance().displayOptions);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodsDetailActivity.class);
				// The extra is the int 2, so the receiver has to read it as an int.
				intent.putExtra("from", 2);
				intent.putExtra("id", goods.get("id"));
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
