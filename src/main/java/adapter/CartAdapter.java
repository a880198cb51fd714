/*
 * Binds each cart row and keeps the selection in AppCache's static maps, keyed by the row's
 * position as text. A row's tick is stored in checkedMap; while ticked, its key is also in
 * selectedMap. A count change writes the new value into the row map itself. After any tick or
 * count change the handler gets an empty message 0, so the totals are left to whoever owns that
 * handler.
 */
package adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.store44302.R;
import com.mx.talbetia.lord.common.exception.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cache.AppCache;

/**
 * The cart's rows: a check box that selects the row, picture, name, price and count. While
 * editTags holds "but_List" the count has its - and + buttons. Every change sends message 0, so the
 * handler recomputes the totals.
 */
public class CartAdapter extends RowAdapter<Map<String, String>> {
	/**
	 * Only its membership of "but_List" is read, and it is read on every getView call. Changing it
	 * and redrawing the list shows or hides the buttons.
	 */
	private final ArrayList<String> editTags;
	private final Handler handler;

	public CartAdapter(Context context, List<Map<String, String>> cartList, ArrayList<String> editTags, Handler handler) {
		super(context, cartList);
		this.editTags = editTags;
		this.handler = handler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shopping_cart_item, parent, false);
		}
		final Map<String, String> row = getItem(position);
		// The key is the position, so a selection belongs to the row's place in the list, not to
		// its goods; row 2 is stored under "2".
		final String key = String.valueOf(position);
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cart_item_check);
		// The old listener is removed before setChecked. On a recycled view it would otherwise
		// fire for the previous row's key and change that row's selection.
		checkBox.setOnCheckedChangeListener(null);
		// An absent key reads as null, which Boolean.TRUE.equals turns into unticked instead of
		// failing to unbox.
		checkBox.setChecked(Boolean.TRUE.equals(AppCache.checkedMap.get(key)));
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AppCache.checkedMap.put(key, isChecked);
				if (isChecked) {
					AppCache.selectedMap.put(key, key);
				} else {
					AppCache.selectedMap.remove(key);
				}
				handler.sendEmptyMessage(0);
			}
		});
		MyApplication.getInstance().imageLoader.displayImage(row.get("pic"),
				(ImageView) convertView.findViewById(R.id.cart_item_image), MyApplication.getInstance().displayOptions);
		((TextView) convertView.findViewById(R.id.cart_item_name)).setText(row.get("name"));
		// "jifen" 1: sold for "balance" points; otherwise the cash price, "dprice" when non-zero.
		String price;
		if (Float.parseFloat(row.get("jifen")) == 1) {
			price = row.get("balance") + "\t" + context.getResources().getString(R.string.the_integral);
		} else if (Float.parseFloat(row.get("dprice")) != 0) {
			// With jifen "0", dprice "8.5" and price "10", the row shows the currency symbol and
			// 8.5. A dprice of "0" falls back to "10".
			price = context.getResources().getString(R.string.currency_symbol) + row.get("dprice");
		} else {
			price = context.getResources().getString(R.string.currency_symbol) + row.get("price");
		}
		((TextView) convertView.findViewById(R.id.cart_item_price)).setText(price);
		((TextView) convertView.findViewById(R.id.cart_item_count)).setText(row.get("count"));
		int buttons = editTags.contains("but_List") ? View.VISIBLE : View.GONE;
		View decrease = convertView.findViewById(R.id.cart_item_decrease);
		View add = convertView.findViewById(R.id.cart_item_add);
		decrease.setVisibility(buttons);
		add.setVisibility(buttons);
		decrease.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeCount(row, -1);
			}
		});
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeCount(row, 1);
			}
		});
		return convertView;
	}

	/** The count stays at 1 or more. */
	private void changeCount(Map<String, String> row, int change) {
		int count = Integer.parseInt(row.get("count")) + change;
		// Decreasing from 1 gives 0, which is refused, so the count never drops below 1 and no
		// message is sent.
		if (count > 0) {
			row.put("count", String.valueOf(count));
			notifyDataSetChanged();
			handler.sendEmptyMessage(0);
		}
	}
}
