/*
 * Holds the context and row list that the adapters share. getItem hands back the stored row object
 * itself, and each row's id is simply its position.
 */
package adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list of rows (none while the list is null); subclasses make the rows' views.
 */
public abstract class RowAdapter<T> extends BaseAdapter {
	protected final Context context;
	private final List<T> rows;

	protected RowAdapter(Context context, List<T> rows) {
		this.context = context;
		this.rows = rows;
	}

	@Override
	public int getCount() {
		return rows == null ? 0 : rows.size();
	}

	@Override
	public T getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
