/*
 * Bottom popup listing DateData rows that reports a tapped row's style and position to the
 * caller's Callback, then dismisses itself. The adapter and the click handler both use the list
 * passed to the constructor, so reported positions index into that same list.
 */
package com.service.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bridevio.adapter.DateBaseAdapter;
import com.bridevio.entity.DateData;
import com.bridevio.icar.R;

import java.util.List;

public class DatePopwindow extends PopupWindow {

	private View mMenuView;
	private ListView list_date;
	private DateBaseAdapter dateBa;
	Callback mCallback;

	public interface Callback {
		public void setId(int style, int position);
	}

	public DatePopwindow(Activity context, final List<DateData> date,
			Callback mCallback) {
		super();
		this.mCallback = mCallback;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_date, null);
		list_date = (ListView) mMenuView.findViewById(R.id.list_date);
		list_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only data_style 1 and 2 are reported; a row with any other style just closes the
				// popup with no callback.
				if (date.get(position).data_style == 1) {
					mCallback.setId(1, position);
				} else if (date.get(position).data_style == 2) {
					mCallback.setId(2, position);
				}
				dismiss();
			}
		});
		dateBa = new DateBaseAdapter(context, date);
		list_date.setAdapter(dateBa);
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// A translucent black fill is set as the popup background behind the inflated view.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Releases above the top of pop_layout dismiss the popup; with pop_layout at top
				// 600, a release at y 420 closes it while one at y 700 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, inside or outside
				// pop_layout.
				return true;
			}
		});
	}

}
