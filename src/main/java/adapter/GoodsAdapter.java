/*
 * Binds the purchase tab's goods from maps with "pic", "name", "price" and "jifen". The layout's
 * root is a LinearLayout whose orientation is set from columnCount on every call, so a recycled
 * view always matches the current mode. No click handling is set here.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.store44302.R;
import com.mx.talbetia.lord.common.exception.MyApplication;

import java.util.List;
import java.util.Map;

/**
 * The purchase tab's goods: picture, name, price and the points price when it has one. One adapter
 * serves the list (one column, picture beside the text) and the grid (two columns, picture
 * above the text).
 */
public class GoodsAdapter extends RowAdapter<Map<String, String>> {
	/**
	 * Defaults to 1, list mode; any other value gives the vertical layout. Rows already drawn keep
	 * their orientation until the list redraws them.
	 */
	private int columnCount = 1;

	public GoodsAdapter(Context context, List<Map<String, String>> goods) {
		super(context, goods);
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tab_goods_item, parent, false);
		}
		((LinearLayout) convertView).setOrientation(columnCount == 1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		Map<String, String> item = getItem(position);
		MyApplication.getInstance().imageLoader.displayImage(item.get("pic"),
				(ImageView) convertView.findViewById(R.id.goods_image));
		((TextView) convertView.findViewById(R.id.goods_content)).setText(item.get("name"));
		String price = context.getString(R.string.currency_symbol) + item.get("price");
		// With price "10" and jifen "50", the row shows the currency symbol, 10, two spaces, 50
		// and the points label. A jifen of "0" shows the price alone.
		if (Float.parseFloat(item.get("jifen")) != 0) {
			price += "  " + item.get("jifen") + " " + context.getString(R.string.the_integral);
		}
		((TextView) convertView.findViewById(R.id.price)).setText(price);
		return convertView;
	}
}
