/*
 * Two-action popup whose map and store entries pass the current row position to the caller's
 * Callback and then dismiss it. The position is read at tap time from the field set by
 * setPosition, so the caller must set it before each show; until then it is 0.
 */
package com.service.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridevio.icar.R;

public class VehiclePopwindow extends PopupWindow {

	private View mMenuView;
	int position;

	/**
	 * Both callbacks hand back this value, so one popup can serve different rows if this is called
	 * again before each show.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	public interface Callback {
		public void toMap(int position);

		public void toSstore(int position);
	}

	public VehiclePopwindow(Activity context, final Callback mCallback) {
		super();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwindow_vehicle, null);
		TextView tv_map = (TextView) mMenuView.findViewById(R.id.tv_map);
		tv_map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is read when tapped, not when the listener was created, so the latest
				// setPosition value is sent.
				mCallback.toMap(position);
				dismiss();
			}
		});
		TextView tv_sstore = (TextView) mMenuView.findViewById(R.id.tv_sstore);
		tv_sstore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCallback.toSstore(position);
				dismiss();
			}
		});
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Releases above the top of pop_layout dismiss the popup; with pop_layout at top
				// 400, a release at y 250 closes it while one at y 450 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

}
