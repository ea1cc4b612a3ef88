/*
 * Builds a vertical, centred, clickable cell in code. It holds an optional 32dp icon above a white
 * label, on a background parsed from a colour string.
 */
package com.bridevio.icar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A cell of the entry grid (ICarActivity): its picture above its label, on its own colour.
 */
public class ViewMenuGridItem extends LinearLayout {

	public ViewMenuGridItem(Context context, String label, int drawableId, String color) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setClickable(true);
		// Color.parseColor throws on an unknown string and trim throws on null. Both are caught
		// and logged, and the cell keeps its default background.
		try {
			setBackgroundColor(Color.parseColor(color.trim()));
		} catch (Exception e) {
			Debug.out("ViewMenuGridItem: no colour", color);
		}
		// A drawableId of 0 means no icon, so only the label is added.
		if (drawableId != 0) {
			ImageView image = new ImageView(context);
			image.setImageResource(drawableId);
			int size = Common.dip2px(context, 32);
			addView(image, new LayoutParams(size, size));
		}
		TextView text = new TextView(context);
		text.setText(label);
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
}
