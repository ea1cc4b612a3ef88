/*
 * Supplies a list's rows from a list of DateData, one centred TextView per entry showing that
 * entry's text. The list is kept as given rather than copied, so later changes to it show up on
 * the next redraw.
 */
package com.bridevio.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridevio.entity.DateData;

import java.util.List;

/**
 * The rows of the choice popup (DatePopwindow): each row its text.
 */
public class DateBaseAdapter extends BaseAdapter {
	private final Context context;
	private final List<DateData> list;

	public DateBaseAdapter(Context context, List<DateData> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row's position, so an entry's id shifts when entries are added or removed
		// before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is one this adapter made, so the cast holds. Padding and gravity are set
		// only when a view is first made; on reuse only the text changes.
		TextView text = (TextView) convertView;
		if (text == null) {
			text = new TextView(context);
			// 12 dp in pixels, truncated: at density 1.5 that is 18 px, and at 2.0 it is 24 px.
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			text.setPadding(padding, padding, padding, padding);
			text.setGravity(Gravity.CENTER);
		}
		text.setText(list.get(position).text);
		return text;
	}
}
